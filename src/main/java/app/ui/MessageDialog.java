/*
 * Builds one of two dialogs from an inflated layout and acts on confirmation in cancel, branching
 * on the mode that each constructor sets. In mode 0, cancel sends the group and the trimmed invite
 * message to the ArticleCallback's activity, or shows a toast when the text is blank. In mode 1,
 * it starts a ProfileImageUploadTask with the member's fcid. The listener and target fields are
 * loosely typed and cast back in cancel, so their real classes must match the mode.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import android.os.Parcelable;
import app.handlers.ArticleCallback;
import app.model.GroupMember2;
import app.model.MoimGroup;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCNGArticleActivity;

public final class MessageDialog extends DialogBase {
    // 0: invite message dialog, 1: ban confirmation dialog
    public final int mode;
    /**
     * In cancel this is cast to ArticleCallback for mode 0 or to RequestHandler for mode 1. When
     * it is null the action is skipped, but the dialog is still dismissed.
     */
    public final DismissListener listener3;
    /**
     * Holds a MoimGroup in mode 0 and a GroupMember2 in mode 1.
     */
    public final Parcelable target;

    public MessageDialog(FragmentActivity context, RequestHandler listener, GroupMember2 obj) {
        super(context, listener);
        this.mode = 1;
        this.listener3 = listener;
        this.target = obj;
        try {
            // The layout is passed to createViewDialog with a null title, and the base class's
            // callbacks serve as the button listener.
            View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_alertdialog_banreport_todayevent, null);
            this.dialog = PurchaseHelper.createViewDialog(context, null, view, (BlackContentAlertListener) this.callbacks);
            setListeners();
            // The report row's clicks go to a ClickDispatcher3 built with code 9 and this dialog.
            view.findViewById(R.id.report_layout).setOnClickListener(new ClickDispatcher3(9, this));
            ((TextView) view.findViewById(R.id.report_text)).setText("신고할 내용이 있다면 알려주세요.");
            ((TextView) view.findViewById(R.id.main_text)).setText("정당하지 않은 사유(이유없는 강퇴, 성별에 따른 강퇴)로 사용 시 이용이 제한될 수 있습니다.\n" + obj.nickname + "님을 강퇴하시겠습니까?");
        } catch (Exception e4) {
            // A failure here is only logged, so the dialog may be left partly built.
            SomoimHelper.logException(e4);
        }
    }

    @Override
    public void cancel() {
        switch (this.mode) {
            case 0:
                try {
                    // If the mode 0 constructor failed before assigning editText, the resulting
                    // exception is caught below and logged.
                    String trimmedText = ViewHelper.getTrimmedText((EditText) this.editText);
                    // Blank text keeps the dialog open and shows a toast. Only nonblank text is
                    // sent, and only then is the dialog dismissed.
                    if (!TextHelper.isBlank(trimmedText)) {
                        Object obj = this.listener3;
                        if (obj != null) {
                            ArticleCallback articleCallback = (ArticleCallback) obj;
                            MoimGroup moimGroup = (MoimGroup) this.target;
                            Object[] objArr = new Object[2];
                            objArr[0] = moimGroup;
                            objArr[1] = trimmedText;
                            // The activity receives code 11 with the group first and the message
                            // second.
                            articleCallback.activity.z(11, objArr);
                        }
                        dismiss2();
                        return;
                    }
                    PurchaseHelper.showToastOnUi(0, (Activity) this.activity, "초대 메시지를 작성해주세요");
                    return;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
            default:
                try {
                    RequestHandler requestHandler = (RequestHandler) this.listener3;
                    if (requestHandler != null) {
                        // The member's fcid is the only value passed to the task.
                        Object[] objArr2 = {((GroupMember2) this.target).fcid};
                        try {
                            // If starting the task fails, the method returns before dismiss2, so
                            // the dialog stays open.
                            new ProfileImageUploadTask(requestHandler.screen, 3).execute(objArr2);
                        } catch (Exception e8) {
                            SomoimHelper.logException(e8);
                            SomoimHelper.logError("mListener onComplete return false");
                            return;
                        }
                    }
                    dismiss2();
                    return;
                } catch (Exception e10) {
                    SomoimHelper.logException(e10);
                    return;
                }
        }
    }

    public MessageDialog(FCNGArticleActivity fCNGArticleActivity, MoimGroup moimGroup, ArticleCallback articleCallback) {
        super(fCNGArticleActivity, articleCallback);
        this.mode = 0;
        this.listener3 = articleCallback;
        this.target = moimGroup;
        try {
            View inflate = ((LayoutInflater) fCNGArticleActivity.getSystemService("layout_inflater")).inflate(R.layout.view_alertdialog_inviteneighbor, null);
            // The EditText is stored as a TextView in editText and cast back to EditText in
            // cancel.
            TextView textView = (EditText) inflate.findViewById(R.id.edittext);
            this.editText = textView;
            textView.setHint("초대 메시지를 작성해주세요.");
            textView.setHintTextColor(ColorPalette.colorDivider);
            Dialog createViewDialog = PurchaseHelper.createViewDialog(fCNGArticleActivity, "초대하기", inflate, (BlackContentAlertListener) this.callbacks);
            this.dialog = createViewDialog;
            // A touch outside the dialog no longer closes it. Other ways of closing it are
            // unaffected.
            createViewDialog.setCanceledOnTouchOutside(false);
            setListeners();
        } catch (Exception e4) {
            SomoimHelper.logException(e4);
        }
    }
}
