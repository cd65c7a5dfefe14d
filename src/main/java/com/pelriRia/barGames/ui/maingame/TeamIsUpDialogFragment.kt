/*
 * Shows a dialog announcing which team plays a given round. newInstance stores the round number
 * and team in the fragment arguments, and onCreateDialog reads them back to format the title.
 * Tapping go first calls onGoClickListener, then dismisses the dialog. The caller assigns the
 * listener after creating the dialog; if it is null, go only dismisses.
 */
package com.pelriRia.barGames.ui.maingame

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.pelriRia.barGames.seconds5.R
import com.pelriRia.barGames.ui.Button

class TeamIsUpDialogFragment : DialogFragment() {
    var onGoClickListener: OnGoClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps do not close the dialog, so go is the only way out.
        isCancelable = false
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.fragment_team_is_up_dialog, null)
        val round = arguments?.getInt(ROUND)
        // Needs the TEAM argument that newInstance sets; if arguments are missing, the cast to
        // Team throws.
        val team = (arguments?.getSerializable(TEAM) as Team).let {
            getString(it.teamLabel)
        }

        view.findViewById<TextView>(R.id.titleTextView).text =
            getString(R.string.next_team_ready_dialog_title, round, team)

        view.findViewById<Button>(R.id.goButton).let {
            it.setOnClickListener {
                onGoClickListener?.onGoClick()
                dismiss()
            }
        }

        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        private const val ROUND = "round"
        private const val TEAM = "team"
        const val DIALOG_TAG = "TeamIsUpDialog"

        fun newInstance(round: Int, team: Team): TeamIsUpDialogFragment =
            TeamIsUpDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ROUND, round)
                    putSerializable(TEAM, team)
                }
            }
    }
}
