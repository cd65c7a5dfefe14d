package com.pelriRia.barGames.purchase.billingHandler;

import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * The billing callbacks plus the activity result, which a purchase service passes on.
 */
public interface IAndroidBillingHandler extends BillingProcessor.IBillingHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
