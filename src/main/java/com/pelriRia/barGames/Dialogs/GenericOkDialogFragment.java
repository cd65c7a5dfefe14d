/*
 * Displays a non-cancelable dialog with one title, taken from a string resource, and one button
 * that notifies a Callback and then closes. newInstance stores the resource id in the arguments,
 * and onCreate reads it back. onCreateDialog inflates the layout, binds the views and fills them
 * in setupUi. setCallback must be called before the button is pressed, because the click handler
 * uses mCallback directly, and the callback is held only in a field, not in the arguments.
 */
package com.pelriRia.barGames.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelriRia.barGames.Utils.ObjectsCompat;
import com.pelriRia.barGames.seconds5.R;

public class GenericOkDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";

    @BindView(R.id.button)
    Button mButton;

    /**
     * The title id comes from a different R class than the button id; the inflated layout must
     * contain both.
     */
    @BindView(com.pelriRia.barGames.tabutabu.R.id.titleTextView)
    TextView mTitleTextView;

    private int mTitleRes;
    private Callback mCallback;

    public static GenericOkDialogFragment newInstance(int title) {

        GenericOkDialogFragment fragment = new GenericOkDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTitleRes = getArguments().getInt(ARG_TITLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.fragment_generic_dialog, null);
        ButterKnife.bind(this, view);

        // setupUi reads the bound fields, so it must run after ButterKnife.bind.
        setupUi();

        return new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
    }

    private void setupUi() {
        mTitleTextView.setText(mTitleRes);
        // The callback runs before dismiss, so the host reacts while the dialog is still showing.
        mButton.setOnClickListener(v -> {
            mCallback.onOkClicked();
            dismiss();
        });
    }

    public void setCallback(Callback callback) {
        mCallback = ObjectsCompat.requireNonNull(callback);
    }

    public interface Callback {
        void onOkClicked();
    }
}
