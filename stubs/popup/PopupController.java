// Stand-in for the ad SDK's popup-ad controller (renamed internal): keeps the touch state that
// the native ad touch listener reads and writes; a click on the stand-in's popup opens nothing.
package popup;

public class PopupController {
    public long lastTouchUpTime;
    public boolean quickRepeat;

    public void handleClick() {
    }
}
