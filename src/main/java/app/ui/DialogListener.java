/*
 * Callbacks through which a dialog reports choices, results, errors and lifecycle changes, mostly
 * tagged with the GroupEvent concerned.
 */
package app.ui;

import app.model.GroupEvent;
import app.model.MoimGroup;

public interface DialogListener {
    void onSelect(GroupEvent type);
    void onRetry();
    void onCancel();
    void onResult(String key, MoimGroup group);
    void onOpen(GroupEvent groupEvent);

    void onConfirm(GroupEvent groupEvent);

    void onError(GroupEvent groupEvent, String message);

    void onDismiss();

    void onClose();
}
