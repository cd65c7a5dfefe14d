/*
 * Fills the question dialog's positive button, negative button and title fields from the inflated
 * view. Each lookup requires the id to exist and the view to have the declared type; otherwise
 * binding fails at once. The title id is resolved from a different R class than the buttons.
 * unbind clears the target reference and then the three fields, and throws if repeated.
 */
package com.pelriRia.barGames.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class GenericQuestionDialogFragment_ViewBinding implements Unbinder {
  private GenericQuestionDialogFragment target;

  public GenericQuestionDialogFragment_ViewBinding(GenericQuestionDialogFragment target,
      View source) {
    this.target = target;

    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positiveButton, "field 'mPositiveButton'", Button.class);
    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.negativeButton, "field 'mNegativeButton'", Button.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, com.pelriRia.barGames.tabutabu.R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericQuestionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositiveButton = null;
    target.mNegativeButton = null;
    target.mTitleTextView = null;
  }
}
