/*
 * Receives zoom-state changes and image resets; ImageZoomHelper holds one as its listener.
 */
package app.util;

public interface ImageStateListener
{
  void onZoomStateChanged(boolean zoomed);
  void onImageReset();
}
