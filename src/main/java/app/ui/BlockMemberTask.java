/*
 * Blocks or unblocks one member against the server and mirrors the result locally. show2() shows
 * one of two messages, chosen by blockFlag. onCodeChanged(1) sends memberId, memberName and
 * blockFlag to the block_members/block_member endpoint. On result code 100 it updates the
 * BlockMembersDbHelper table, reloads the blocked ids, shows a toast and broadcasts a type 131
 * event. cancel() is redirected to a ProfileImageUploadTask, which can reach the base cancel
 * through callSuperCancel.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import app.check.MiscUtils;
import app.core.AppContext;
import app.db.BlockMembersDbHelper;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import org.json.JSONObject;

public final class BlockMemberTask extends BanReportDialog {
    /**
     * Read through MiscUtils.isYesFlag in both show2() and onCodeChanged(): a yes value means
     * block and any other value means unblock.
     */
    public final String blockFlag;
    public final String memberId;
    public final String memberName;

    public BlockMemberTask(Activity groupActivity, CompletionListener loader, String memberId, String memberName, String blockFlag) {
        super(groupActivity, loader);
        this.memberId = memberId;
        this.memberName = memberName;
        this.blockFlag = blockFlag;

        // payload comes from the base class and is recoloured as a TextView; if that fails, the
        // exception is only logged and construction still completes.
        try {
            ((TextView) payload).setTextColor(ColorPalette.colorText);
        } catch (Exception localException3) {
            SomoimHelper.logException(localException3);
        }
    }

    // Lets the UI-thread callback reach the base implementation of cancel()
    public static void callSuperCancel(BlockMemberTask task) {
        task.superCancel();
    }

    @Override
    public final void onCodeChanged(int paramInt) {
        // Only code 1 does any work. The finally block posts MainThreadTask(1, this) to the UI
        // thread on every exit from the try, including both early returns.
        if (paramInt == 1) {
            try {
                JSONObject localJSONObject = ApiRequest.buildDeviceParams();
                localJSONObject.put("mid", this.memberId);
                localJSONObject.put("mn", this.memberName);
                localJSONObject.put("block", this.blockFlag);
                ApiResponse response = ApiClient.performRequest(ApiRequest.create("block_members/block_member", localJSONObject, (Activity) this.activity));
                // A response flagged with an error returns without the server-error toast below.
                // That toast is reached only when the result code is not 100 or an exception was
                // caught and logged.
                if (response.hasError) {
                    return;
                }
                if (response.resultCode == 100) {
                    if (MiscUtils.isYesFlag(this.blockFlag)) {
                        // The local table changes only after the server returns code 100. Blocking
                        // writes a row and unblocking deletes by member_id, and loadBlockedIds()
                        // follows either one so the cached ids match the table.
                        ContentValues localContentValues = new ContentValues();
                        localContentValues.put("member_id", this.memberId);
                        localContentValues.put("member_name", this.memberName);
                        localContentValues.put("write_time", Integer.valueOf(SomoimUtil.nowTimeInt()));
                        BlockMembersDbHelper.getInstance().insertOrReplace(localContentValues);
                        BlockMembersDbHelper.getInstance().loadBlockedIds();
                        PurchaseHelper.showToastOnUi(0, (Activity) this.activity, "해당 회원이 차단되었습니다.");
                    } else {
                        String[] arrayOfString = {this.memberId};
                        BlockMembersDbHelper.getInstance().deleteRows("member_id = ?", arrayOfString);
                        BlockMembersDbHelper.getInstance().loadBlockedIds();
                        PurchaseHelper.showToastOnUi(0, (Activity) this.activity, "차단이 해제되었습니다.");
                    }
                    // Sent for both block and unblock, carrying type 131 and the memberId as
                    // extras.
                    Intent localIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    localIntent.putExtra("type", 131);
                    localIntent.putExtra("memberId", this.memberId);
                    SomoimUtil.sendBroadcastSafe(AppContext.context, localIntent, true);
                    return;
                }
            } catch (Exception localException) {
                SomoimHelper.logException(localException);
            } finally {
                ((Activity) this.activity).runOnUiThread(new MainThreadTask(1, this));
            }
            PurchaseHelper.showServerError((Activity) this.activity);
        }

    }

    @Override
    public final void show2() {
        try {
            if (MiscUtils.isYesFlag(this.blockFlag)) {
                showMessage("차단하기", "이 회원이 쓴 글과 댓글 내용이 보이지 않게 됩니다. 해당 회원을 차단하시겠습니까?");
            } else {
                showMessage("차단해제", "이 회원 차단을 해제하시겠습니까?");
            }
            return;
        } catch (Exception localException) {
            SomoimHelper.logException(localException);
        }
    }

    @Override
    public final void cancel() {
        try {
            // Runs ProfileImageUploadTask instead of the base cancel; the base cancel is reached through
            // callSuperCancel.
            new ProfileImageUploadTask(this, 1).execute(new Object[0]);
            return;
        } catch (Exception localException) {
            SomoimHelper.logException(localException);
        }
    }

    private void superCancel() {
        super.cancel();
    }
}
