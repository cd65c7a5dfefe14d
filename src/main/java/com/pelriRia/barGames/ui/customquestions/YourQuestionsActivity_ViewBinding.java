/*
 * Connects the activity's annotated fields and its send handler to views found by id. When only
 * the activity is given, it searches the window's decor view. findRequiredViewAsType and
 * findRequiredView throw when a view is missing or has the wrong type, so binding must follow
 * setContentView. Clicks on the send button reach onSendQuestionsClicked through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind reverses all of this.
 */
package com.pelriRia.barGames.ui.customquestions;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class YourQuestionsActivity_ViewBinding implements Unbinder {
  private YourQuestionsActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View sendQuestionsButton;

  public YourQuestionsActivity_ViewBinding(YourQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YourQuestionsActivity_ViewBinding(final YourQuestionsActivity target, View source) {
    this.target = target;

    target.addQuestionButton = Utils.findRequiredViewAsType(source, R.id.addQuestionButton, "field 'addQuestionButton'", Button.class);
    target.questionLinearLayout = Utils.findRequiredViewAsType(source, R.id.questionLinearLayout, "field 'questionLinearLayout'", LinearLayout.class);
    target.allButtonQuestions = Utils.findRequiredViewAsType(source, R.id.allQuestionsButton, "field 'allButtonQuestions'", RadioButton.class);
    target.onlyMineQuestionsButton = Utils.findRequiredViewAsType(source, R.id.onlyMineQuestionsButton, "field 'onlyMineQuestionsButton'", RadioButton.class);
    target.withoutMineQuestionsButton = Utils.findRequiredViewAsType(source, R.id.withoutMineQuestionsButton, "field 'withoutMineQuestionsButton'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sendQuestionsButton, "method 'onSendQuestionsClicked'");
    sendQuestionsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendQuestionsClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    YourQuestionsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addQuestionButton = null;
    target.questionLinearLayout = null;
    target.allButtonQuestions = null;
    target.onlyMineQuestionsButton = null;
    target.withoutMineQuestionsButton = null;

    sendQuestionsButton.setOnClickListener(null);
    sendQuestionsButton = null;
  }
}
