/*
 * Shows a price-cut notice to users who hold a premium subscription, and tells the server when
 * they confirm it. checkPriceClickPopup returns early when the subscription count is zero.
 * Otherwise it shows a dialog that can't be dismissed. Confirming starts a thread running
 * FCRunnable, which sends the report through sendPriceClickToServer. Cancelling checks again and
 * shows the notice once more, so a subscriber can leave only through the confirm button.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCMyInfo;

import org.json.JSONObject;

public class FCPriceClickHelper {

    /**
     * Volatile, so a write made on one thread is seen by reads on others; checkPriceClickPopup
     * itself does not read it.
     */
    public static volatile boolean sShouldCheckPriceClickPopup = false;

    // /////////////////////////////////////////////////////////////////////////
    // main
    // /////////////////////////////////////////////////////////////////////////

    public static void checkPriceClickPopup(final Activity ac) {

        FCLog.tLog("START");

        try {
            // Number of active subscriptions to a fixed product code; zero or less means no popup.
            int i = FCPurchaseHelper.getSubscribingPremiumCount("01010301001");
            if (i <= 0) {
                FCLog.eLog("no item exists");
                return;
            }

            AlertDialog.Builder alertDialogBuilder = FCAlertDialog.getAlertDialogBuilder(ac);
            alertDialogBuilder.setTitle("프리미엄모임권 재구독");
            alertDialogBuilder.setMessage("프리미엄모임권이 가격인하 되었습니다. (한국정부에 세금으로 내는 부가세 미포함 기준 1400원 인하) 구독취소 후 재구독을 권장합니다.");
            // Not cancelable, so back or an outside touch can't close it; the user must choose a
            // button.
            alertDialogBuilder.setCancelable(false);

            // positive
            alertDialogBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                // The report is sent on a new thread so the server request does not run on the
                // thread handling the click.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // 서버에 알림
                    new Thread(new FCRunnable(METHOD_SEND_PRICE_CLICK_TO_SERVER)).start();
                }
            });

            // negative
            alertDialogBuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                // Cancel calls checkPriceClickPopup again, which builds and shows a fresh copy of
                // this dialog while the subscription lasts, then also shows a reminder alert.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // check again -> popup again
                    checkPriceClickPopup(ac);

                    FCAlertDialog.showAlertDialog(ac, "알림 내용을 확인해주세요.");
                }
            });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }
        catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // send to DB
    // /////////////////////////////////////////////////////////////////////////

    private static final int METHOD_SEND_PRICE_CLICK_TO_SERVER = 1;

    /**
     * The result is only logged; nothing goes back to the dialog, and a failed request is not
     * retried.
     */
    private static void sendPriceClickToServer() {
        FCLog.tLog("START");

        try {
            String phoneNum = FCMyInfo.myInfo().phoneNum;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("os", "01");
            jsonObj.put("pn", phoneNum);
            FCServerRequest request = FCServerRequest.createRequest("price_click/price_click", jsonObj);
            request.background = true;

            FCServerResponse response = FCServerConnect.connect(request);
            // A finished response ends the method; any code other than 100 is ignored.
            if (response.finished)
                return;
            if (response.resCode == 100) {
                FCLog.tLog("res success");
                return;
            }
        }
        catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // runnable
    // /////////////////////////////////////////////////////////////////////////

    private static class FCRunnable extends FCBaseRunnable {

        public FCRunnable(int method, Object ... object) {
            super(method, object);
        }

        @Override
        public void run() {
            // Dispatches on the method code given to the constructor; other codes do nothing.
            if (mMethodCode == METHOD_SEND_PRICE_CLICK_TO_SERVER)
                sendPriceClickToServer();
        }
    }

}
