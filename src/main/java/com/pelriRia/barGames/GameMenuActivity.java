/*
 * Main menu screen whose six buttons lead to play, rules, card purchase, feedback mail, language
 * switch and sound toggle. Every click first plays the tap sound through BaseActivity, then the
 * switch on the view id picks the action. Each creation reads the language and volume state to set
 * the two button icons. A language change recreates the activity so that pass runs again. Play is
 * refused with an OK dialog while the question pool from assets is empty.
 */
package com.pelriRia.barGames;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriRia.barGames.Dialogs.GenericOkDialogFragment;
import com.pelriRia.barGames.Localization.language.LocaleAssistant;
import com.pelriRia.barGames.Model.Questions;
import com.pelriRia.barGames.Utils.Network;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.sound.VolumeAssistant;

public class GameMenuActivity extends BaseActivity
{
    public static final String DIALOG_TAG = "EmptyQuestionsDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_menu);
        ButterKnife.bind(this);
        // After a recreate, the fragment manager may already hold the empty-pool dialog under
        // DIALOG_TAG. Its callback is set again here so it keeps calling tap().
        setDialogCallbackIfExist();
        updateLanguage();
        updateVolume(VolumeAssistant.isVolumeDisabled(this));
    }

    @OnClick({R.id.playButton, R.id.rulesButton, R.id.moreCardsButton, R.id.volumeButton, R.id.feedbackButton, R.id.languageButton})
    public void onClick(View v) {
        tap();
        // Ids not listed in the switch do nothing beyond the tap sound.
        switch (v.getId()) {
            case R.id.playButton: {
                playButtonAction();
                break;
            }
            case R.id.moreCardsButton: {
                moreCardsButtonAction();
                break;
            }
            case R.id.feedbackButton: {
                feedbackButtonAction();
                break;
            }
            case R.id.languageButton: {
                selectLanguage();
                break;
            }
            case R.id.rulesButton: {
                rulesButtonAction();
                break;
            }
            case R.id.volumeButton: {
                toggleSound();
                break;
            }
        }
    }

    private void playButtonAction() {
        // The pool is counted by loading the full shuffled array from assets. Zero entries shows
        // the dialog instead of opening player selection.
        if(getQuestionsCountFromAssets() < 1) {
            showNoCustomQuestionsDialog();
        } else {
            startActivity(new Intent(this, SelectPlayersActivity.class));
        }
    }

    private void showNoCustomQuestionsDialog() {
        GenericOkDialogFragment dialog = GenericOkDialogFragment.newInstance(R.string.pool_of_questions_is_empty);
        dialog.show(getSupportFragmentManager(), GameMenuActivity.DIALOG_TAG);
        dialog.setCallback(this::tap);
    }

    private void setDialogCallbackIfExist() {
        GenericOkDialogFragment dialog = (GenericOkDialogFragment) getSupportFragmentManager().findFragmentByTag(GameMenuActivity.DIALOG_TAG);
        if(dialog != null) {
            dialog.setCallback(this::tap);
        }
    }

    private void rulesButtonAction() {
        Intent intent = new Intent(this, GameRulesActivity.class);
        startActivity(intent);
    }

    private void moreCardsButtonAction()
    {
        // Connectivity is checked before the purchase screen opens. Without a connection only a
        // short toast is shown.
        if (Network.isInternetConnectionAvailable(getApplicationContext())) {
            startActivity(new Intent(this, InAppPurchaseActivity.class));
        } else {
            showInternetAccessErrorAlert();
        }
    }

    private void showInternetAccessErrorAlert()
    {
        Toast.makeText(getApplicationContext(), getString(R.string.internet_connection_is_required), Toast.LENGTH_SHORT).show();
    }

    private void feedbackButtonAction()
    {
        // SENDTO with a mailto: URI limits the targets to mail apps, and the chooser lets the user
        // pick one.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + getString(R.string.email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));

        startActivity(Intent.createChooser(intent, getString(R.string.email_manager_choose_title)));
    }

    private void selectLanguage() {
        // Moves to the language after the current one, then recreates the activity so every string
        // and the flag icon reload in that language.
        LocaleAssistant.setNewLocale(this, LocaleAssistant.getNextLocale(LocaleAssistant.getLanguage(this)));
        recreate();
    }

    private void updateLanguage() {
        int resId = LocaleAssistant.getLocaleFlag(LocaleAssistant.getLanguage(this));
        ImageButton button = findViewById(R.id.languageButton);
        button.setImageResource(resId);
    }

    private void updateVolume(Boolean disabled) {
        ImageButton button = findViewById(R.id.volumeButton);
        if (disabled) {
            button.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_volume_off));
        } else {
            button.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_volume_on));
        }
    }


    private void toggleSound() {
        // The returned value is used as the new disabled flag, the same meaning isVolumeDisabled
        // has in onCreate.
        updateVolume(VolumeAssistant.toggleVolume(this));
    }

    private int getQuestionsCountFromAssets() {
        return Questions.getInstance().getShuffledJsonArrayFromAsset(this).length();
    }
}
