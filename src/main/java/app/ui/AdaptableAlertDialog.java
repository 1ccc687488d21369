package app.ui;

/**
 * Ties the head-count picker of the meetup editor (TodayEventPopup) to its popup: the picker's OK
 * button (ClickDispatcher 5) writes the picked number into owner.
 */
public final class AdaptableAlertDialog {
    public final Object owner;

    public AdaptableAlertDialog(Object owner) {
        this.owner = owner;
    }
}
