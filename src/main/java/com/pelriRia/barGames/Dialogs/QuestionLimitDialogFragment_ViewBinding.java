/*
 * Binds the limit dialog's buy button both as a field and as a click source, and its cancel button
 * only as a click source. Each click goes to onClick(View) through a debouncing listener. The buy
 * view is looked up once and then cast to Button, so one lookup serves both roles. unbind nulls
 * the target and its buyButton field, then removes both listeners, and throws if it is called
 * again.
 */
package com.pelriRia.barGames.Dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class QuestionLimitDialogFragment_ViewBinding implements Unbinder {
  private QuestionLimitDialogFragment target;

  private View buyButtonView;

  private View cancelButtonView;

  public QuestionLimitDialogFragment_ViewBinding(final QuestionLimitDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buyButton, "field 'buyButton' and method 'onClick'");
    // castView throws if the view is not a Button, and names the field in the error message.
    target.buyButton = Utils.castView(view, R.id.buyButton, "field 'buyButton'", Button.class);
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionLimitDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyButton = null;

    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
