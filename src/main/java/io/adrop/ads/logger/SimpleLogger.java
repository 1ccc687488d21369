/*
 * Error logger that tags each message with Adrop:: plus the owner class's simple name and writes
 * it to Android's error log only when Adrop.isProductionMode is false.
 */
package io.adrop.ads.logger;

import android.util.Log;

import io.adrop.ads.Adrop;

public final class SimpleLogger {

  public final Class ownerClass;

  public SimpleLogger(Class ownerClass) {
    this.ownerClass = ownerClass;
  }

  public final void logError(String str) {
    if (!Adrop.isProductionMode) {
      StringBuilder sb = new StringBuilder("Adrop::");
      sb.append(ownerClass.getSimpleName());
      Log.e(sb.toString(), str);
    }
  }
}
