package app.common;

/**
 * A screen part that hands out click handlers which ignore clicks (see app.ui.ClickHandler's
 * (ClickOwner, int) constructor).
 */
public interface ClickOwner {
}
