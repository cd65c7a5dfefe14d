/*
 * Base class for the app's activities. On creation each activity gets its own tap sound player and
 * applies the stored locale. On every resume it re-enters immersive full screen, and on destroy it
 * frees the player. Subclasses call tap() to play the click sound, which is skipped while the
 * volume setting is off.
 */
package com.pelriRia.barGames;

import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;

import com.pelriRia.barGames.Localization.language.LocaleAssistant;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.sound.SafeSound;
import com.pelriRia.barGames.sound.VolumeAssistant;

import dagger.android.support.DaggerAppCompatActivity;

public class BaseActivity extends DaggerAppCompatActivity
{
    private SafeSound tapPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The player is created once per activity instance and released in onDestroy, so tap() may
        // only be called between those two callbacks.
        tapPlayer = new SafeSound(this, R.raw.button_tap);
        LocaleAssistant.setLocale(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFullScreenVisibility();
    }

    protected void setFullScreenVisibility() {
        if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tapPlayer.release();
    }

    public void tap() {
        if (VolumeAssistant.isVolumeDisabled(this)) {
            return;
        }
        tapPlayer.start();
    }
}
