/*
 * Binds the question dialog's title, message and input fields, and connects its cancel and send
 * buttons to onCancelButton and onSendButton through debouncing listeners. The imported R class is
 * the tabutabu one, so only the title id comes from it; every other id is spelled out with the
 * seconds5 R class. Every lookup is required, so a layout missing any of the five ids fails when
 * it is bound. unbind nulls the target and its three fields, then removes both listeners; a second
 * call throws IllegalStateException.
 */
package com.pelriRia.barGames.Dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriRia.barGames.tabutabu.R;

public class SendUserQuestionDialog_ViewBinding implements Unbinder {
  private SendUserQuestionDialog target;

  private View cancelButtonView;

  private View sendButtonView;

  public SendUserQuestionDialog_ViewBinding(final SendUserQuestionDialog target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, com.pelriRia.barGames.seconds5.R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, com.pelriRia.barGames.seconds5.R.id.input, "field 'inputEditText'", EditText.class);
    // The two buttons are kept only in this binder, not on the target, because the dialog uses
    // them only as click sources.
    view = Utils.findRequiredView(source, com.pelriRia.barGames.seconds5.R.id.cancelButton, "method 'onCancelButton'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButton();
      }
    });
    view = Utils.findRequiredView(source, com.pelriRia.barGames.seconds5.R.id.sendButton, "method 'onSendButton'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButton();
      }
    });
  }

  @Override
  public void unbind() {
    SendUserQuestionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.messageTextView = null;
    target.inputEditText = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
