package app.util;

import app.model.SavedLink;

/**
 * Contract for a component that starts a flow, reports readiness, exposes title and message text,
 * and accepts a SavedLink result.
 */
public interface ItemPresenter {

    /**
     * Starts the flow managed by this component.
     */
    void start();

    /**
     * Returns whether this component is ready.
     */
    boolean isReady();

    /**
     * Returns the current message text.
     */
    String getMessage();

    /**
     * Returns the current title text.
     */
    String getTitle();

    /**
     * Stores the given result in this component.
     *
     * @param response result item
     */
    void setResult(SavedLink response);
}
