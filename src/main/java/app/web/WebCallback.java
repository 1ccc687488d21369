package app.web;

/**
 * Marks a listener that the article screen's rich editor web view reports to; the web view
 * client casts it back to the screen's own callback class.
 */
public interface WebCallback {
}
