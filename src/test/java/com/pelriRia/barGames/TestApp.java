package com.pelriRia.barGames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.PlayBillingStandIn;

/**
 * Test helper: binds the Play billing stand-in (stubs/) where the anjlab BillingProcessor looks
 * for Google Play's billing service.
 */
public final class TestApp {

    private TestApp() {
    }

    public static PlayBillingStandIn installBilling() {
        Application app = RuntimeEnvironment.getApplication();
        PlayBillingStandIn billing = new PlayBillingStandIn(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "PlayBillingStandIn"), billing);
        return billing;
    }
}
