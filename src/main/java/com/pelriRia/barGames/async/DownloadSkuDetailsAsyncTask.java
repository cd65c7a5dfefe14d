/*
 * Runs one store listing query as an AsyncTask. The listener is called on the main thread before
 * the work starts and again with the result, while doInBackground makes the blocking service call
 * on a worker thread. Product ids and the result list pass through unchanged.
 */
package com.pelriRia.barGames.async;

import android.os.AsyncTask;

import com.pelriRia.barGames.purchase.services.PurchaseService;
import com.pelriRia.barGames.purchase.services.SkuDetailsFacade;

import java.util.List;

/**
 * Fetches the store listings of productIds off the main thread and hands them to the listener.
 * AndroidService needs productIds to be an ArrayList.
 */
public class DownloadSkuDetailsAsyncTask extends AsyncTask<Void, Void, List<SkuDetailsFacade>> {

    private final PurchaseService mPurchaseService;
    private final OnDownloadDetailsAsyncTaskListener mListener;
    private final List<String> mProductIds;

    public DownloadSkuDetailsAsyncTask(PurchaseService service, OnDownloadDetailsAsyncTaskListener listener,
                                       List<String> productIds) {
        mPurchaseService = service;
        mListener = listener;
        mProductIds = productIds;
    }

    @Override
    protected void onPreExecute() {
        // A null listener throws here, on the main thread, before any background work starts.
        mListener.onPreExecute();
    }

    @Override
    protected List<SkuDetailsFacade> doInBackground(Void... voids) {
        // Whatever the service returns, including null or an empty list, reaches onPostExecute as
        // is.
        return mPurchaseService.getPurchaseListingDetails(mProductIds);
    }

    @Override
    protected void onPostExecute(List<SkuDetailsFacade> skuDetailsFacades) {
        mListener.onPostExecute(skuDetailsFacades);
    }

    public interface OnDownloadDetailsAsyncTaskListener {
        void onPreExecute();

        void onPostExecute(List<SkuDetailsFacade> skuDetailsFacadeList);
    }
}
