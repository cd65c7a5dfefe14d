/*
 * Connects MainGameControllerActivity to its layout. The constructor finds each bound view under a
 * root view, stores it in the activity's field, and routes clicks on the back, pass and approve
 * buttons to the activity's onClick. unbind undoes this by nulling those fields and removing the
 * three click listeners, which is why those buttons are also kept here.
 */
package com.pelriRia.barGames;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriRia.barGames.tabutabu.R;

public class MainGameControllerActivity_ViewBinding implements Unbinder {
  private MainGameControllerActivity target;

  /**
   * Buttons kept only so unbind can remove their click listeners.
   */
  private View view2131296330;

  private View view2131296511;

  private View view2131296326;

  /**
   * Uses the window's decor view as the root, so setContentView must run first, as onCreate does
   * before ButterKnife.bind.
   */
  public MainGameControllerActivity_ViewBinding(MainGameControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails when an id is missing from the layout, so the layout must hold every id
   * used here; DebouncingOnClickListener filters out rapid repeat clicks before calling onClick.
   */
  public MainGameControllerActivity_ViewBinding(final MainGameControllerActivity target,
      View source) {
    this.target = target;

    View view;
    // The back button id comes from the tabutabu R class and the others from seconds5, matching
    // the ids that the activity's onClick switch compares against.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", Button.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pelriRia.barGames.seconds5.R.id.passButton, "field 'passButton' and method 'onClick'");
    target.passButton = Utils.castView(view, com.pelriRia.barGames.seconds5.R.id.passButton, "field 'passButton'", ImageButton.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pelriRia.barGames.seconds5.R.id.approveButton, "field 'approveButton' and method 'onClick'");
    target.approveButton = Utils.castView(view, com.pelriRia.barGames.seconds5.R.id.approveButton, "field 'approveButton'", ImageButton.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yellowScoreTextView = Utils.findRequiredViewAsType(source, com.pelriRia.barGames.seconds5.R.id.yellowScoreTextView, "field 'yellowScoreTextView'", TextView.class);
    target.blueScoreTextView = Utils.findRequiredViewAsType(source, com.pelriRia.barGames.seconds5.R.id.blueScoreTextView, "field 'blueScoreTextView'", TextView.class);
    target.yellowView = Utils.findRequiredView(source, com.pelriRia.barGames.seconds5.R.id.yellowView, "field 'yellowView'");
    target.blueView = Utils.findRequiredView(source, com.pelriRia.barGames.seconds5.R.id.blueView, "field 'blueView'");
  }

  @Override
  public void unbind() {
    MainGameControllerActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.passButton = null;
    target.approveButton = null;
    target.yellowScoreTextView = null;
    target.blueScoreTextView = null;
    target.yellowView = null;
    target.blueView = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
