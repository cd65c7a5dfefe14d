/*
 * Shows a non-cancelable two-button question dialog. Its question text, both button labels and its
 * layout are resource ids passed through the arguments bundle. The three preset factories call
 * newInstance with fixed resources. onCreate copies the four ids into fields, and onCreateDialog
 * inflates the chosen layout, binds the views, then sets the texts and listeners in setupUi. Each
 * button calls its matching Callback method and then dismisses, so setCallback has to be called
 * before either button is tapped.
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

public class GenericQuestionDialogFragment extends DialogFragment {

    private static final String ARG_QUESTION = "question";
    private static final String ARG_POSITIVE_LABEL = "positiveLabel";
    private static final String ARG_NEGATIVE_LABEL = "negativeLabel";
    /**
     * Key for the layout resource id, despite the label wording in its name.
     */
    private static final String ARG_LAYOUT_LABEL = "layoutLabel";

    private int mQuestionRes;
    private int mPositiveButtonTextRes;
    private int mNegativeButtonTextRes;
    /**
     * Any layout given here must contain the positiveButton, negativeButton and titleTextView ids,
     * since binding requires all three.
     */
    private int mLayoutRes;
    private Callback mCallback;

    @BindView(R.id.positiveButton)
    Button mPositiveButton;

    @BindView(R.id.negativeButton)
    Button mNegativeButton;

    @BindView(com.pelriRia.barGames.tabutabu.R.id.titleTextView)
    TextView mTitleTextView;

    public static GenericQuestionDialogFragment newInstance(int question,
                                                            int positiveLabel,
                                                            int negativeLabel,
                                                            int layout) {

        GenericQuestionDialogFragment fragment = new GenericQuestionDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION, question);
        args.putInt(ARG_POSITIVE_LABEL, positiveLabel);
        args.putInt(ARG_NEGATIVE_LABEL, negativeLabel);
        args.putInt(ARG_LAYOUT_LABEL, layout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Here the positive slot carries the stay label and the negative slot the leave label, so
     * onNegativeButtonClicked is the path that leaves the game.
     */
    public static GenericQuestionDialogFragment newInstanceStopTheGame() {
        return newInstance(R.string.stop_game_question,
                R.string.stay,
                R.string.leave,
                R.layout.fragment_generic_question_dialog);
    }

    /**
     * The positive slot is cancel and the negative slot is remove, so onNegativeButtonClicked is
     * the removal path.
     */
    public static GenericQuestionDialogFragment newInstanceRemoveQuestion() {
        return newInstance(R.string.remove_question,
                R.string.cancel,
                R.string.remove,
                R.layout.fragment_generic_question_dialog);
    }

    /**
     * The only preset with a different layout; that layout must still provide the three bound ids.
     */
    public static GenericQuestionDialogFragment newInstanceBuyMoreCards() {
        return newInstance(R.string.dialog_buy_more_cards_header,
                R.string.get_it_now_text,
                R.string.later,
                R.layout.fragment_ask_user_to_buy_new_cards_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mQuestionRes = getArguments().getInt(ARG_QUESTION);
            mPositiveButtonTextRes = getArguments().getInt(ARG_POSITIVE_LABEL);
            mNegativeButtonTextRes = getArguments().getInt(ARG_NEGATIVE_LABEL);
            mLayoutRes = getArguments().getInt(ARG_LAYOUT_LABEL);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // mLayoutRes is set in onCreate and stays 0 if no arguments were set.
        View view = inflater.inflate(mLayoutRes, null);
        ButterKnife.bind(this, view);

        setupUi();

        return new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
    }

    private void setupUi() {
        mTitleTextView.setText(mQuestionRes);
        mPositiveButton.setText(mPositiveButtonTextRes);
        mNegativeButton.setText(mNegativeButtonTextRes);

        // Each handler calls the callback before dismiss, so the host reacts while the dialog is
        // still showing.
        mPositiveButton.setOnClickListener(view -> {
            mCallback.onPositiveButtonClicked();
            dismiss();
        });

        mNegativeButton.setOnClickListener(view -> {
            mCallback.onNegativeButtonClicked();
            dismiss();
        });
    }

    public void setCallback(Callback callback) {
        mCallback = ObjectsCompat.requireNonNull(callback);
    }

    public interface Callback {
        void onPositiveButtonClicked();
        void onNegativeButtonClicked();
    }
}
