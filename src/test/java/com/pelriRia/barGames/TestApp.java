package com.pelriRia.barGames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.PlayBillingStandIn;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Test helpers: binds the Play billing stand-in (stubs/) where the anjlab BillingProcessor looks
 * for Google Play's billing service, and opens ButterKnife's click debounce.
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

    /** ButterKnife's click debounce is static: a test that ended mid-debounce must not swallow the next click. */
    public static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
