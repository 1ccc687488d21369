package app.util;

import app.model.SavedLink;

/**
 * Callback that receives a single SavedLink result.
 */
public interface ResultListener {

    /**
     * Receives a result item.
     *
     * @param params the result item
     */
    void onResult(SavedLink params);
}
