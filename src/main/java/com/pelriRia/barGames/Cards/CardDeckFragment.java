package com.pelriRia.barGames.Cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.pelriRia.barGames.Model.Questions;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.sound.SafeSound;
import com.pelriRia.barGames.sound.VolumeAssistant;
import com.pelriRia.barGames.ui.maingame.CardFrontViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The card on the table: its back between turns, its front while a team plays. The front shows
 * the main word and the first `difficulty` forbidden words of the card dealt from Questions.
 */
public class CardDeckFragment extends Fragment {

    private static final int FLIP_DURATION_MILLIS = 200;

    public interface OnFlipFrontAnimationListener {
        void onFlipFrontAnimationStart();

        void onFlipFrontAnimationEnd();
    }

    private OnFlipFrontAnimationListener mOnFlipFrontAnimationListener;
    private final CardFrontViewHolder mCardFront = new CardFrontViewHolder();
    private View mCardBackView;
    private SafeSound mFlipSound;
    private SafeSound mThrowSound;

    private int mDifficulty = 5;
    // Dealt on the first uncover and kept while the card is covered.
    private JSONObject mCard;
    private boolean mIsUncovered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlipSound = SafeSound.create(requireContext(), R.raw.card_flip);
        mThrowSound = SafeSound.create(requireContext(), R.raw.card_throw);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_deck, container, false);
        ButterKnife.bind(mCardFront, view);
        mCardBackView = view.findViewById(R.id.cardBackView);
        // Without a far camera the rotating front is clipped by the screen plane.
        mCardFront.frame.setCameraDistance(8000 * getResources().getDisplayMetrics().density);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFlipSound.release();
        mThrowSound.release();
    }

    public void setOnFlipFrontAnimationListener(OnFlipFrontAnimationListener listener) {
        mOnFlipFrontAnimationListener = listener;
    }

    /**
     * Number of forbidden words shown: 3, 4 or 5.
     */
    public void setDifficulty(int difficulty) {
        mDifficulty = difficulty;
    }

    public void setEnabled(boolean enabled) {
        getView().setEnabled(enabled);
    }

    /**
     * Shows the front of the current card, dealing one if none has been dealt yet.
     */
    public void uncoverCard() {
        if (mCard == null) {
            mCard = Questions.getInstance().getNextQuestion(requireContext());
        }
        showCard();
        flipFront();
    }

    /**
     * Shows the back; the current card stays for the next uncover.
     */
    public void coverCard() {
        mIsUncovered = false;
        mCardFront.frame.animate().cancel();
        mCardFront.frame.setVisibility(View.GONE);
        mCardBackView.setVisibility(View.VISIBLE);
    }

    /**
     * The card was guessed: the next one is dealt.
     */
    public void nextCard() {
        dealCard(mFlipSound);
    }

    /**
     * The card was passed: the next one is dealt.
     */
    public void passCard() {
        dealCard(mThrowSound);
    }

    private void dealCard(SafeSound sound) {
        if (!VolumeAssistant.isVolumeDisabled(requireContext())) {
            sound.start();
        }
        mCard = Questions.getInstance().getNextQuestion(requireContext());
        showCard();
        flipFront();
    }

    private void showCard() {
        mCardFront.questionTextView.setText(TextUtilsKt.capitalize(mCard.optString("main_word")));

        JSONArray forbiddenWords = mCard.optJSONArray("forbidden_words");
        StringBuilder tabooWords = new StringBuilder();
        for (int i = 0; forbiddenWords != null && i < Math.min(mDifficulty, forbiddenWords.length()); i++) {
            if (i > 0) {
                tabooWords.append('\n');
            }
            tabooWords.append(TextUtilsKt.capitalize(forbiddenWords.optString(i)));
        }
        mCardFront.tabooWord.setText(tabooWords);
        mCardFront.questionIdentificatorTextView.setText("#" + mCard.optInt("iterator"));
    }

    /**
     * Turns the front in from edge-on. The end is reported only while the card is still uncovered,
     * so a cover during the flip doesn't re-enable play.
     */
    private void flipFront() {
        // A flip still running ends here, so its end is reported before this start.
        mCardFront.frame.animate().cancel();
        mIsUncovered = true;
        mOnFlipFrontAnimationListener.onFlipFrontAnimationStart();
        mCardBackView.setVisibility(View.GONE);
        mCardFront.frame.setVisibility(View.VISIBLE);
        mCardFront.frame.setRotationY(90f);
        mCardFront.frame.animate()
                .rotationY(0f)
                .setDuration(FLIP_DURATION_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mIsUncovered) {
                            mOnFlipFrontAnimationListener.onFlipFrontAnimationEnd();
                        }
                    }
                });
    }
}
