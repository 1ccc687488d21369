/*
 * Dialog click handler that starts a background task on the owning adapter's fragment for one chat
 * message.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.ChatMessage;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int mode;
    public final GroupChatAdapter owner;
    public final ChatMessage target;

    public DialogClickListener2(GroupChatAdapter owner, ChatMessage target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every dialog button runs the same task. Mode 0 picks
        // task 8 and any other mode picks task 9.
        switch (mode) {
            case 0:
                owner.fragment.executeBackground(8, target);
                break;
            default:
                owner.fragment.executeBackground(9, target);
                break;
        }
    }
}
