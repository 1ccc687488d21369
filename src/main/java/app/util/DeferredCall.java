/*
 * Packs a photo save into a Runnable so it can run later. Mode 0 calls
 * ImageUtils.savePhotoToExternalStorage, any other mode calls savePhotoToMediaStore, and each gets
 * the stored code, name and activity.
 */
package app.util;

import app.base.NavigationActivity;

public final class DeferredCall implements Runnable
{
  public final int mode;
  public final int code;
  public final String name;
  public final NavigationActivity callback;

  public DeferredCall(int code, String name, NavigationActivity callback, int mode) {
    this.mode = mode;
    this.code = code;
    this.name = name;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (mode) {
    case 0: ImageUtils.savePhotoToExternalStorage(this.code, this.name, this.callback); break;
    default: ImageUtils.savePhotoToMediaStore(this.code, this.name, this.callback);
    }
  }
}
