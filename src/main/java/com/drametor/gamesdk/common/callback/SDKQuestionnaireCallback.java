package com.drametor.gamesdk.common.callback;

/**
 * The game's callback. BaseChannel calls onClose when the account module reports the page closed.
 */
public interface SDKQuestionnaireCallback {

    /**
     * The questionnaire page was closed.
     */
    void onClose();
}
