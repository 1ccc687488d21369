// Stand-in for a popup menu library's display parameters (renamed views.ViewParams): where the
// menu view shows, relative to its anchor.
package views;

public class ViewParams {

    public int offsetX;

    public int offsetY;

    public int gravity;
}
