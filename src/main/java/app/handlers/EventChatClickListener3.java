/*
 * Click handler in FCEventChatActivity that acts on a writer's id (text1) and name (text2). Mode 0
 * hides the loading indicator and inserts a writer tag through the activity's static helper. Any
 * other mode turns the click into a whisper: after checks on the name, the group owner and
 * existing tags, it records "id:name" in the activity's whisperWriters list and prefixes the input
 * box with a scope marker naming the writer. The tag and whisper lists are rebuilt from the
 * current input first, so the conflict check sees the text as it stands.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.core.AppContext;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventChatActivity;

import java.util.ArrayList;

public final class EventChatClickListener3 implements View.OnClickListener {
    public final int mode;
    public final FCEventChatActivity activity;
    public final String text1;
    public final String text2;

    public EventChatClickListener3(FCEventChatActivity that, String text1,
                            String text2, int mode) {
        this.mode = mode;
        this.activity = that;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                FCEventChatActivity activity = this.activity;
                boolean needsRefresh = FCEventChatActivity.needsRefresh;
                activity.hideLoading();
                // Mode 0 returns here, so the whisper path below runs only for other modes.
                FCEventChatActivity.insertWriterTag(activity, this.text1, this.text2);
                return;
            default:
                break;
        }

        FCEventChatActivity activity = this.activity;
        boolean needsRefresh = FCEventChatActivity.needsRefresh;
        activity.hideLoading();
        // Both id and name are needed. If either is null, the click only hides the loading
        // indicator.
        if (this.text1 != null && this.text2 != null) {
            try {

                String writerName = this.text2;

                // Mention markup is removed so the name used in the marker and in the duplicate
                // check is the plain display name.
                String writerName2 = TextHelper.stripMentionMarkup(writerName);

                if (writerName2 == null ||
                        writerName2.length() == 0) {
                    SomoimHelper.logError("writer name error = " + writerName2);
                } else {

                    // Groups without an owner id get the upgrade dialog instead of a whisper.
                    if (!SomoimUtil.hasOwnerId(this.activity.group)) {
                        this.activity.showUpgradeDialog();
                    } else {


                        EditText origin = this.activity.inputPanel.editText;
                        String originInput = null;
                        // A null Editable is treated as empty text, so the scans below never
                        // receive null.
                        if (origin.getText() != null) {
                            originInput = origin.getText().toString();
                        } else {
                            originInput = "";
                        }


                        // These three calls refresh the activity's tag and whisper state from the
                        // text now in the box. The taggedWriters check that follows depends on
                        // them running first.
                        this.activity.collectTags(originInput);
                        this.activity.collectWhispers(originInput);
                        this.activity.removeStaleTags(originInput);
                        // Tagging and whispering are exclusive. If any writer is tagged, a toast
                        // says they can't be combined and the input is left unchanged.
                        if (this.activity.taggedWriters != null && this.activity.taggedWriters.size() > 0) {
                            PurchaseHelper.showToastOnUi(0,
                                    this.activity, "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                            return;
                        }

                        String whisperScope = "(" + writerName2 + "에게만)";
                        // If the input already holds this writer's marker, nothing is added, so
                        // repeated clicks don't stack the prefix. For the name A, the marker is
                        // "(A에게만)".
                        if (originInput == null ? false : originInput.contains(whisperScope)) {
                            Context appContext = AppContext.context;
                            return;
                        }

                        String writerId = this.text1;
                        // For id 17 and name A, this gives "17:A".
                        String markerTag = writerId + ':' + writerName2;


                        if (this.activity.whisperWriters == null) {
                            this.activity.whisperWriters = new ArrayList();
                        }

                        if (this.activity.whisperWriters != null) {
                            this.activity.whisperWriters.add(markerTag);
                        }

                        // The marker goes before the existing text with one space, and the cursor
                        // moves to the end. For input "hi" and name A, the box becomes "(A에게만)
                        // hi".
                        String newInput = whisperScope + ' ' + originInput;
                        origin.setText(newInput);
                        origin.setSelection(newInput.length());
                        PurchaseHelper.showViewFadeOut(origin, this.activity);
                    }
                }
            } catch (Exception e) {
                // Any exception on the whisper path is logged here and does not propagate out of
                // onClick.
                SomoimHelper.logException(e);
            }
        }
    }
}
