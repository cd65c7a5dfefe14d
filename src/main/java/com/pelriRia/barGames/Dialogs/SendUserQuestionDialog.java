/*
 * Lets the player type a question of their own and send it through the injected MixPanelLog; the
 * dialog's texts come from SendUserQuestionCache. onAttach injects the dependencies and creates
 * the tap sound, which onDetach releases. onCreateDialog then loads the texts, inflates and binds
 * the layout, fills the normal labels and asks for the soft keyboard. Both buttons play the tap
 * and record in the cache that the dialog has been shown. Cancel closes the dialog. Send keeps it
 * open, and only when the trimmed text is longer than five characters does it log the question,
 * clear the input and switch to the alternative title and message.
 */
package com.pelriRia.barGames.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriRia.barGames.Model.MixPanelLog;
import com.pelriRia.barGames.data.SendUserQuestionCache;
import com.pelriRia.barGames.data.UserQuestionDialogParams;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.sound.SafeSound;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class SendUserQuestionDialog extends DialogFragment {

    public static final String TAG = "SendUserQuestionDialog";
    @Inject MixPanelLog mixPanelLog;
    @Inject SendUserQuestionCache repository;
    private SafeSound tapPlayer;


    @BindView(com.pelriRia.barGames.tabutabu.R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.messageTextView)
    TextView messageTextView;

    @BindView(R.id.input)
    EditText inputEditText;

    private UserQuestionDialogParams dialogParams;

    public static SendUserQuestionDialog newInstance() {
        return new SendUserQuestionDialog();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen here, before onCreateDialog reads repository.
        AndroidSupportInjection.inject(this);
        createTapSound(context);
    }

    private void createTapSound(Context context) {
        tapPlayer = new SafeSound(context, R.raw.button_tap);
    }

    @Override public void onDetach() {
        super.onDetach();
        // Releases the player made in onAttach; each attach creates a new one, so creation and
        // release stay paired.
        tapPlayer.release();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // The params must be loaded before applyNormalLabels reads them.
        loadDialogParams();

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View rootView = inflater.inflate(R.layout.dialog_send_user_question, null);
        ButterKnife.bind(this, rootView);

        applyNormalLabels();

        AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                .setView(rootView)
                .create();

        showKeyboard(alertDialog);

        return alertDialog;
    }

    private void showKeyboard(AlertDialog alertDialog) {
        Window window = alertDialog.getWindow();
        // SOFT_INPUT_STATE_VISIBLE asks for the soft keyboard once the dialog window gets focus,
        // so the input is ready for typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void loadDialogParams() {
        dialogParams = repository.getDialogParams();
    }

    private void applyNormalLabels() {
        titleTextView.setText(dialogParams.title);
        messageTextView.setText(dialogParams.message);
        inputEditText.setHint(dialogParams.hint);
    }

    private void applyAlternativeLabels() {
        // The hint is left unchanged; only the title and message switch after a send.
        titleTextView.setText(dialogParams.alternativeTitle);
        messageTextView.setText(dialogParams.alternativeMessage);
    }

    @OnClick(R.id.cancelButton)
    public void onCancelButton() {
        tapPlayer.start();
        // The shown flag is saved on cancel as well, so it is set whichever button is used.
        saveDialogShown();
        dismiss();
    }

    @OnClick(R.id.sendButton) public void onSendButton() {
        tapPlayer.start();
        saveDialogShown();

        // An invalid question leaves the dialog, labels and input unchanged, and no error is
        // shown.
        if(isQuestionValid()){
            sendQuestion();
            applyAlternativeLabels();
        }
    }

    private void saveDialogShown() {
        repository.setHasDialogBeenShown(true);
    }

    private String getTrimmedQuestion(){
        return this.inputEditText.getText().toString().trim();
    }

    private void sendQuestion() {
        mixPanelLog.sendCustomQuestion(getTrimmedQuestion());
        // Clearing the input after logging lets a further question be typed, since the dialog
        // stays open.
        inputEditText.setText("");
    }

    private boolean isQuestionValid() {
        // For example, "  hello  " trims to 5 characters and is rejected, while "hello!" has 6 and
        // passes.
        return getTrimmedQuestion().length() > 5;
    }

}
