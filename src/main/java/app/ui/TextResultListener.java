/*
 * Callback receiving text tagged with a type and position.
 */
package app.ui;

public interface TextResultListener extends DismissListener {
    void deliver(String type, int pos, String text);
}
