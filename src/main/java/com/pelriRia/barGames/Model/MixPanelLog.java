/*
 * Sends gameplay analytics to Mixpanel through one MixpanelAPI instance obtained from the injected
 * application context. Each public method builds an optional JSONObject of properties and passes
 * it to the private track or timeEvent wrapper. A JSONException while building the properties is
 * printed and the event is not sent. Durations depend on call order: a start method must run
 * before its matching stop method. All question outcomes share the "Question" event and differ
 * only in the "Action" property.
 */
package com.pelriRia.barGames.Model;

import com.pelriRia.barGames.TabuTabuApp;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Arrays;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class MixPanelLog {
    private static final String PROJECT_TOKEN = "YOUR_MIXPANEL_PROJECT_TOKEN";
    private static final boolean isLoggingAllowed = true;
    private static final String EVENT_BUY_MORE_CARDS = "BuyMoreCardsDialog";
    private static final String EVENT_QUESTION = "Question";

    private MixpanelAPI mixpanelAPI;

    @Inject
    public MixPanelLog(TabuTabuApp context) {
        mixpanelAPI = MixpanelAPI.getInstance(context, PROJECT_TOKEN);
    }

    private void track(String eventName, JSONObject props) {
       mixpanelAPI.track(eventName, props);
    }

    private void timeEvent(String eventName) {
        mixpanelAPI.timeEvent(eventName);
    }

    public void logBuyMoreGameEvent(boolean clickedYes) {
        String buttonClicked = clickedYes ? "Yes" : "No";

        try {
            JSONObject props = new JSONObject();
            props.put("ClickedButton", buttonClicked);
            track(EVENT_BUY_MORE_CARDS, props);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Mixpanel's timeEvent starts a timer whose duration is attached to the next tracked event of
     * the same name, which the stop methods send.
     */
    public void logGameStart() {
        timeEvent("GameDuration");
    }

    public void logRoundStart() {
        timeEvent("RoundDuration");
    }

    public void logRoundStop() {
        track("RoundDuration", null);
    }

    public void logGameStop() {
        track("GameDuration", null);
    }

    public void logGameplayTurnEvent(int currentPosition, int fieldCount) {
        try {
            JSONObject props = new JSONObject();
            // Casting before dividing keeps the fraction, e.g. position 3 of 10 fields gives 0.3
            // rather than 0. A fieldCount of 0 gives a non-finite double, which JSONObject.put
            // rejects with a JSONException.
            props.put("BestPlayerPosition", (double) currentPosition / fieldCount);
            props.put("TotalFieldCount", fieldCount);
            props.put("Action", "Interrupted");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // QUESTION
    private void logQuestionResult(String questionName, String result) {
        // Shared by the four outcome methods below, which differ only in the Action label. For
        // example, logQuestionSkipped("x") sends Question with Content "x" and Action "Skipped".
        try {
            JSONObject props = new JSONObject();
            props.put("Content", questionName);
            props.put("Action", result);
            track(EVENT_QUESTION, props);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public void logQuestionGuessed(String questionName) {
        logQuestionResult(questionName, "Guessed");
    }

    public void logQuestionNotGuessed(String questionName) {
        logQuestionResult(questionName, "NotGuessed");
    }

    public void logQuestionRepeated(String questionName) {
        logQuestionResult(questionName, "Repeated");
    }

    public void logQuestionSkipped(String questionName) {
        logQuestionResult(questionName, "Skipped");
    }

    public void sendCustomQuestion(String questionName) {
        // Wraps the single name in a one-element list so it is sent as a JSON array, the same as a
        // batch.
        sendCustomQuestion(Arrays.asList(questionName));
    }

    public void sendCustomQuestion(Collection<String> questionsName) {
        // An empty collection sends no event.
        if(questionsName.isEmpty())
            return;

        try {
            JSONObject props = new JSONObject();
            props.put("Category", "Custom");
            // Content holds the names as JSON array text, e.g. ["a","b"], stored as a string
            // rather than as a nested array.
            props.put("Content", new Gson().toJson(questionsName));
            props.put("Action", "Added");
            track(EVENT_QUESTION, props);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
