/*
 * Shows a non-cancelable end-of-game dialog announcing either the winning team or a tie, then
 * reports the player's choice to the hosting activity. A team passed to newInstance(Team) travels
 * in the arguments bundle; onCreate reads it back, and a missing bundle means a tie. onAttach
 * casts the host to OnMainGameListener, so the activity must implement it or attaching fails with
 * a ClassCastException. onCreateDialog builds the message from string resources and binds the two
 * buttons, whose clicks call onGameFinish or onGameRestart and then dismiss.
 */
package com.pelriRia.barGames.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriRia.barGames.Game.OnMainGameListener;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.ui.maingame.Team;

public class DialogUserWin extends DialogFragment {
    public static final String ARG_TEAM = "team";
    private Team team;
    private OnMainGameListener mMainGameListener;

    /**
     * True only when no arguments were supplied; it selects the tie message instead of the team
     * label.
     */
    private boolean tie = false;

    public DialogUserWin() {
        // Required empty public constructor
    }

    public static DialogUserWin newInstance(Team team) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TEAM, team);
        DialogUserWin fragment = new DialogUserWin();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the tie variant: with no arguments bundle, onCreate sets tie to true.
     */
    public static DialogUserWin newInstance() {
        return new DialogUserWin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fragment arguments are kept across recreation, so the team and the win or tie mode come
        // back after a configuration change.
        if (getArguments() != null) {
            team = (Team) getArguments().getSerializable(ARG_TEAM);
            tie = false;
        }
        else
        {
            tie=true;
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        View view = layoutInflater.inflate(R.layout.dialog_user_win, null);

        TextView userWonTextView = view.findViewById(R.id.userWonTextView);

        String playAgain = getString(R.string.play_again);

        // For a win, team_won is formatted with the team's label string, and play_again follows on
        // a second line; for a tie, teams_tied takes the first line instead.
        if(tie)
            userWonTextView.setText(String.format("%s\n%s", getString(R.string.teams_tied), playAgain));
        else
            userWonTextView.setText(String.format("%s\n%s",getString(R.string.team_won,getString(team.getTeamLabel())), playAgain));

        builder.setView(view);

        // Binding wires the @OnClick method to both buttons in this inflated view; the returned
        // Unbinder is not kept.
        ButterKnife.bind(this, view);

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try {
            mMainGameListener = (OnMainGameListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    @OnClick({R.id.notPlayAgainButton, R.id.playAgainButton})
    public void onClick(View view) {

        if (view.getId() == R.id.notPlayAgainButton) {
            mMainGameListener.onGameFinish();
        } else if (view.getId() == R.id.playAgainButton) {
            mMainGameListener.onGameRestart();
        }

        dismiss();
    }
}
