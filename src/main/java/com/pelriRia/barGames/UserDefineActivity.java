/*
 * Builds the player list for a new game, starts the game, and afterwards may offer a rate-us
 * dialog. onCreate binds the click handlers, reads the player count from the launching intent,
 * creates named players with colors spread over the palette, and passes them to a PlayerAdapter
 * that fills a LinearLayout. The rate dialog's rate button opens the store page and records that
 * the user rated.
 */
package com.pelriRia.barGames;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriRia.barGames.Dialogs.RateUsDialogFragment;
import com.pelriRia.barGames.Game.Player;
import com.pelriRia.barGames.Model.ListView.PlayerAdapter;
import com.pelriRia.barGames.Utils.KeyboardUtils;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.Utils.Utilities;
import com.pelriRia.barGames.seconds5.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class UserDefineActivity extends BaseActivity
        implements RateUsDialogFragment.RateUsDialogInterface {

    /**
     * Intent extra key: start writes it and initializeListViewWithData reads it.
     */
    private static final String NUMBER_OF_PLAYERS = "numberOfPlayers";

    private LinearLayout mPlayersLinearLayout = null;

    private int mNumberOfPlayers = 0;

    private PlayerAdapter mPlayerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_define);

        // Binding must follow setContentView, because the click targets are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        initializeListViewWithData();
        // A rate dialog that the fragment manager restored is found by its tag and reattached, so
        // its buttons call this instance.
        initDialogIfExists();
    }

    /**
     * Returns one player per count, numbered from 1 and all using the same pawn drawable; a count
     * of zero or less gives an empty list.
     */
    private ArrayList<Player> generatePlayers(int numberOfPlayers) {
        ArrayList<Player> players = new ArrayList<>();
        ArrayList<Integer> colors = Utilities.getPlayersColor();

        for (int i = 0; i < numberOfPlayers; i++) {
            // With fewer players than colors, spread the picks across the palette
            int color;
            // When there are at least as many players as colors, the indices cycle: with 8 colors
            // the ninth player wraps back to index 0.
            if (numberOfPlayers >= colors.size()) {
                color = i % colors.size();
            } else if (i == 0) {
                color = 0;
            } else {
                // The integer division happens before Math.round. With 8 colors and 3 players the
                // step is 4, giving indices 0, 3 and 7. With one player only i == 0 runs, so the
                // divisor numberOfPlayers - 1 is never zero. A step of 1 (6 or 7 players) would give
                // player 1 index 0 again, so each player then takes index i.
                color = Math.max(Math.round(colors.size() / (numberOfPlayers - 1))
                        * i - 1, i) % colors.size();
            }

            String name = MessageFormat.format(getString(R.string.player_template), i + 1);

            Player player = new Player(R.drawable.broccoli_pawn, name, colors.get(color));
            players.add(player);
        }
        return players;
    }

    private void initializeListViewWithData() {
        Intent intent = getIntent();

        // Uses 4 players when the extra is missing.
        mNumberOfPlayers = intent.getIntExtra(NUMBER_OF_PLAYERS, 4);

        ArrayList<Player> players = generatePlayers(mNumberOfPlayers);

        mPlayerAdapter = new PlayerAdapter(
                this, R.layout.row_player_entity, players);

        mPlayersLinearLayout = findViewById(R.id.playersLinearLayout);

        // The adapter needs its target layout before initializeLayout fills that layout with rows.
        mPlayerAdapter.setLayout(mPlayersLinearLayout);
        mPlayerAdapter.initializeLayout();
    }

    @OnClick({R.id.backToMenuButton, R.id.startGameButton, R.id.root})
    public void onClick(View view) {
        tap();

        switch (view.getId()) {
            case R.id.backToMenuButton:
                onBackPressed();
                break;
            case R.id.startGameButton:
                startGame();
                break;
            case R.id.root:
                KeyboardUtils.hideKeyboard(this);
                break;
            default:
        }
    }

    public void startGame() {
        // Without extras the game keeps its defaults; onActivityResult answers its return.
        startActivityForResult(new Intent(this, MainGameControllerActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request and result codes are ignored, so every return from the game offers the
        // dialog until the user has rated.
        if (!Preferences.getUserRated(this)) {
            RateUsDialogFragment rateUsDialogFragment = new RateUsDialogFragment();
            rateUsDialogFragment.setRateUsDialogInterface(this);

            // This tag must match the one that initDialogIfExists searches for.
            rateUsDialogFragment.show(
                    getSupportFragmentManager(),
                    "RateUsDialogFragmentTag");
        }
    }

    @Override
    public void onRateClick() {
        tap();

        // The market scheme needs a store app; without one, startActivity throws and a toast is
        // shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }

        // Runs whether or not the store opened, so the dialog is not offered again in either case.
        Preferences.saveUserRated(this);
    }

    public static void start(Context context, int numberOfPlayers) {
        Intent intent = new Intent(context, UserDefineActivity.class);
        intent.putExtra(NUMBER_OF_PLAYERS, numberOfPlayers);
        context.startActivity(intent);
    }

    @Override
    public void onLaterClick() {
        // Nothing is saved here, so the dialog comes back after the next game.
        tap();
    }

    public void initDialogIfExists() {
        RateUsDialogFragment rateUsDialogFragment =
                (RateUsDialogFragment) getSupportFragmentManager().
                        findFragmentByTag("RateUsDialogFragmentTag");

        if (rateUsDialogFragment != null) {
            rateUsDialogFragment.setRateUsDialogInterface(this);
        }
    }
}
