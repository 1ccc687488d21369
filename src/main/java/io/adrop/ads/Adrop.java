/*
 * Sets up the ad SDK from a bundled asset file and then watches the app's process lifecycle.
 * initialize marks the shared internal state as initialized and stores the application. It reads
 * adrop_service.json and accepts app_key only as a three-part token whose platform is android. It
 * keeps or regenerates a ULID user id, depending on the saved key. Finally it posts task 0 to the
 * internal executor, which registers the singleton as a process lifecycle observer. After that,
 * onStart syncs remote config and onStop enqueues a metrics flush. setUID relies on initialize
 * having run first.
 */
package io.adrop.ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import kotlin.random.Random;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import io.adrop.ads.core.AdropConfig;
import io.adrop.ads.helper.JWTHelper;
import io.adrop.ads.helper.StringUtils;
import io.adrop.ads.helper.ULID;
import io.adrop.ads.logger.SimpleLogger;
import io.adrop.ads.metrics.AdropMetricsFlushWorker;
import io.adrop.ads.storage.AdropPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import androidx.work.WorkManager;

import org.json.JSONObject;

import errors.ErrorReporter;

/**
 * Lifecycle callbacks swallow failures, so they do nothing harmful if they fire before initialize
 * has set up the internal state.
 */
public final class Adrop implements DefaultLifecycleObserver {
   /**
    * Assigned true at the top of initialize, before the production-mode warning check reads it.
    */
   public static boolean isProductionMode;
   /**
    * Eager singleton; task 0 registers this same object with the process lifecycle, and its class
    * name tags log output.
    */
   public static final Adrop instance = new Adrop();

   private Adrop() {
      super();
   }

   public static final void initialize(Application application) {
      isProductionMode = true;
      Class<?> adropClass = instance.getClass();
      if (!isProductionMode) {
         Log.w(
            "Adrop::".concat(adropClass.getSimpleName()),
            "\u26a0\ufe0f !!ATTENTION!! \u26a0\ufe0f\nAdrop is not in production mode.\nPlease make sure that the Adrop SDK is set to production mode before deployment.\nLearn more: https://help.adrop.io/developer-guide/adrop-sdk/android-sdk"
         );
      }

      AdropInternal internal = AdropInternal.Companion.getInstance();
      internal.initialized = true;
      internal.application = application;
      AdropConfig config = internal.getConfig();
      AdropPreferences preferences = config.preferences;
      SimpleLogger logger = config.logger;
      Context context = AdropInternal.Companion.getInstance().getApplication();
      try {
         InputStream stream = context.getAssets().open("adrop_service.json");
         Charset charset = Charsets.UTF_8;
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
         String configJson;
         try {
            configJson = TextStreamsKt.readText(reader);
         } catch (Throwable t) {
            // closeFinally closes the reader without hiding the read failure, and the failure is
            // then rethrown.
            CloseableKt.closeFinally(reader, t);
            throw t;
         }

         reader.close();
         JSONObject jsonObject = new JSONObject(configJson);
         String appKey;
         if (jsonObject.has("app_key")) {
            appKey = jsonObject.optString("app_key");
         } else {
            logger.logError("APP_KEY not found in adrop_service.json. Tried 'null' and fallback 'app_key'.");
            appKey = null;
         }

         // Two labeled blocks act as a small state machine. "break keyCheck" accepts the key, and
         // "break invalidKey" drops into the error branch. For example, "a.b.c" whose platform is
         // android is stored, while "a.b" goes straight to the error branch.
         keyCheck: {
            invalidKey: {
               // A valid key is a three-part JWT issued for the android platform
               if (appKey != null) {
                  // Only exactly 3 dot-separated parts count as a key.
                  if (StringsKt.split(appKey, new String[]{"."}, false, 0).size() == 3) {
                     try {
                        String platform = JWTHelper.extractPlatform(appKey);
                        // A null platform is still accepted, as long as extraction does not throw.
                        if (platform != null && !platform.equals("android")) {
                           break invalidKey;
                        }
                     } catch (Exception e) {
                        break invalidKey;
                     }

                     config.appKey = appKey;
                     break keyCheck;
                  }
               }
            }

            // Errors are logged and the key cleared only when a platform can be extracted. For
            // example, platform "ios" logs a message naming "ios". If the platform is null,
            // config.appKey is left untouched.
            if (appKey != null) {
               String platform = JWTHelper.extractPlatform(appKey);
               if (platform != null) {
                  if (!platform.equals("android")) {
                     logger.logError("Invalid app_key: platform is not 'android' but '" + platform + "'");
                     config.appKey = null;
                  } else {
                     logger.logError("Invalid app_key: validation failed");
                     config.appKey = null;
                  }
               }
            }
         }
      } catch (Exception e) {
         // Any failure opening, reading or parsing the file is only logged, and initialization
         // goes on to the uid step.
         logger.logError("NOT_FOUND /project path/assets/adrop_service.json. " + e);
      }

      // The existing uid is kept only when it is non-empty and the current key (null read as "")
      // equals the saved "adrop_appKey". For example, a saved "k1" with a new "k2" yields a fresh
      // uid and resets CUSTOM_PROPERTY to "{}".
      generateId: {
         // A new ULID is only generated when there is no uid yet or the app key changed
         if (config.uid.length() != 0) {
            String appKey = config.appKey;
            if (TextUtils.equals(appKey == null ? "" : appKey, preferences.prefs.getString("adrop_appKey", null))) {
               break generateId;
            }
         }

         long currentTimeMillis = System.currentTimeMillis();
         byte[] entropy = new byte[10];
         Random.Default.nextBytes(entropy);
         // 281474976710655 is 2^48 - 1, the largest timestamp a ULID can hold. Returning here also
         // skips the executor task at the end, so the lifecycle observer is not registered.
         if (currentTimeMillis < 0L || currentTimeMillis > 281474976710655L) {
            ErrorReporter.illegalArgument("Time is too long, or entropy is less than 10 bytes or null");
            return;
         }

         char[] alphabet = ULID.ALPHABET;
         // Builds 26 base-32 characters of 5 bits each. The first 10 encode the 48-bit time, from
         // bit 45 down to bit 0. The last 16 encode the 80 entropy bits, five bytes per eight
         // characters. The "& 0xff" masks stop negative bytes from sign-extending into the shifted
         // bits.
         char[] chars = {
            alphabet[(int) (currentTimeMillis >>> 45) & 0x1f],
            alphabet[(int) (currentTimeMillis >>> 40) & 0x1f],
            alphabet[(int) (currentTimeMillis >>> 35) & 0x1f],
            alphabet[(int) (currentTimeMillis >>> 30) & 0x1f],
            alphabet[(int) (currentTimeMillis >>> 25) & 0x1f],
            alphabet[(int) (currentTimeMillis >>> 20) & 0x1f],
            alphabet[(int) (currentTimeMillis >>> 15) & 0x1f],
            alphabet[(int) (currentTimeMillis >>> 10) & 0x1f],
            alphabet[(int) (currentTimeMillis >>> 5) & 0x1f],
            alphabet[(int) currentTimeMillis & 0x1f],
            alphabet[(entropy[0] & 0xff) >>> 3],
            alphabet[(entropy[0] << 2 | (entropy[1] & 0xff) >>> 6) & 0x1f],
            alphabet[(entropy[1] & 0xff) >>> 1 & 0x1f],
            alphabet[(entropy[1] << 4 | (entropy[2] & 0xff) >>> 4) & 0x1f],
            alphabet[(entropy[2] << 1 | (entropy[3] & 0xff) >>> 7) & 0x1f],
            alphabet[(entropy[3] & 0xff) >>> 2 & 0x1f],
            alphabet[(entropy[3] << 3 | (entropy[4] & 0xff) >>> 5) & 0x1f],
            alphabet[entropy[4] & 0x1f],
            alphabet[(entropy[5] & 0xff) >>> 3],
            alphabet[(entropy[5] << 2 | (entropy[6] & 0xff) >>> 6) & 0x1f],
            alphabet[(entropy[6] & 0xff) >>> 1 & 0x1f],
            alphabet[(entropy[6] << 4 | (entropy[7] & 0xff) >>> 4) & 0x1f],
            alphabet[(entropy[7] << 1 | (entropy[8] & 0xff) >>> 7) & 0x1f],
            alphabet[(entropy[8] & 0xff) >>> 2 & 0x1f],
            alphabet[(entropy[8] << 3 | (entropy[9] & 0xff) >>> 5) & 0x1f],
            alphabet[entropy[9] & 0x1f]
         };
         // The key is saved together with the new uid so that the next initialize can tell whether
         // the key changed.
         config.setUid(new String(chars));
         String appKey = config.appKey;
         preferences.putString("adrop_appKey", appKey == null ? "" : appKey);
         preferences.putString("CUSTOM_PROPERTY", "{}");
      }

      // Observer registration is deferred to the executor as task 0 rather than done inline.
      internal.getExecutor().execute(new TaskRunnable(0));
   }

   /**
    * Wraps the id in {"uid": id} and passes the SHA-256 hex of that JSON, not the raw value, to
    * changeUid. Any exception, such as one raised when called before initialize, is only logged.
    */
   public static final void setUID(String uid) {
      try {
         AdropConfig config = AdropInternal.Companion.getInstance().getConfig();
         String uidJson = new JSONObject().put("uid", uid).toString();
         config.changeUid(StringUtils.sha256Hex(uidJson));
      } catch (Exception e) {
         new SimpleLogger(instance.getClass()).logError("setUID function can only be used after calling initialize.");
      }
   }

   @Override
   public final void onStart(LifecycleOwner owner) {
      try {
         // Runs on each foreground start of the process once task 0 has registered the observer.
         AdropInternal.Companion.getInstance().getConfig().syncRemoteConfig();
      } catch (Exception e) {
         // Ignored when the SDK is not initialized
      }
   }

   @Override
   public final void onStop(LifecycleOwner owner) {
      Application application;
      try {
         application = AdropInternal.Companion.getInstance().getApplication();
      } catch (Exception e) {
         return;
      }

      // A one-time WorkManager request flushes metrics after the process stops. It is skipped when
      // the application is unavailable.
      WorkRequest request = new OneTimeWorkRequest.Builder(AdropMetricsFlushWorker.class).build();
      WorkManager.getInstance(application).enqueue(request);
   }
}
