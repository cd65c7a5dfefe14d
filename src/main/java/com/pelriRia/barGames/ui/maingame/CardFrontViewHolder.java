/*
 * Holds a card front's views in public fields, which the binding class fills by resource id from a
 * view tree and clears on unbind.
 */
package com.pelriRia.barGames.ui.maingame;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelriRia.barGames.seconds5.R;

public class CardFrontViewHolder {

    @BindView(R.id.rootFrame)
    public FrameLayout frame;

    @BindView(R.id.questionTextView)
    public TextView questionTextView;

    @BindView(R.id.tabooWord)
    public TextView tabooWord;

    @BindView(R.id.questionIdentificatorTextView)
    public TextView questionIdentificatorTextView;
}
