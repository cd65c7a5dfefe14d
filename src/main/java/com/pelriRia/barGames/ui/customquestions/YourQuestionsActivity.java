/*
 * Lets the player write, number, delete and send custom questions, and choose which question set
 * to play with. Each question is a row inflated into questionLinearLayout, with a
 * QuestionViewHolder in its tag. Rows are loaded in onCreate from a ';'-joined preference string
 * and rebuilt into that string in onDestroy. Without the unlimited purchase, rows are capped at
 * QUESTIONS_LIMIT. The purchase service starts in onCreate; once billing initializes, product
 * details are fetched, which can switch on unlimited mode and supply the price for the limit
 * dialog.
 */
package com.pelriRia.barGames.ui.customquestions;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.pelriRia.barGames.BaseActivity;
import com.pelriRia.barGames.Dialogs.GenericOkDialogFragment;
import com.pelriRia.barGames.Dialogs.QuestionLimitDialogFragment;
import com.pelriRia.barGames.Model.MixPanelLog;
import com.pelriRia.barGames.Model.Questions;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.async.DownloadSkuDetailsAsyncTask;
import com.pelriRia.barGames.purchase.billingHandler.IAndroidBillingHandler;
import com.pelriRia.barGames.purchase.services.AndroidService;
import com.pelriRia.barGames.purchase.services.PurchaseService;
import com.pelriRia.barGames.purchase.services.SkuDetailsFacade;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.ui.customquestions.model.QuestionType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class YourQuestionsActivity extends BaseActivity
		implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		QuestionLimitDialogFragment.QuestionLimitDialogCallback,
		IAndroidBillingHandler {

	private final static String SKU_UNLIMITED_QUESTIONS = "unlimited_questions";

	@BindView(R.id.addQuestionButton)
	Button addQuestionButton;

	@BindView(R.id.questionLinearLayout)
	LinearLayout questionLinearLayout;

	@BindView(R.id.allQuestionsButton)
	RadioButton allButtonQuestions;

	@BindView(R.id.onlyMineQuestionsButton)
	RadioButton onlyMineQuestionsButton;

	@BindView(R.id.withoutMineQuestionsButton)
	RadioButton withoutMineQuestionsButton;

	@Inject
	MixPanelLog mixPanelLog;

	public final static int QUESTIONS_LIMIT = 50;
	/**
	 * This default is replaced in onCreate by the saved choice and written back in onDestroy.
	 */
	private QuestionType whichQuestions = QuestionType.WITHOUT_MINE;
	private PurchaseService mPurchaseService;
	/**
	 * Set from preferences in onCreate, set to true by a purchase or by server data, and cleared
	 * by any billing error.
	 */
	private boolean mIsUnlimited;
	/**
	 * Stays null until the details download finishes; until then the limit dialog gets an empty
	 * price text.
	 */
	private SkuDetailsFacade skuDetails;
	/**
	 * Becomes true only once billing initializes; until then, hitting the limit shows the
	 * connection-required message instead of a purchase offer.
	 */
	private boolean isPurchaseServiceActive = false;

	@Override
	public void onBuyClicked() {
		tap();
		mPurchaseService.purchase(SKU_UNLIMITED_QUESTIONS);
	}

	@Override
	public void onCancelClicked() {
		tap();
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		// Both the field and the stored flag are updated, so the new limit applies now and on
		// later launches.
		mIsUnlimited = true;
		Preferences.saveHasUnlimitedQuestions(this, true);
	}

	@Override
	public void onPurchaseHistoryRestored() {
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		// Any billing error code clears the flag, both here and in preferences.
		mIsUnlimited = false;
		Preferences.saveHasUnlimitedQuestions(this, false);
	}

	@Override
	public void onBillingInitialized() {
		// Requests details for both products that lift the limit; the results arrive in the
		// listener below.
		isPurchaseServiceActive = true;
		List<String> productsSkuList = new ArrayList<>();
		productsSkuList.add(SKU_UNLIMITED_QUESTIONS);
		productsSkuList.add(CardPacksManager.CardPackSku.UNLOCK_ALL_PACK.getText());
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase service sees the result first; only results it does not handle reach the
		// superclass.
		if (!mPurchaseService.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@OnClick(R.id.sendQuestionsButton)
	public void onSendQuestionsClicked(View button) {
		// The button is disabled after one send so the same list cannot be sent again from this
		// screen; only non-empty rows are sent.
		Button sendQuestionsButton = (Button) button;
		sendQuestionsButton.setText(R.string.thanks);
		sendQuestionsButton.setEnabled(false);
		sendQuestionsButton.setAlpha(0.6f);

		mixPanelLog.sendCustomQuestion(getQuestionsArray());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_your_questions);
		// Must run before any bound field is used below.
		ButterKnife.bind(this);
		// Immersive full-screen mode is applied only on devices without a hardware menu key.
		if (!ViewConfiguration.get(this).hasPermanentMenuKey()) {
			View decorView = getWindow().getDecorView();
			// Hide the status bar and the navigation bar.
			int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
		}

		//Back button listener
		View backButton = findViewById(com.pelriRia.barGames.tabutabu.R.id.backButton);
		backButton.setOnClickListener(view -> {
			tap();
			onBackPressed();
		});

		whichQuestions = Preferences.getWhichQuestions(this);

		String customQuestions = Preferences.getCustomQuestions(this);
		// An empty stored string would split into one empty element and create a blank row, so it
		// is treated as no questions. A question that contains ';' comes back as two rows.
		String[] questionsArray = customQuestions.isEmpty() ? null : customQuestions.split(";");

		// Read before the rows are created, because it decides whether the limit applies while
		// loading.
		mIsUnlimited = Preferences.hasUnlimitedQuestions(this);

		if (questionsArray != null) {
			addQuestionsAccordingToLimit(questionsArray);
		}


		// Checking the saved button before initRadioButtons attaches the listeners keeps this
		// restore from running onCheckedChanged and playing a tap.
		updateSegment();
		initRadioButtons();

		addQuestionButton.setOnClickListener(view -> {
			tap();
			createNewQuestionIfAllowed();
		});

		//Register DialogFragment callback
		QuestionLimitDialogFragment questionLimitDialogFragment = (QuestionLimitDialogFragment) getSupportFragmentManager().findFragmentByTag(QuestionLimitDialogFragment.DIALOG_TAG);
		// After recreation, a limit dialog that is still showing is found by its tag and pointed
		// back at this instance, so its buttons reach the new activity.
		if (questionLimitDialogFragment != null) {
			questionLimitDialogFragment.setCallback(this);
		}

		// Unregistered in onDestroy only after the save, so saves made while this screen exists
		// reach onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

		mPurchaseService = new AndroidService();
		// The service receives this activity, which implements the billing callbacks above.
		mPurchaseService.initializeService(this);
	}

	private void initRadioButtons() {
		int textColor = ContextCompat.getColor(this, R.color.colorDarkBlue);
		allButtonQuestions.setTextColor(textColor);
		onlyMineQuestionsButton.setTextColor(textColor);
		withoutMineQuestionsButton.setTextColor(textColor);
		allButtonQuestions.setOnCheckedChangeListener(this::onCheckedChanged);
		onlyMineQuestionsButton.setOnCheckedChangeListener(this::onCheckedChanged);
		withoutMineQuestionsButton.setOnCheckedChangeListener(this::onCheckedChanged);
	}

	private void updateSegment() {
		if (whichQuestions == QuestionType.ALL) {
			allButtonQuestions.setChecked(true);
		} else if (whichQuestions == QuestionType.MINE) {
			onlyMineQuestionsButton.setChecked(true);
		} else if (whichQuestions == QuestionType.WITHOUT_MINE) {
			withoutMineQuestionsButton.setChecked(true);
		}
	}

	/**
	 * Without unlimited mode, loading stops adding rows once 50 exist. For example, 60 saved
	 * questions show as 50 rows, and because saveToPreferences rebuilds the string from rows only,
	 * just those 50 are written back.
	 */
	private void addQuestionsAccordingToLimit(String[] questionsArray) {
		for (String q : questionsArray) {
			if (mIsUnlimited) {
				addNewQuestionField(q);
			} else {
				if (questionLinearLayout.getChildCount() < QUESTIONS_LIMIT) {
					addNewQuestionField(q);
				}
			}
		}
	}

	private void showCantAddMoreQuestionsDialog() {

		// Before billing is ready there is no price or purchase flow, so only an OK dialog is
		// shown.
		if (!isPurchaseServiceActive) {
			GenericOkDialogFragment dialog = GenericOkDialogFragment.newInstance(R.string.internet_connection_is_required);
			dialog.setCallback(YourQuestionsActivity.this::tap);
			dialog.show(getSupportFragmentManager(), null);
			return;
		}

		QuestionLimitDialogFragment dialog =
				QuestionLimitDialogFragment.newInstance(skuDetails != null ? skuDetails.priceText : "");

		dialog.setCallback(this);
		// The tag lets onCreate find this dialog again after recreation.
		dialog.show(getSupportFragmentManager(), QuestionLimitDialogFragment.DIALOG_TAG);
	}

	/**
	 * With 49 rows and no unlimited mode, a 50th row is added; at 50 rows the dialog opens
	 * instead.
	 */
	private void createNewQuestionIfAllowed() {

		if (!mIsUnlimited && questionLinearLayout.getChildCount() >= QUESTIONS_LIMIT) {
			showCantAddMoreQuestionsDialog();
		} else {
			addNewQuestionField("");
		}

	}

	/**
	 * An empty questionString marks a row the user just asked for, which gets focus and the
	 * keyboard; loaded rows skip that step.
	 */
	private void addNewQuestionField(String questionString) {
		final View questionLayout = LayoutInflater.from(this).inflate(R.layout.row_questions, null);

		final QuestionViewHolder viewHolder = new QuestionViewHolder(questionLayout);
		questionLayout.setTag(viewHolder);

		viewHolder.deleteImageButton.setOnClickListener(view -> {
			tap();
			deleteQuestionView(questionLayout);
		});

		viewHolder.questionEditText.setText(questionString);
		questionLayout.requestFocusFromTouch();
		// The number is taken before addView, so the first row shows 1.
		viewHolder.numberTextView.setText(String.valueOf(questionLinearLayout.getChildCount() + 1));

		//if it's a new question
		if (questionString.isEmpty()) {
			viewHolder.questionEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}

		questionLinearLayout.addView(questionLayout);
	}

	/**
	 * Renumbers every row from 1 to n in layout order after a removal. The cast relies on every
	 * child carrying the QuestionViewHolder tag set in addNewQuestionField.
	 */
	private void updateNumeration() {
		for (int i = 0; i < questionLinearLayout.getChildCount(); i++) {
			View questionLayout = questionLinearLayout.getChildAt(i);
			QuestionViewHolder questionViewHolder = (QuestionViewHolder) questionLayout.getTag();
			questionViewHolder.numberTextView.setText(String.valueOf(i + 1));
		}
	}

	/**
	 * Asks for confirmation in a dialog that reuses the stop-game layout with its texts replaced.
	 * The keyboard is hidden while the dialog is up, and Cancel brings it back only if the row's
	 * field still has focus.
	 */
	private void deleteQuestionView(final View questionLayout) {


		//Show a custom AlertDialog
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		View customDialogView = getLayoutInflater().inflate(R.layout.dialog_stop_game, null);
		alertDialog.setView(customDialogView);

		TextView textViewQuestion = customDialogView.findViewById(R.id.textView);
		Button buttonLeave = customDialogView.findViewById(R.id.leaveButton);
		Button buttonStay = customDialogView.findViewById(R.id.stayButton);

		textViewQuestion.setText(getString(R.string.remove_question));
		buttonLeave.setText(getString(R.string.remove));
		buttonStay.setText(getString(R.string.cancel));

		//hide keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(questionLinearLayout.getWindowToken(), 0);

		//Button remove listener
		buttonLeave.setOnClickListener(view -> {
			tap();
			// Removing and then renumbering keeps the numbers contiguous; for example, deleting
			// row 2 of 3 turns the old row 3 into row 2.
			questionLinearLayout.removeView(questionLayout);
			questionLinearLayout.requestFocusFromTouch();
			updateNumeration();
			alertDialog.dismiss();
		});

		//Button cancel listener
		buttonStay.setOnClickListener(view -> {
			tap();
			QuestionViewHolder viewHolder = (QuestionViewHolder) questionLayout.getTag();
			EditText questionEditText = viewHolder.questionEditText;
			if (!questionEditText.hasFocus()) {
				questionLinearLayout.requestFocusFromTouch();
			}
			showKeyboardIfHasFocus(questionEditText);
			alertDialog.dismiss();
		});

		alertDialog.show();
	}

	private void showKeyboardIfHasFocus(EditText editText) {
		//show the keyboard if the editText has focus
		if (editText.hasFocus()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	//remember the user choice (which questions to show)
	private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Both the newly checked and the newly unchecked button call this, so tap plays for each.
		// Only the checked one changes the choice, which stays in the field until onDestroy saves
		// it.
		tap();
		if (isChecked) {
			switch (compoundButton.getId()) {
				case R.id.allQuestionsButton:
					whichQuestions = QuestionType.ALL;
					break;
				case R.id.onlyMineQuestionsButton:
					whichQuestions = QuestionType.MINE;
					break;
				case R.id.withoutMineQuestionsButton:
					whichQuestions = QuestionType.WITHOUT_MINE;
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs while the preference listener is still registered.
		saveToPreferences();
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	private void saveToPreferences() {
		Preferences.saveCustomQuestions(this, TextUtils.join(";", getQuestionsArray()));
		Preferences.saveWhichQuestions(this, whichQuestions);
	}

	/**
	 * Reads each row's text in layout order and drops empty entries, so blank rows are neither
	 * saved nor sent.
	 */
	private List<String> getQuestionsArray() {
		List<String> questionsArray = new ArrayList<>();
		for (int i = 0; i < questionLinearLayout.getChildCount(); i++) {
			View questionLayout = questionLinearLayout.getChildAt(i);
			QuestionViewHolder questionViewHolder = (QuestionViewHolder) questionLayout.getTag();
			String question = questionViewHolder.questionEditText.getText().toString();
			if (!question.isEmpty()) {
				questionsArray.add(question);
			}
		}
		return questionsArray;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// A change to either of these two keys reloads the shared Questions instance.
		if (key.equals("which_questions") || key.equals("questions")) {
			Questions.getInstance().reloadQuestions(this);
		}
	}

	/**
	 * Either the unlimited product or the unlock-all pack grants unlimited rows. This method can
	 * set the flag but never clears it, and it always saves the result; for example, a saved false
	 * plus a purchased unlock-all pack gives true. Only the unlimited product's details are kept,
	 * for its price.
	 */
	private void restoreCardPacksBasedOnServerData(List<SkuDetailsFacade> skuDetailsFacadeList) {
		for (SkuDetailsFacade detailsFacade : skuDetailsFacadeList) {
			if (detailsFacade.productId.equals(SKU_UNLIMITED_QUESTIONS)) {
				skuDetails = detailsFacade;
				if (detailsFacade.isPurchased) {
					mIsUnlimited = true;
				}
			}
			if (detailsFacade.productId.equals(CardPacksManager.CardPackSku.UNLOCK_ALL_PACK.getText())) {
				if (detailsFacade.isPurchased) {
					mIsUnlimited = true;
				}
			}
		}

		Preferences.saveHasUnlimitedQuestions(this, mIsUnlimited);
	}
}
