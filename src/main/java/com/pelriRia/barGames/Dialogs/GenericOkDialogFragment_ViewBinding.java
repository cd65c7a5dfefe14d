/*
 * Assigns the OK dialog's button and title fields from the inflated view. Each lookup checks that
 * the view exists and has the expected type, and unbind clears both fields. Unbinding copies the
 * target to a local, clears this.target first and throws if it is called a second time.
 */
package com.pelriRia.barGames.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class GenericOkDialogFragment_ViewBinding implements Unbinder {
  private GenericOkDialogFragment target;

  public GenericOkDialogFragment_ViewBinding(GenericOkDialogFragment target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, com.pelriRia.barGames.tabutabu.R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericOkDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mTitleTextView = null;
  }
}
