/*
 * Shows a custom-view AlertDialog whose two buttons each call one method of the listener given to
 * setRateUsDialogInterface and then dismiss. That listener must be set before either button is
 * tapped, since the click handlers call it without a null check.
 */
package com.pelriRia.barGames.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelriRia.barGames.seconds5.R;

/**
 * Asks the players to rate the game. Both buttons report to the RateUsDialogInterface, then close
 * the dialog.
 */
public class RateUsDialogFragment extends DialogFragment {

    private RateUsDialogInterface mRateUsDialogInterface;

    public void setRateUsDialogInterface(RateUsDialogInterface rateUsDialogInterface) {
        mRateUsDialogInterface = rateUsDialogInterface;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rate_us_dialog, null);

        // Each handler reports before dismissing, so the listener runs while the dialog is still
        // showing.
        view.findViewById(R.id.rateButton).setOnClickListener(v -> {
            mRateUsDialogInterface.onRateClick();
            dismiss();
        });
        view.findViewById(R.id.laterButton).setOnClickListener(v -> {
            mRateUsDialogInterface.onLaterClick();
            dismiss();
        });

        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .create();
    }

    public interface RateUsDialogInterface {
        void onRateClick();

        void onLaterClick();
    }
}
