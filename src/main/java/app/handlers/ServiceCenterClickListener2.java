/*
 * Handles the two buttons of a service center screen. Mode 0 opens the in-app help web screen. Any
 * other mode opens an email composer through a chooser, prefilled with a subject and a body that
 * includes the device's Android release and the app version.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.base.BaseActivity;
import app.core.AppContext;
import app.ui.ScreenAdapter;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCHelpServiceWebActivity;
import com.dralevel.somoim.ui.FCServiceCenterActivity;

public final class ServiceCenterClickListener2 implements View.OnClickListener {
   public final int mode;
   public final ScreenAdapter holder;

    public ServiceCenterClickListener2(ScreenAdapter holder, int mode) {
         this.mode = mode;
         this.holder = holder;
    }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            BaseActivity activity = (FCServiceCenterActivity) this.holder.host;
            int defaultMode = FCServiceCenterActivity.DEFAULT_MODE;
            activity.launch(new Intent(activity, FCHelpServiceWebActivity.class));
            return;
         }
         default: {
            Activity activity = (FCServiceCenterActivity) this.holder.host;
            try {
               // The body asks the user to read the help section in settings first, says replies
               // may take up to three days, and asks for the registered phone number and group
               // name. The Android release and app version are appended at the end.
               String body = "\n문의전에 설정탭에 있는 '도움말'을 먼저 확인해주세요. 문의량이 많은 관계로 답변은 최대 3일까지 소요될 수 있습니다.\n(문의시 가입하신 전화번호와 모임명도 함께 알려주세요)\n안드로이드버전 : "
                       + Build.VERSION.RELEASE + ", 소모임버전 : " + AppContext.getVersionName();
               // SENDTO with a mailto URI limits the choice to apps that handle that scheme, and
               // the chooser title asks the user to pick one.
               Intent intent = new Intent("android.intent.action.SENDTO");
               intent.setType("text/plain");
               intent.putExtra("android.intent.extra.SUBJECT", "소모임에 문의합니다.");
               intent.putExtra("android.intent.extra.TEXT", body);
               intent.setData(Uri.parse("mailto:support@helpdesk.example"));
               // NEW_TASK is set on the inner mail intent, while the chooser is started from the
               // activity itself.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               activity.startActivity(Intent.createChooser(intent, "선택해주세요."));
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         }
     }
   }
}
