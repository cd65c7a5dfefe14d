package com.pelriRia.barGames;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.pelriRia.barGames.Localization.CardPackFilter;
import com.pelriRia.barGames.Model.CardPack.CardPack;
import com.pelriRia.barGames.Model.ListView.InAppRecyclerViewAdapter;
import com.pelriRia.barGames.Model.Questions;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.async.DownloadSkuDetailsAsyncTask;
import com.pelriRia.barGames.logs.AnswersLogService;
import com.pelriRia.barGames.purchase.billingHandler.IAndroidBillingHandler;
import com.pelriRia.barGames.purchase.services.AndroidService;
import com.pelriRia.barGames.purchase.services.PurchaseService;
import com.pelriRia.barGames.purchase.services.SkuDetailsFacade;
import com.pelriRia.barGames.seconds5.R;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The card-pack store. Lists the packs with their store prices, buys one pack or the unlock-all
 * pack, and switches an owned pack in or out of the deck.
 */
public class InAppPurchaseActivity extends BaseActivity
		implements
		IAndroidBillingHandler,
		CardPack.OnCardPackChooseListener {

	private final static String SKU_UNLOCK_ALL = CardPacksManager.CardPackSku.UNLOCK_ALL_PACK.getText();

	@Inject
	AnswersLogService answersLogService;

	private PurchaseService mPurchaseService;
	private InAppRecyclerViewAdapter mAdapter;
	private Button mUnlockAllButton;
	/**
	 * The unlock-all pack has no row; this holds its store price for the logs.
	 */
	private CardPack mUnlockAllCardPack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_app_purchase);

		answersLogService.logEnterCardPackList();

		//Back button listener
		View backButton = findViewById(com.pelriRia.barGames.tabutabu.R.id.backButton);
		backButton.setOnClickListener(view -> {
			tap();
			onBackPressed();
		});

		mAdapter = new InAppRecyclerViewAdapter(CardPack.prepareCardPacks(this), this);
		// Set before setAdapter: the holders take the listener when they are created.
		mAdapter.setOnCardPackChooseListener(this);
		RecyclerView cardPacksRecyclerView = findViewById(R.id.cardPacksRecyclerView);
		cardPacksRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		cardPacksRecyclerView.setAdapter(mAdapter);

		mUnlockAllCardPack = new CardPack();
		mUnlockAllCardPack.setSkuId(CardPacksManager.CardPackSku.UNLOCK_ALL_PACK);
		mUnlockAllButton = findViewById(R.id.unlockAllButton);
		mUnlockAllButton.setOnClickListener(view -> {
			tap();
			answersLogService.logStartCheckout(mUnlockAllCardPack);
			mPurchaseService.purchase(SKU_UNLOCK_ALL);
		});
		updateUnlockAllButton();

		// Created last. onActivityResult and the buy actions assume it is non-null.
		mPurchaseService = new AndroidService();
		mPurchaseService.initializeService(this);
	}

	@Override
	public void onBillingInitialized() {
		// The unlock-all id stays in the list, so its price and owned state come too.
		List<String> productsSkuList = CardPackFilter.getAvailableCardPacksIds(
				CardPacksManager.getCardPackSkus(), Locale.getDefault().getLanguage());
		new DownloadSkuDetailsAsyncTask(mPurchaseService, mOnDownloadDetailsAsyncTaskListener, productsSkuList).execute();
	}

	private DownloadSkuDetailsAsyncTask.OnDownloadDetailsAsyncTaskListener mOnDownloadDetailsAsyncTaskListener =
			new DownloadSkuDetailsAsyncTask.OnDownloadDetailsAsyncTaskListener() {
				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute(List<SkuDetailsFacade> skuDetailsFacadeList) {
					restoreCardPacksBasedOnServerData(skuDetailsFacadeList);
				}
			};

	/**
	 * Fills each pack's price from the store and marks the packs the store says are owned. Owning
	 * the unlock-all pack makes every pack owned.
	 */
	private void restoreCardPacksBasedOnServerData(List<SkuDetailsFacade> skuDetailsFacadeList) {
		List<SkuDetailsFacade> cardPacksDetails =
				CardPackFilter.getFilteredCardPacks(skuDetailsFacadeList, Locale.getDefault().getLanguage());

		for (SkuDetailsFacade detailsFacade : cardPacksDetails) {
			CardPack cardPack = detailsFacade.productId.equals(SKU_UNLOCK_ALL)
					? mUnlockAllCardPack
					: mAdapter.getCardPackBySkuId(CardPacksManager.CardPackSku.fromString(detailsFacade.productId));
			if (cardPack == null) {
				continue;
			}

			cardPack.setPrice(detailsFacade.priceText);
			cardPack.setCurrencyCode(detailsFacade.currency);
			// priceLong is in micros, e.g. 1990000 for 1.99.
			cardPack.setPriceAmountMicros(detailsFacade.priceLong);
			cardPack.setTitle(detailsFacade.title);

			if (detailsFacade.isPurchased) {
				CardPacksManager.setPurchased(this, detailsFacade.productId, true);
				cardPack.setIsCardPackPurchased(true);
			}
		}

		if (mUnlockAllCardPack.IsCardPackPurchased()) {
			mAdapter.setAllPurchased();
		}
		if (mUnlockAllCardPack.getPrice() != null) {
			mUnlockAllButton.setText(getString(R.string.unlock_all_packs_for, mUnlockAllCardPack.getPrice()));
		}
		updateUnlockAllButton();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Hidden once every pack is owned.
	 */
	private void updateUnlockAllButton() {
		mUnlockAllButton.setVisibility(CardPacksManager.purchasedEveryPack(this) ? View.GONE : View.VISIBLE);
	}

	/**
	 * The buy button, shown only on packs not owned yet.
	 */
	@Override
	public void onCardPackChoose(int position) {
		tap();
		CardPack cardPack = mAdapter.getCardPackAt(position);
		answersLogService.logStartCheckout(cardPack);
		mPurchaseService.purchase(cardPack.getSkuId().getText());
	}

	/**
	 * A tap on the row switches an owned pack in or out of the deck.
	 */
	@Override
	public void onCardPackToggle(int position) {
		tap();
		CardPack cardPack = mAdapter.getCardPackAt(position);
		if (cardPack.IsCardPackPurchased()) {
			toggleCardPack(cardPack);
		}
	}

	private void toggleCardPack(CardPack cardPack) {
		String sku = cardPack.getSkuId().getText();
		boolean isEnabled = !cardPack.isEnabled();
		CardPacksManager.setEnabled(this, sku, isEnabled);
		mAdapter.setEnabled(sku, isEnabled);
		Questions.getInstance().reloadQuestions(this);
	}

	/**
	 * A bought pack is owned and switched on; the unlock-all pack does that for every pack.
	 */
	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		if (productId.equals(SKU_UNLOCK_ALL)) {
			CardPacksManager.setPurchased(this, productId, true);
			mUnlockAllCardPack.setIsCardPackPurchased(true);
			mAdapter.setAllPurchased();
			mAdapter.setAllEnabled();
			for (CardPack cardPack : mAdapter.getCardPacks()) {
				CardPacksManager.setPurchased(this, cardPack.getSkuId().getText(), true);
				CardPacksManager.setEnabled(this, cardPack.getSkuId().getText(), true);
			}
			answersLogService.logPurchase(mUnlockAllCardPack);
		} else {
			CardPacksManager.setPurchased(this, productId, true);
			CardPacksManager.setEnabled(this, productId, true);
			mAdapter.setPurchased(productId, true);
			mAdapter.setEnabled(productId, true);
			answersLogService.logPurchase(
					mAdapter.getCardPackBySkuId(CardPacksManager.CardPackSku.fromString(productId)));
		}
		updateUnlockAllButton();
		Questions.getInstance().reloadQuestions(this);
	}

	@Override
	public void onPurchaseHistoryRestored() {
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase service sees the result first. Only results it doesn't handle go to super.
		if (!mPurchaseService.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPurchaseService.release();
	}
}
