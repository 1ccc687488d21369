/*
 * Handles the result of a Kakao share as a Kotlin two-argument function, whose first argument is
 * the SharingResult and whose second is a Throwable. An error is logged and a message is shown
 * through PurchaseHelper.showPurchaseError. Otherwise the result's intent is launched through the
 * activity, which must be a BaseActivity. Kind 0 skips the message when activity is null, while
 * the other kinds do not check. Exceptions are logged, and null is returned in every case.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.kakao.sdk.share.model.SharingResult;

import app.base.BaseActivity;
import kotlin.jvm.functions.Function2;

public final class ShareCallback implements Function2
{
  public final int kind;
  public final Activity activity;

  public ShareCallback(Activity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object param1, Object param2)
  {
    switch (kind) {
    case 0:
      Activity activity = this.activity;
      SharingResult rs = (SharingResult)param1;
      Throwable error = (Throwable)param2;

      try {
        if (error != null) {
          SomoimHelper.logError("카카오링크 보내기 실패 : " + error);

          if (activity != null) {
            PurchaseHelper.showPurchaseError(activity, "카카오톡을 최신버전으로 업데이트해주세요.");
          }
        }
        else if (rs != null) {
          Intent si = rs.getIntent();
          ((BaseActivity)activity).launch(si);
        }
      }
      catch (Exception e) {
        SomoimHelper.logException(e);
      }
      break;
    default:
      activity = this.activity;
      rs = (SharingResult)param1;
      error = (Throwable)param2;

      try {
        if (error != null) {
          SomoimHelper.logError("카카오링크 보내기 실패 : " + error);

          PurchaseHelper.showPurchaseError(activity, "카카오톡을 최신버전으로 업데이트해주세요.");
        }
        else if (rs != null) {
          Intent si = rs.getIntent();
          ((BaseActivity)activity).launch(si);
        }
      }
      catch (Exception e) {
        SomoimHelper.logException(e);
      }
    }

    return null;
  }
}
