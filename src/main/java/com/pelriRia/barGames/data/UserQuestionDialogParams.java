package com.pelriRia.barGames.data;

/**
 * Texts of the send-question dialog: the normal ones and those shown after a question is sent.
 */
public class UserQuestionDialogParams {
    public final String title;
    public final String message;
    public final String hint;
    public final String alternativeTitle;
    public final String alternativeMessage;

    public UserQuestionDialogParams(String title, String message, String hint,
                                    String alternativeTitle, String alternativeMessage) {
        this.title = title;
        this.message = message;
        this.hint = hint;
        this.alternativeTitle = alternativeTitle;
        this.alternativeMessage = alternativeMessage;
    }
}
