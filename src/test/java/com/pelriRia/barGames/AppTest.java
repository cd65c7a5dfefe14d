/*
 * Checks the manifest wiring under Robolectric. The launcher must resolve to GameMenuActivity
 * inside TabuTabuApp, the menu's six buttons must be visible, and every declared activity must be
 * creatable without finishing itself.
 */
package com.pelriRia.barGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.pelriRia.barGames.seconds5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherOpensTheMenuThroughTheApplication() throws Exception {
        TestApp.installBilling();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Proves Robolectric created the manifest's application class, so screens are injected by
        // the real component.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TabuTabuApp);
        assertEquals(GameMenuActivity.class.getName(), launcher.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(GameMenuActivity.class, launcher).setup().get();
        for (int id : new int[]{R.id.playButton, R.id.rulesButton, R.id.moreCardsButton,
                R.id.volumeButton, R.id.feedbackButton, R.id.languageButton}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
    }

    /** Each screen is injected by the app's component (a missing injector throws in onCreate). */
    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        TestApp.installBilling();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES)
                .activities;
        // The count is fixed at seven, so adding or removing a manifest activity fails here until
        // this number changes.
        assertEquals(7, activities.length);
        for (ActivityInfo info : activities) {
            // Built without an intent, so each screen must start with no extras.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class))
                    .setup().get();
            // isFinishing stays false only if the screen did not call finish() during creation.
            assertFalse(info.name, activity.isFinishing());
        }
    }
}
