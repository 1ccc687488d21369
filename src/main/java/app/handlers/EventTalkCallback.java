/*
 * Receives callbacks from the event chat fragment's dialogs, lists and result sources, and turns
 * each one into a change on EventChatFragment. The largest paths insert a mention "@name" or a
 * whisper marker "(name에게만)" into the chat input. Each path first works the current text into
 * mentionList and whisperList, refuses to mix the two kinds and caps non-managers at 7 targets. It
 * then records "id:name" and replaces the typed trigger before the caret. The other callbacks log
 * analytics, refresh panels, store the today event or launch screens.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import app.base.BaseActivity;
import app.core.AppContext;
import app.model.GroupEvent;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.SavedLink;
import app.strings.StringUtil;
import app.ui.Callback;
import app.ui.DialogListener;
import app.ui.TaggingCallback;
import app.util.PurchaseHelper;
import app.util.ResultListener;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCSurveyActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import java.util.ArrayList;

public final class EventTalkCallback implements TaggingCallback, DialogListener, ResultListener, Callback {
   public final EventChatFragment owner;

   public EventTalkCallback(EventChatFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onClose() {
      EventChatFragment fragment = this.owner;
      // Closing logs two analytics events: a chat stat bundle built from the group, and a path
      // under the shared somoim_android_2022 event name.
      fragment.analytics.logEvent("fc_send_todayevent_chat", SomoimHelper.buildChatStatBundle(fragment.getGroup(), null));
      fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("today_event", "/createCommentTodayEvent"));
   }

   @Override
   public void onComplete2() {
      this.owner.cancelWhisperPanel();
   }

   @Override
   public void onConfirm(GroupEvent event) {
   }

   @Override
   public void onDismiss() {
      Context context = AppContext.context;
      // Only on API level 35 and above does dismissal reset the panel's keyboardShown flag and lay
      // it out again.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
         EmoticonPanel panel = this.owner.emoticonPanel;
         if(panel != null) {
            panel.keyboardShown = false;
            this.owner.emoticonPanel.refreshLayout();
         }
      }
   }

   @Override
   public void onError(GroupEvent event, String flag) {
      EventChatFragment fragment = this.owner;

      try {
         // A null event is logged and ignored, leaving todayEvent as it was.
         if(event == null) {
            SomoimHelper.logError("tei is null error");
            return;
         }

         // todayEvent is stored before refreshChatList, so the refresh works with the new event.
         fragment.todayEvent = event;
         fragment.refreshChatList();
         // A set flag refreshes the join view; an unset flag logs the unjoin analytics event
         // instead.
         if(StringUtil.isSet(flag)) {
            fragment.updateJoinChatView();
            return;
         }

         fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("today_event", "/unJoinTodayEvent"));
      } catch (Exception e) {
         SomoimHelper.logException(e);
      }
   }

   @Override
   public void onItemAdded(GroupMember member) {
      EventChatFragment fragment = this.owner;

      try {
         String writerId = member.memberId;
         String writerName = member.memberName;
         // The "id:name" entry needs both id and name, so either one being null aborts with a log.
         if(writerId == null || writerName == null) {
            SomoimHelper.logError("writer_id = " + writerId + ", writer_name = " + writerName);
            return;
         }

         String name = TextHelper.stripMentionMarkup(writerName);
         if(name == null || name.length() == 0) {
            SomoimHelper.logError("limit error writer_name = " + name);
            return;
         }

         EditText input = fragment.inputBar.editText;
         String text;
         if(input.getText() != null) {
            text = input.getText().toString();
         } else {
            text = "";
         }

         // These calls run on the current text before whisperList and mentionList are checked
         // below.
         fragment.collectWhisperTargets(text);
         fragment.removeStaleMentions(text);
         fragment.removeStaleWhispers(text);
         ArrayList whispers = fragment.whisperList;
         // Any whisper target blocks tagging; onItemRemoved applies the reverse rule.
         if(whispers != null && whispers.size() > 0) {
            PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
            return;
         }

         // A name already mentioned in the text is ignored without a message, so the list gets no
         // second entry for it.
         if(text != null && text.contains("@" + name)) {
            Context context = AppContext.context;
            return;
         }

         if(!fragment.isManager()) {
            ArrayList mentions = fragment.mentionList;
            // Managers skip this cap; for everyone else, once 7 mentions exist, an eighth is
            // refused.
            if(mentions != null && mentions.size() >= 7) {
               PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "최대 7명까지 가능합니다.");
               return;
            }
         }

         String entry = writerId + ":" + name;
         if(fragment.mentionList == null) {
            fragment.mentionList = new ArrayList<>();
         }

         ArrayList mentions = fragment.mentionList;
         if(mentions != null) {
            mentions.add(entry);
         }

         // replace the typed "@keyword" with the full mention
         String keyword = fragment.whisperTarget;
         // The typed trigger is "@" plus the current keyword. For example, with text "hi @ki",
         // caret 6 and keyword "ki", typed is "@ki" and start is 3. The character at 3 is "@", so
         // the result is "hi @Name " with the caret at 9. If that character is not "@", start
         // moves one place right: that character is kept and only the rest of the span is
         // replaced.
         String typed = keyword != null && keyword.length() > 0 ? "@" + fragment.whisperTarget : "@";
         int selectionEnd = input.getSelectionEnd();
         int start = selectionEnd - typed.length();
         int end = start + 1;
         String mention = "@" + name + " ";
         if(end <= 0 || !text.substring(start, end).equals("@")) {
            start = end;
         }

         String newText = text.substring(0, start) + mention + text.substring(selectionEnd, text.length());
         // ignoreTextChange is raised only around setText, and finally lowers it on every path,
         // including the early returns.
         fragment.ignoreTextChange = true;
         input.setText(newText);
         input.setSelection(start + mention.length());
         // After insertion the trigger state is reset: mentionStart goes to 0, whisperTarget to
         // null, and whisper mode is cleared.
         fragment.mentionStart = 0;
         fragment.whisperTarget = null;
         fragment.clearWhisperMode(true);
      } catch (Exception e) {
         SomoimHelper.logException(e);
      } finally {
         fragment.ignoreTextChange = false;
      }
   }

   @Override
   public void onItemRemoved(GroupMember member) {
      EventChatFragment fragment = this.owner;

      try {
         // Whispering first requires the group to have an owner id; otherwise the join dialog is
         // shown when the activity exists.
         if(!SomoimUtil.hasOwnerId(fragment.getGroup())) {
            FCEventActivity eventActivity = (FCEventActivity)fragment.activity;
            if(eventActivity != null) {
               eventActivity.showJoinDialog();
            }
            return;
         }

         String writerId = member.memberId;
         String writerName = member.memberName;
         if(writerId == null || writerName == null) {
            SomoimHelper.logError("writer_id = " + writerId + ", writer_name = " + writerName);
            return;
         }

         String name = TextHelper.stripMentionMarkup(writerName);
         if(name == null || name.length() == 0) {
            SomoimHelper.logError("limit error writer_name = " + name);
            return;
         }

         EditText input = fragment.inputBar.editText;
         String text;
         if(input.getText() != null) {
            text = input.getText().toString();
         } else {
            text = "";
         }

         // Here collectMentions runs instead of collectWhisperTargets, and any remaining mention
         // blocks the whisper.
         fragment.collectMentions(text);
         fragment.removeStaleMentions(text);
         ArrayList mentions = fragment.mentionList;
         if(mentions != null && mentions.size() > 0) {
            PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
            return;
         }

         // A marker already in the text for this name is ignored, and no duplicate entry is added.
         if(text != null && text.contains("(" + name + "에게만)")) {
            Context context = AppContext.context;
            return;
         }

         if(!fragment.isManager()) {
            ArrayList whispers = fragment.whisperList;
            if(whispers != null && whispers.size() >= 7) {
               PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "최대 7명까지 가능합니다.");
               return;
            }
         }

         String entry = writerId + ":" + name;
         if(fragment.whisperList == null) {
            fragment.whisperList = new ArrayList<>();
         }

         ArrayList whispers = fragment.whisperList;
         if(whispers != null) {
            whispers.add(entry);
         }

         // replace the typed "(keyword" with the full whisper marker
         String keyword = fragment.whisperTarget;
         // The replacement works as for mentions, with "(" as the trigger. For example, text "(ki"
         // with caret 3 and keyword "ki" becomes "(Name에게만) " with the caret at its end.
         String typed = keyword != null && keyword.length() > 0 ? "(" + fragment.whisperTarget : "(";
         int selectionEnd = input.getSelectionEnd();
         int start = selectionEnd - typed.length();
         int end = start + 1;
         String whisper = "(" + name + "에게만) ";
         if(end <= 0 || !text.substring(start, end).equals("(")) {
            start = end;
         }

         String newText = text.substring(0, start) + whisper + text.substring(selectionEnd, text.length());
         fragment.ignoreTextChange = true;
         input.setText(newText);
         input.setSelection(start + whisper.length());
         fragment.mentionStart = 0;
         fragment.whisperTarget = null;
         fragment.clearWhisperMode(true);
      } catch (Exception e) {
         SomoimHelper.logException(e);
      } finally {
         fragment.ignoreTextChange = false;
      }
   }

   @Override
   public void onOpen(GroupEvent event) {
      EventChatFragment.applyTodayEvent(this.owner, event);
   }

   @Override
   public void onResult(SavedLink link) {
      // A saved link is applied by ListUpdateTask5 mode 5 on the UI thread, through the owner's
      // runOnUi.
      ListUpdateTask5 task5 = new ListUpdateTask5(this, 5, link);
      this.owner.runOnUi(task5);
   }

   @Override
   public void onResult(String message, MoimGroup group) {
      // Only the message is used; the group argument is not passed on.
      this.owner.openMessageDialog(message, null);
   }

   @Override
   public void onRetry() {
      BaseActivity activity = (FCEventActivity)this.owner.activity;
      if(activity != null) {
         Intent intent = new Intent(activity, FCSurveyActivity.class);
         // The survey opens with surveyType 11; nothing happens when the fragment has no activity.
         intent.putExtra("surveyType", 11);
         activity.launch(intent);
      }
   }

   @Override
   public void onSelect(GroupEvent event) {
      this.owner.showTodayEventTip(event);
   }
}
