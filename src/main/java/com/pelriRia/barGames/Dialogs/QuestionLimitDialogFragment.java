/*
 * Presents a non-cancelable offer to break a question limit. It has a buy button whose text embeds
 * a price string and a cancel button, and each reports to a QuestionLimitDialogCallback before the
 * dialog closes. The price reaches the dialog only through the arguments bundle set in newInstance
 * and is read when the dialog is created. Clicks arrive through onClick, which is bound by
 * ButterKnife. setCallback must run first, since onClick uses mCallback directly.
 */
package com.pelriRia.barGames.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriRia.barGames.Utils.ObjectsCompat;
import com.pelriRia.barGames.seconds5.R;

public class QuestionLimitDialogFragment extends DialogFragment {

    public static final String DIALOG_TAG = "QuestionLimitDialogFragment";
    private static final String ARG_PRICE = "price";
    private QuestionLimitDialogCallback mCallback;

    /**
     * Creates and configure a dialog fragment to be displayed
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.fragment_question_limit_dialog, null);
        ButterKnife.bind(this, rootView);

        // Without arguments, the buy button keeps the text defined in its layout.
        if(getArguments() != null) {
            String price = getArguments().getString(ARG_PRICE);
            // For example, newInstance("1.99") makes the button show the
            // question_limit_dialog_break_the_limit format with 1.99 inserted as its argument.
            buyButton.setText(getString(R.string.question_limit_dialog_break_the_limit, price));
        }

        return new AlertDialog.Builder(getContext())
                .setView(rootView)
                .create();
    }

    /**
     * Assigned by ButterKnife.bind in onCreateDialog, so it is usable only after that call.
     */
    @BindView(R.id.buyButton)
    Button buyButton;

    public QuestionLimitDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a QuestionLimitDialogFragment object.
     *
     * @return A new instance of fragment QuestionLimitDialogFragment.
     */
    public static QuestionLimitDialogFragment newInstance(String price) {
        QuestionLimitDialogFragment fragment = new QuestionLimitDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PRICE, price);
        fragment.setArguments(args);

        return fragment;
    }

    public void setCallback(QuestionLimitDialogCallback callback) {
        this.mCallback = ObjectsCompat.requireNonNull(callback);
    }

    @OnClick({R.id.buyButton, R.id.cancelButton})
    public void onClick(View view) {

        // Any view other than buyButton is treated as cancel; cancelButton is the only other view
        // bound to this method.
        if (view.getId() == R.id.buyButton) {
            mCallback.onBuyClicked();
        }
        else {
            mCallback.onCancelClicked();
        }

        dismiss();
    }

    public interface QuestionLimitDialogCallback {
        void onBuyClicked();
        void onCancelClicked();
    }
}
