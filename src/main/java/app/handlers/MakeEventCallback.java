/*
 * Serves a make-event activity as image-pick result listener, LiveData observer and completion
 * listener. onFileReady resizes a picked image into a cache path and starts task 3 on success.
 * Whatever happens, a delete of the picked file is attempted and the selector is released.
 * onChanged takes a purchase list in mode 0 and an integer billing state in other modes. Purchases
 * matching the activity's productId start task 7 with a receipt, and a success state restarts the
 * purchase when purchaseState is set. onComplete starts task 6.
 */
package app.handlers;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Observer;

import app.core.AppContext;
import app.model.PurchaseReceipt;
import app.ui.CompletionListener;
import app.util.ImagePicker;
import app.util.ImageUtils;
import app.util.PickResultListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import billing.BillingManager;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCMakeEventActivity;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class MakeEventCallback implements Observer, CompletionListener, PickResultListener {
   public final int mode;
   public final FCMakeEventActivity activity;

    public MakeEventCallback(FCMakeEventActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFileReady(File file) {
       FCMakeEventActivity activity = this.activity;

       try {
          Uri uri = Uri.fromFile(file);
          file.getPath();
          file.length();
          // imagePath is assigned before the resize runs, so it is set even when the resize fails.
          // The image is bounded to 1250 by 1250. A positive result is an error code shown to the
          // user; zero or below continues with executeTask(3).
          int result = ImagePicker.resizeImageTo(0, uri, -1L,
                  ImageUtils.buildCachePath(100, activity.imagePath = "temp_group_" + activity.group.groupId), 1250, 1250);
          if (result > 0) {
             // The log text reports a failed resize of a large image, with the error code
             // appended.
             SomoimHelper.logError("#0 큰 이미지 리사이즈 fail (" + result + ")");
             activity.showImageErrorToast(result);
          } else {
             activity.executeTask(3);
          }
       } catch (Exception e) {
          SomoimHelper.logError("CROP : exception = " + e.getMessage());
          // Any exception is shown to the user with the fixed code 199, the same toast path a
          // positive resize result takes.
          activity.showImageErrorToast(199);
       } finally {
          // The finally block runs after success, an error code or an exception alike, so the
          // delete and the selector reset happen in every outcome.
          SomoimUtil.deleteFileQuietly(file);
          activity.imageSelector = null;
       }
    }

   @Override
   public void onCancelled() {
      // Cancelling only clears the selector; nothing is resized or deleted.
      this.activity.imageSelector = null;
   }

   @Override
   public void onChanged(Object obj) {
      switch (this.mode) {
        case 0: {
          List purchases = (List) obj;
          Objects.toString(purchases);
          Context context = AppContext.context;
          // A null list is ignored. A non-null list is treated as holding billing Purchase
          // objects.
          if (purchases != null) {
             FCMakeEventActivity activity = this.activity;
             boolean finishOnResume = FCMakeEventActivity.finishOnResume;
             try {
                // The flag is cleared before processPurchases, so one setting of the flag
                // processes one emitted list and later emissions skip this step.
                if (activity.pendingRefresh) {
                   activity.pendingRefresh = false;
                   PurchaseHelper.processPurchases(purchases);
                }

                // Without a productId no purchase is matched. Each purchase is wrapped in a
                // receipt and compared by item id, and every match starts task 7, so two matching
                // purchases start it twice.
                if (activity.productId != null) {
                   for (Purchase purchase : (List<Purchase>) purchases) {
                      PurchaseReceipt receipt = new PurchaseReceipt(purchase);
                      String productId = activity.productId;
                      if (TextHelper.safeEquals(receipt.itemId, productId)) {
                         Objects.toString(purchase);
                         Context appContext = AppContext.context;
                         activity.executeTask(7, receipt);
                         BillingManager billingClient = activity.billingClient;
                         // A still-set connected flag is consumed here: it is reset and the
                         // success is logged once as a billing exception report.
                         if (billingClient.connected) {
                            billingClient.connected = false;
                            PurchaseHelper.logCrashWithOwnerId(new FCBillingException("Purchase Success (after retry connect)"));
                         }
                      }
                   }
                }
             } catch (Exception e) {
                SomoimHelper.logException(e);
             }
          }
          return;
        }
        default: {
          Integer state = (Integer) obj;
          Objects.toString(this.activity.purchaseState);
          Context context = AppContext.context;
          // A restart needs both a non-null purchaseState and a state equal to SUCCESS_FLAG. The
          // state is unboxed only when purchaseState is non-null, because && short-circuits.
          if (this.activity.purchaseState != null && state.intValue() == BillingManager.SUCCESS_FLAG) {
             FCMakeEventActivity.startBillingPurchase(this.activity);
          }
          return;
        }
      }
   }

   @Override
   public void onComplete() {
      Object[] args = new Object[0];
      this.activity.executeTask(6, args);
   }

   @Override
   public void onDismiss() {
      boolean finishOnResume = FCMakeEventActivity.finishOnResume;
   }
}
