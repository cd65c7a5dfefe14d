/*
 * ButterKnife binding for GameMenuActivity's six menu buttons. The constructor finds each button
 * in the source view, keeps a reference to it and attaches a debouncing listener. That listener
 * forwards the click to target.onClick, where the view id decides the action. unbind reverses this
 * by dropping the target and every listener, and it may run only once.
 */
package com.pelriRia.barGames;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriRia.barGames.seconds5.R;

public class GameMenuActivity_ViewBinding implements Unbinder {
    private GameMenuActivity target;

    private View playButtonView;

    private View rulesButtonView;

    private View moreCardsButtonView;

    private View feedbackButtonView;

    private View languageButtonView;

    private View volumeButtonView;

    public GameMenuActivity_ViewBinding(GameMenuActivity target) {
        // Without an explicit source the activity's decor view is searched. setContentView must
        // therefore have run already, as GameMenuActivity does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public GameMenuActivity_ViewBinding(final GameMenuActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the description string names
        // the bound method in that error.
        view = Utils.findRequiredView(source, R.id.playButton, "method 'onClick'");
        playButtonView = view;
        // DebouncingOnClickListener drops extra clicks that arrive right after one it has handled,
        // so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rulesButton, "method 'onClick'");
        rulesButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.moreCardsButton, "method 'onClick'");
        moreCardsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedbackButton, "method 'onClick'");
        feedbackButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.languageButton, "method 'onClick'");
        languageButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.volumeButton, "method 'onClick'");
        volumeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here, because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed so the views stop referencing the anonymous classes that capture
        // the activity.
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        rulesButtonView.setOnClickListener(null);
        rulesButtonView = null;
        moreCardsButtonView.setOnClickListener(null);
        moreCardsButtonView = null;
        feedbackButtonView.setOnClickListener(null);
        feedbackButtonView = null;
        languageButtonView.setOnClickListener(null);
        languageButtonView = null;
        volumeButtonView.setOnClickListener(null);
        volumeButtonView = null;
    }
}
