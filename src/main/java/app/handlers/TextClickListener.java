/*
 * Handles a click that targets a person, given by prefix and by a name in text, inside
 * EventChatFragment. Mode 0 hides the bottom layout and inserts a mention through insertMention.
 * Every other mode turns the click into a whisper: it prefixes the input text with a marker naming
 * the person and records prefix:name in the fragment's whisperList.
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

import com.dralevel.somoim.ui.FCEventActivity;

import java.util.ArrayList;

public final class TextClickListener implements View.OnClickListener {

    public final EventChatFragment owner;
    public final int mode;

    public final String text;
    public final String prefix;

    public TextClickListener(EventChatFragment owner, String prefix, String text, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.prefix = prefix;
        this.text = text;
    }


    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                owner.hideBottomLayout();
                EventChatFragment.insertMention(owner, prefix, text);
                return;
            }
            default: {
                // 메시지 앞에 타겟을 추가해야 함
                owner.hideBottomLayout();

                String whisperTarget = prefix;
                String name = text;
                // A null prefix or text ends the click after the bottom layout has already been
                // hidden.
                if (whisperTarget == null  || name == null) return;
                try {
                    name = TextHelper.stripMentionMarkup(name);
                    if (name == null || name.length() == 0) {
                        SomoimHelper.logError("writer name error = " + name);
                        return;
                    }

                    // Without an owner id on the group, the join prompt is shown and the input is
                    // left untouched.
                    if (!SomoimUtil.hasOwnerId(owner.getGroup())) {
                        FCEventActivity activity = (FCEventActivity)owner.activity;
                        if (activity!= null) {
                            activity.showJoinPrompt();
                        }
                        return;
                    }

                    EditText compartmentMessage = owner.inputBar.messageInput;

                    String text = "";
                    if (compartmentMessage.getText() != null) {
                        text = compartmentMessage.getText().toString();
                    }
                    // The fragment's mention and whisper lists are rebuilt from the current input
                    // before the check below, so they match what is typed now.
                    owner.collectMentions(text);
                    owner.collectWhisperTargets(text);
                    owner.removeStaleMentions(text);

                    // Mentions and whispers are exclusive: if any mention is present, a toast says
                    // the two can't be used together and nothing is added.
                    if(owner.mentionList != null && owner.mentionList.size() > 0) {
                        PurchaseHelper.showToastOnUi(0, owner.getActivity(),"태깅과 귓속말은 동시에 사용할 수 없습니다.");
                    } else {
                        // If the text already holds this name's marker, the click changes nothing,
                        // so the same whisper is never added twice.
                        if (text != null && text.contains("(" + name + "에게만)")) {
                            Context context = AppContext.context;
                        } else {
                            String sentMentionName = whisperTarget + ":" + name;
                            if (owner.whisperList == null) {
                                owner.whisperList = new ArrayList<String>();
                            }
                            if (owner.whisperList != null) {
                                owner.whisperList.add(sentMentionName);
                                // Example: prefix "123", name "Kim" and input "hi" record
                                // "123:Kim", and the input becomes "(Kim에게만) hi" with the cursor
                                // at its end.
                                text = "(" + name + "에게만) " + text;
                                compartmentMessage.setText(text);
                                compartmentMessage.setSelection(text.length());
                                PurchaseHelper.showViewFadeOut(compartmentMessage,owner.getActivity());
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }

    }
}
