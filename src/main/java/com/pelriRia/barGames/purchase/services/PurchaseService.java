package com.pelriRia.barGames.purchase.services;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * A store that sells and lists in-app products. initializeService must run before the other
 * methods.
 */
public abstract class PurchaseService {

    public abstract void initializeService(Activity activityHandler);

    public abstract void purchase(String titleId);

    public abstract void subscribe(String titleId);

    public abstract void release();

    /**
     * Blocks while the store answers, so call it off the main thread.
     */
    public abstract List<SkuDetailsFacade> getPurchaseListingDetails(List<String> productIds);

    /**
     * Returns true when the service consumed this activity result.
     */
    public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
