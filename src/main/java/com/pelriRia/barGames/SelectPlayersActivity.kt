/*
 * Lets the player pick the difficulty, the seconds per round and the number of rounds with three
 * seek bars, then starts the game with those choices. Each seek bar's progress is an index into
 * one of the lists below, so progress 1 on the rounds bar means 10 rounds. Every progress change
 * rewrites all three labels, and the start button reads each bar's current progress when it is
 * tapped.
 */
package com.pelriRia.barGames

import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import com.pelriRia.barGames.seconds5.R
import com.pelriRia.barGames.ui.maingame.SecondsPerRound
import kotlinx.android.synthetic.main.activity_select_players.*

private val difficulty: List<Int> = listOf(3, 4, 5)
/**
 * The values follow the SecondsPerRound entries in the same order as bar positions 0 to 2.
 */
private val secondsPerRound: List<Int> = listOf(
        SecondsPerRound.SECONDS_30.seconds,
        SecondsPerRound.SECONDS_60.seconds,
        SecondsPerRound.SECONDS_90.seconds
)
/**
 * The last entry stands for an endless game, and updateLabels shows a separate label for position
 * 3 instead of this number.
 */
private val rounds: List<Int> = listOf(5, 10, 20, Int.MAX_VALUE)

class SelectPlayersActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_players)

        // Both buttons share one handler that branches on the view id.
        backButton.setOnClickListener(::onClick)
        startButton.setOnClickListener(::onClick)

        initSeekBars()
    }


    private fun onClick(v: View) {
        tap()
        when (v.id) {
            com.pelriRia.barGames.tabutabu.R.id.backButton -> onBackPressed()
            // Progress values are used directly as list indices, so each bar's progress must stay
            // within its list's size or the lookup throws.
            com.pelriRia.barGames.tabutabu.R.id.startButton -> startActivity(
                    MainGameControllerActivity
                            .starterIntent(
                                    this,
                                    difficulty[difficultySeekBar.progress],
                                    secondsPerRound[secondsPerRoundSeekBar.progress],
                                    rounds[roundsSeekBar.progress])
            )
        }
    }


    private fun initSeekBars() {
        difficultySeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateLabels()
            }
        })

        secondsPerRoundSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateLabels()
            }
        })

        roundsSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateLabels()
            }
        })
        // Fills the labels once for the bars' starting positions, because the listeners fire only
        // on later changes.
        updateLabels()
    }

    // A progress value outside the handled positions leaves its label empty instead of throwing.
    private fun updateLabels() {
        difficultyTextView.text = when (difficultySeekBar.progress) {
            0 -> getString(R.string.game_settings_difficulty_level_0)
            1 -> getString(R.string.game_settings_difficulty_level_1)
            2 -> getString(R.string.game_settings_difficulty_level_2)
            else -> ""
        }

        secondsPerRoundTextView.text = when (secondsPerRoundSeekBar.progress) {
            // The label formats the looked-up seconds value; for example, position 0 formats the
            // seconds of SECONDS_30.
            0, 1, 2 -> getString(R.string.game_settings_seconds_per_round, secondsPerRound[secondsPerRoundSeekBar.progress])
            else -> ""
        }

        roundsTextView.text = when (roundsSeekBar.progress) {
            0, 1, 2 -> getString(R.string.game_settings_rounds, rounds[roundsSeekBar.progress])
            3 -> getString(R.string.game_settings_rounds_endless_game)
            else -> ""
        }
    }

    // Supplies no-op defaults for all three callbacks, so the anonymous listeners above override
    // only onProgressChanged.
    private interface OnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
}
