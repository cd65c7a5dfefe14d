/*
 * Builds an AlertDialog around an inflated layout and lets ButterKnife wire all three answer
 * buttons to the single click handler on this fragment.
 */
package com.pelriRia.barGames.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriRia.barGames.seconds5.R;

/**
 * Asks how the player's card went: not guessed, guessed, or repeat. Any answer closes the dialog.
 */
public class DialogAskUserPlayerResult extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ask_user_player_result, null);
        // Binding must happen before the dialog is returned, or the @OnClick method is never
        // attached to the inflated buttons.
        ButterKnife.bind(this, view);

        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .create();
    }

    @OnClick({R.id.notGuessedButton, R.id.guessedButton, R.id.repeatQuestionButton})
    public void onClick(View view) {
        dismiss();
    }
}
