/*
 * Wires three buttons in a dialog's inflated view to the target's single onClick(View) handler,
 * and later detaches them. The constructor looks up each button by id, keeps the view in a field
 * and installs a listener that passes the clicked view on, so the handler can branch on its id.
 * unbind clears the target first, then removes each listener and drops the view references. A
 * second call to unbind throws because target is already null.
 */
package com.pelriRia.barGames.Dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class DialogAskUserPlayerResult_ViewBinding implements Unbinder {
  private DialogAskUserPlayerResult target;

  private View notGuessedButtonView;

  private View guessedButtonView;

  private View repeatQuestionButtonView;

  public DialogAskUserPlayerResult_ViewBinding(final DialogAskUserPlayerResult target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the string only names the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.notGuessedButton, "method 'onClick'");
    notGuessedButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guessedButton, "method 'onClick'");
    guessedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeatQuestionButton, "method 'onClick'");
    repeatQuestionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    notGuessedButtonView.setOnClickListener(null);
    notGuessedButtonView = null;
    guessedButtonView.setOnClickListener(null);
    guessedButtonView = null;
    repeatQuestionButtonView.setOnClickListener(null);
    repeatQuestionButtonView = null;
  }
}
