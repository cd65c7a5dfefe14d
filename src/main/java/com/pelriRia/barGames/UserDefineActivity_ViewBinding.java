/*
 * Connects the activity's back, start and root views to its onClick method and detaches them
 * again. The constructor looks up each view under a root view, keeps a reference to it, and sets a
 * debouncing listener that forwards to target.onClick; unbind clears the target, the listeners and
 * the view references.
 */
package com.pelriRia.barGames;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class UserDefineActivity_ViewBinding implements Unbinder {
  private UserDefineActivity target;

  private View backToMenuButtonView;

  private View startGameButtonView;

  private View rootView;

  public UserDefineActivity_ViewBinding(UserDefineActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserDefineActivity_ViewBinding(final UserDefineActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; this text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.backToMenuButton, "method 'onClick'");
    backToMenuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.startGameButton, "method 'onClick'");
    startGameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UserDefineActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops later clicks from reaching the activity after unbind.
    backToMenuButtonView.setOnClickListener(null);
    backToMenuButtonView = null;
    startGameButtonView.setOnClickListener(null);
    startGameButtonView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
