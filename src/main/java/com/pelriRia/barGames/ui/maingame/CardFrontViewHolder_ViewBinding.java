/*
 * Wires a CardFrontViewHolder to a view tree: the constructor finds each id under the source view
 * and stores the typed view in the holder's field, and unbind drops those references.
 */
package com.pelriRia.barGames.ui.maingame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class CardFrontViewHolder_ViewBinding implements Unbinder {
  private CardFrontViewHolder target;

  public CardFrontViewHolder_ViewBinding(CardFrontViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the given field description, if the id is absent or
    // the view is not of that class.
    target.frame = Utils.findRequiredViewAsType(source, R.id.rootFrame, "field 'frame'", FrameLayout.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.questionTextView, "field 'questionTextView'", TextView.class);
    target.tabooWord = Utils.findRequiredViewAsType(source, R.id.tabooWord, "field 'tabooWord'", TextView.class);
    target.questionIdentificatorTextView = Utils.findRequiredViewAsType(source, R.id.questionIdentificatorTextView, "field 'questionIdentificatorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardFrontViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.questionTextView = null;
    target.tabooWord = null;
    target.questionIdentificatorTextView = null;
  }
}
