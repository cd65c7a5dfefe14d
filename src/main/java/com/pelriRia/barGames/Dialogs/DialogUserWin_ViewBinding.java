/*
 * Connects the win dialog's play-again and do-not-play-again buttons to its onClick(View) handler
 * through debouncing listeners, keeping each button so that unbind can remove its listener. Both
 * lookups are required, so a layout missing either button fails when it is bound. unbind nulls the
 * target before clearing the listeners, and a repeated call throws IllegalStateException.
 */
package com.pelriRia.barGames.Dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class DialogUserWin_ViewBinding implements Unbinder {
  private DialogUserWin target;

  private View notPlayAgainButtonView;

  private View playAgainButtonView;

  public DialogUserWin_ViewBinding(final DialogUserWin target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.notPlayAgainButton, "method 'onClick'");
    notPlayAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playAgainButton, "method 'onClick'");
    playAgainButtonView = view;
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

    notPlayAgainButtonView.setOnClickListener(null);
    notPlayAgainButtonView = null;
    playAgainButtonView.setOnClickListener(null);
    playAgainButtonView = null;
  }
}
