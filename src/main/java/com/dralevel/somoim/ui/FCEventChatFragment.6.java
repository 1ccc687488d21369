package com.dralevel.somoim.ui;

import android.app.Service;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.view.FCInputTextView;
import com.dralevel.somoim.view.FCTaggingPopupView;

import java.util.ArrayList;
import java.util.ListIterator;

public class FCEventChatFragment extends FCBaseFragment {
    /**
     * Each entry is "memberId:memberName" and mirrors a tag or whisper in the input text.
     */
    private ArrayList<String> mTaggingList;
    private ArrayList<String> mWhisperList;
    private int mSearchingTagType;
    private String mTempTagSearchingText;
    private int mSelectedTempTagIndex;
    private boolean mIsShowingTaggingPopup;
    private boolean mIsTagParsing;
    private FCTaggingPopupView mTaggingPopupView;
    private final FCTaggingPopupView.TaggingPopupListener mTaggingPopupListener;
    private FCInputTextView mInputTextView;
    private volatile long mLastPreparseTime;
    private volatile boolean mShouldParsing,mIsParsing;
    private volatile int mSelectedIndex;
    private ArrayList<FCGroupChat> mMessages;
    private RelativeLayout mChatProfileMenuView;
    private FCEventActivity mActivity;
    private final Object syncMessages;
    private void hideChatProfileMenu() {
        if (mChatProfileMenuView != null) {
            mChatProfileMenuView.setVisibility(View.GONE);
        }
    }
    private void touchSetManagerTripButton(final FCGroupMember groupMember, final String tripYn) {
        // A null member shows a retry toast and starts spinner task 6 instead of opening the
        // dialog.
        if(groupMember==null){
            FCToast.showFCToast(getActivity(), "잠시후에 다시 시도해주세요.");
            runSpinnerThread(6);
            return;
        }
        try{
            // "Y" appoints the member as deputy trip leader. Any other value returns them to a
            // regular member. A null tripYn throws here and is only logged.
            String message=tripYn.equals("Y")? groupMember.memberName +"님을 부동행장으로 임명하시겠습니까?":groupMember.memberName+"님을 일반멤버로 변경 하시겠습니까?";
            FCAlertDialog.showAlertDialog2(getActivity(), message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runs only after confirmation, passing the member and the flag to dialog task
                    // 7.
                    runDialogThread(7, new Object[]{groupMember, tripYn});
                }
            });
        }catch (Exception e){
            FCLog.exLog(e);
        }
    }

    private void touchBanTripButton(FCGroupMember groupMember, String tripYn) {
        if(groupMember==null){
            FCToast.showFCToast(getActivity(), "잠시후에 다시 시도해주세요.");
            runSpinnerThread(6);
            return;
        }
        touchBanButton(groupMember, tripYn);
    }
    /**
     * Entries have the form "memberId:memberName". A name with no known member gets the id "N"
     * plus the current time. An entry already in the list is not added again.
     */
    private void parseTagMessage(String text) {
        try {
            ArrayList<String> taggedMemberNames = FCString.parseTag(text);
            if (taggedMemberNames == null || taggedMemberNames.size() == 0) {
                return;
            }
            if (mTaggingList == null) {
                mTaggingList = new ArrayList<>();
            }
            for (String memberName : taggedMemberNames) {
                String memberId = null;
                FCGroupMember item = getGroupMemberByName(memberName);
                if (item != null && item.memberId != null) {
                    memberId = item.memberId;
                }
                if (memberId == null) {
                    memberId = "N" + FCDateHelper.getNowTime();
                }
                String tag = memberId + ":" + memberName;
                if (!mTaggingList.contains(tag)) {
                    mTaggingList.add(tag);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void parseWhisperMessage(String text) {
        try {
            ArrayList<String> whisperedMemberNames = FCString.parseWhisper(text);

            if (whisperedMemberNames == null || whisperedMemberNames.size() == 0) {
                return;
            }
            if (mWhisperList == null) {
                mWhisperList = new ArrayList<>();
            }
            for (String memberName : whisperedMemberNames) {
                String memberId = null;
                FCGroupMember item = getGroupMemberByName(memberName);
                if (item != null && item.memberId != null) {
                    memberId = item.memberId;
                }
                // Lookup order is the group member list, then the newest chat message sent under
                // that name, then a generated "N" id.
                if (memberId == null)
                    memberId = getGroupChatWriterIdByName(memberName);
                if (memberId == null)
                    memberId = "N" + FCDateHelper.getNowTime();
                String whisper = memberId + ":" + memberName;
                if (!mWhisperList.contains(whisper)) {
                    mWhisperList.add(whisper);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void removeTagMessage(String text) {
        try {
            if (mTaggingList == null || mTaggingList.size() == 0)
                return;
            // Indexes are collected first because removing inside the for-each would throw
            // ConcurrentModificationException.
            ArrayList<Integer> targets = new ArrayList<>();
            int index = 0;
            for (String taggingInfo : mTaggingList) {
                String taggingSplit[] = taggingInfo.split(":");
                if (taggingSplit.length > 0) {
                    if (!text.contains("@" + taggingSplit[1]))
                        targets.add(index);
                }
                index++;
            }
            // Indexes are removed from the highest down so the ones still pending stay valid. The
            // intValue() call selects remove(int) rather than remove(Object), which would look for
            // an Integer and remove nothing.
            for (int i = targets.size() - 1; i >= 0; i--) {
                mTaggingList.remove(targets.get(i).intValue());
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void removeWhisperMessage(String text) {
        try {
            if (mWhisperList == null || mWhisperList.size() == 0)
                return;
            ArrayList<Integer> targets = new ArrayList<>();
            int index = 0;
            for (String whisperInfo : mWhisperList) {
                String whisperSplit[] = whisperInfo.split(":");
                if (whisperSplit.length > 0) {
                    // 수신 멤버가 타이핑된 메시지에서 제거 되었으면
                    if (!text.contains("(" + whisperSplit[1] + "에게만)"))
                        targets.add(index);
                }
                index++;
            }
            for (int i = targets.size() - 1; i >= 0; i--) {
                mWhisperList.remove(targets.get(i).intValue());
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void addTaggingList(String writerId, String writerName) {
        if (writerId != null && writerName != null) {
            try {
                String limitWriterName = FCString.removeNameLimitCharacter(writerName);
                if (limitWriterName == null || limitWriterName.length() == 0) {
                    FCLog.eLog("writer name error = " + limitWriterName);
                    return;
                }
                EditText editText = mInputTextView.mInputEditText;
                String currentText = "";
                if (editText.getText() != null) {
                    currentText = editText.getText().toString();
                }
                parseTagMessage(currentText);
                parseWhisperMessage(currentText);
                removeTagMessage(currentText);
                removeWhisperMessage(currentText);
                // Tags and whispers are exclusive. The whisper list is re-synced with the typed
                // text just above, so a whisper the user has already deleted does not block the
                // tag.
                if (mWhisperList != null && mWhisperList.size() > 0) {
                    FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                    return;
                }
                if (isAlreadyTagged(currentText, limitWriterName)) {
                    FCLog.dLog("already tagged!");
                    return;
                }

                String tag = writerId + ":" + limitWriterName;
                if (mTaggingList == null) {
                    mTaggingList = new ArrayList<>();
                }
                if (mTaggingList != null) {
                    mTaggingList.add(tag);
                }
                // The tag is prepended to the current text and the cursor goes to the end.
                String newText = "@" + limitWriterName + " " + currentText;
                editText.setText(newText);
                editText.setSelection(newText.length());
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                // SHOW_FORCED raises the keyboard even when the field was not focused by the user.
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }
    private void addWhisperList(String writerId, String writerName) {
        if (writerId != null && writerName != null) {
            try {
                String limitWriterName = FCString.removeNameLimitCharacter(writerName);
                if (limitWriterName == null || limitWriterName.length() == 0) {
                    FCLog.eLog("writer name error = " + limitWriterName);
                    return;
                }
                // Whispering requires a premium moim. Without one, the premium dialog is shown and
                // the text is left unchanged.
                if (!FCGroupInfoHelper.isPremiumMoim(getGroupInfo())) {
                    showPremiumMoimDialog(true);
                    return;
                }
                EditText editText = mInputTextView.mInputEditText;
                String currentText = "";
                if (editText.getText() != null) {
                    currentText = editText.getText().toString();
                }
                parseTagMessage(currentText);
                parseWhisperMessage(currentText);
                removeTagMessage(currentText);
                // Any tag still present in the typed text blocks a whisper.
                if (mTaggingList != null && mTaggingList.size() > 0) {
                    FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                    return;
                }
                if (isAlreadyWhispered(currentText, limitWriterName)) {
                    FCLog.dLog("already whispered!");
                    return;
                }

                String tag = writerId + ":" + limitWriterName;
                if (mWhisperList == null) {
                    mWhisperList = new ArrayList<>();
                }
                if (mWhisperList != null) {
                    mWhisperList.add(tag);
                }
                String newText = "(" + limitWriterName + "에게만) " + currentText;
                editText.setText(newText);
                editText.setSelection(newText.length());
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }
    public boolean isAlreadyTagged(String text, String memberName) {
        // A null text or name is treated as not tagged.
        if (text != null && memberName != null) {
            if (text.contains("@" + memberName))
                return true;
        }
        return false;
    }
    public boolean isAlreadyWhispered(String text, String memberName) {
        if (text != null && memberName != null) {
            if (text.contains("(" + memberName + "에게만)"))
                return true;
        }
        return false;
    }
    private String getGroupChatWriterIdByName(String name) {
        try {
            synchronized (syncMessages) {
                // The search walks backwards from the end of mMessages, so the newest message with
                // a matching senderName supplies the id. It runs under syncMessages.
                ListIterator<FCGroupChat> iterator = mMessages.listIterator(mMessages.size());
                while (iterator.hasPrevious()) {
                    FCGroupChat m = iterator.previous();
                    if (m.senderName != null && m.senderName.equals(name)) {
                        return m.senderId;
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }
    // Tagging popup
    private void prepareTaggingPopup(String text, int index) {
        try {
            if (mIsTagParsing) {
                FCLog.dLog("tag parsing!!");
                return;
            }
            // "@" opens a tag search (type 1) and "(" a whisper search (type 2). The trigger
            // position is remembered in mSelectedTempTagIndex.
            if (text.equals("@")) {
                mSelectedTempTagIndex = index;
                searchTaggingPopup(null, 1);
            } else if (text.equals("(")) {
                mSelectedTempTagIndex = index;
                searchTaggingPopup(null, 2);
            } else if (text.equals(" ") ||
                    text.equals("\n") || text.equals(")")) {
                hideTaggingPopup(true);
            } else if (text.equals("")) { // 삭제로 인한 이벤트
                if (index <= mSelectedTempTagIndex) {
                    hideTaggingPopup(true);
                } else {
                    searchTaggingPopup(text, mSearchingTagType);
                }
            } else {
                searchTaggingPopup(text, mSearchingTagType);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void searchTaggingPopup(String text, int tagType) {
        try {
            // Non-null text with no active search type means no "@" or "(" started this search, so
            // the popup is hidden but no state is cleared. A null text starts a new search.
            if (text != null && mSearchingTagType == 0) {
                hideTaggingPopup(false);
                return;
            }
            if(tagType==2 &&
                    !FCGroupInfoHelper.isPremiumMoim(getGroupInfo())){
                FCLog.eLog("not premium whisper");
                hideTaggingPopup(true);
                return;
            }
            mTempTagSearchingText = text;
            // The popup is created on demand. If show() fails, the flag stays false and the search
            // below is skipped.
            if (!mIsShowingTaggingPopup) {
                showTaggingPopup();
            }
            if (mIsShowingTaggingPopup) {
                if (mTaggingPopupView.searchText(text, tagType)) {
                    mSearchingTagType = tagType;
                    updateTaggingPopup();
                } else {
                    hideTaggingPopup(false);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void showTaggingPopup() {
        try {
            // Each show builds a new popup view seeded with the current search text.
            mTaggingPopupView = new FCTaggingPopupView(mActivity, mTaggingPopupListener,
                    mTempTagSearchingText);
            if (mTaggingPopupView.show()) {
                mIsShowingTaggingPopup = true;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void updateTaggingPopup() {
        try {
            if (isShowingTaggingPopup()) {
                mTaggingPopupView.update();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    /**
     * Type 0 means no search is active.
     */
    private void finishSearchingTaggingPopup() {
        mSearchingTagType = 0;
        mTempTagSearchingText = null;
    }
    private boolean isShowingTaggingPopup() {
        return mTaggingPopupView != null && mTaggingPopupView.isShowing();
    }
    /**
     * Returns whether a popup was open and has now been hidden with its search state cleared.
     */
    private boolean checkHideTaggingPopup() {
        if (isShowingTaggingPopup()) {
            hideTaggingPopup(true);
            return true;
        }
        return false;
    }

    /**
     * Search state is cleared right away on the calling thread, but the dismiss is posted to the
     * UI thread. With no activity attached, the state is still cleared and nothing is dismissed.
     */
    public void hideTaggingPopup(boolean clearFlag) {
        if (clearFlag) {
            finishSearchingTaggingPopup();
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsShowingTaggingPopup) {
                        if (mTaggingPopupView != null) {
                            mTaggingPopupView.dismiss();
                        }
                    }
                    mIsShowingTaggingPopup = false;
                }
            });
        }
    }
    private void addTaggingList2(FCGroupMember item) {
        try {
            String writerId = item.memberId;
            String writerName = item.memberName;
            if (writerId == null || writerName == null) {
                FCLog.eLog("writer_id = " + writerId + ", writer_name = " + writerName);
                return;
            }
            String limitWriterName = FCString.removeNameLimitCharacter(writerName);
            if (limitWriterName == null || limitWriterName.length() == 0) {
                FCLog.eLog("limit error writer_name = " + limitWriterName);
                return;
            }
            EditText editText = mInputTextView.mInputEditText;
            String currentText = "";
            if (editText.getText() != null) {
                currentText = editText.getText().toString();
            }
            parseWhisperMessage(currentText);
            removeTagMessage(currentText);
            removeWhisperMessage(currentText);
            if (mWhisperList != null && mWhisperList.size() > 0) {
                FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                return;
            }
            if (isAlreadyTagged(currentText, limitWriterName)) {
                FCLog.dLog("already exists");
                return;
            }

            // Admins and managers may tag any number of members. Everyone else is limited to 7,
            // checked before the add, so the list tops out at 7.
            if (!amIAdminOrManager()) {
                // 태깅멤버 수 체크
                if (mTaggingList != null && mTaggingList.size() >= 7) {
                    FCToast.showFCToast(getActivity(), "최대 7명까지 가능합니다.");
                    return;
                }
            }
            String tag = writerId + ":" + limitWriterName;
            if (mTaggingList == null) {
                mTaggingList = new ArrayList<>();
            }
            if (mTaggingList != null) {
                mTaggingList.add(tag);
            }
            String selectedLast = "@";
            if (mTempTagSearchingText != null && mTempTagSearchingText.length() > 0) {
                selectedLast += mTempTagSearchingText;
            }
            int selectionEnd = editText.getSelectionEnd();
            // The "+1" start and the "@" check below pick the span to replace. Example: text "hi
            // @ki", cursor 6, search text "ki": selectedLast is "@ki", start = 6 - 3 + 1 = 4, the
            // char at 3 is "@" so start becomes 3, and the result is "hi @kim " with the cursor at
            // 8.
            int startIndex = selectionEnd - selectedLast.length() + 1;
            String name = "@" + limitWriterName + " ";
            if (startIndex > 0 && currentText.substring(startIndex - 1, startIndex).equals("@")) {
                startIndex -= 1;
            }
            String newText = currentText.substring(0, startIndex)
                    + name + currentText.substring(selectionEnd, currentText.length());
            // While this flag is set, prepareTaggingPopup returns at once. The finally block
            // clears it on every path, including the early returns above.
            mIsTagParsing = true;
            editText.setText(newText);
            editText.setSelection(startIndex + name.length());
            finishSearchingTaggingPopup();
            updateTaggingPopup();
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            mIsTagParsing = false;
        }
    }
    private void addWhisperList2(FCGroupMember item) {
        try {
            if (!FCGroupInfoHelper.isPremiumMoim(getGroupInfo())) {
                showPremiumMoimDialog(true);
                return;
            }
            String writerId = item.memberId;
            String writerName = item.memberName;
            if (writerId == null || writerName == null) {
                FCLog.eLog("writer_id = " + writerId + ", writer_name = " + writerName);
                return;
            }
            String limitWriterName = FCString.removeNameLimitCharacter(writerName);
            if (limitWriterName == null || limitWriterName.length() == 0) {
                FCLog.eLog("limit error writer_name = " + limitWriterName);
                return;
            }
            EditText editText = mInputTextView.mInputEditText;
            String currentText = "";
            if (editText.getText() != null) {
                currentText = editText.getText().toString();
            }
            parseTagMessage(currentText);
            removeTagMessage(currentText);
            if (mTaggingList != null && mTaggingList.size() > 0) {
                FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                return;
            }
            if (isAlreadyWhispered(currentText, limitWriterName)) {
                FCLog.dLog("already exists");
                return;
            }

            // Same 7-member limit for whispers, with admins and managers exempt.
            if (!amIAdminOrManager()) {
                // 귓속말 멤버 수 체크
                if (mWhisperList != null && mWhisperList.size() >= 7) {
                    FCToast.showFCToast(getActivity(), "최대 7명까지 가능합니다.");
                    return;
                }
            }
            String tag = writerId + ":" + limitWriterName;
            if (mWhisperList == null) {
                mWhisperList = new ArrayList<>();
            }
            if (mWhisperList != null) {
                mWhisperList.add(tag);
            }
            String selectedLast = "(";
            if (mTempTagSearchingText != null && mTempTagSearchingText.length() > 0) {
                selectedLast += mTempTagSearchingText;
            }
            int selectionEnd = editText.getSelectionEnd();
            // Same span arithmetic as in addTaggingList2 with "(" as the trigger. "hi (ki" at
            // cursor 6 becomes "hi (kim에게만) ".
            int startIndex = selectionEnd - selectedLast.length() + 1;
            String name = "(" + limitWriterName + "에게만) ";
            if (startIndex > 0 && currentText.substring(startIndex - 1, startIndex).equals("(")) {
                startIndex -= 1;
            }
            String newText = currentText.substring(0, startIndex)
                    + name + currentText.substring(selectionEnd, currentText.length());
            mIsTagParsing = true;
            editText.setText(newText);
            editText.setSelection(startIndex + name.length());
            finishSearchingTaggingPopup();
            updateTaggingPopup();
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            mIsTagParsing = false;
        }
    }
    private void preparseColoredTag(String text, int index) {
        try {
            // While a recolor is running, the cursor index recorded before it is kept, so
            // parseColoredTag restores that position instead of the one reported by its own
            // setText.
            if (!mIsParsing) {
                mSelectedIndex = index;
            }
            boolean isDeleteEvent = text.equals("");
            boolean isSpace = text.equals(" ");
            boolean isNewLine = text.equals("\n");
            boolean isTagWhisper = text.contains("@") || text.contains("(") || text.contains(")");

            boolean isContinuousDeleteEvent = false;
            // A delete that comes within 1000 ms of the previous preparse does not set
            // mShouldParsing. Only a delete after a pause of at least a second, or a space,
            // newline, "@", "(" or ")", marks the text for recoloring.
            if (isDeleteEvent && FCDateHelper.getNowMilliseconds() - mLastPreparseTime < 1000l) {
                isContinuousDeleteEvent= false;
            }else{
                isContinuousDeleteEvent=isDeleteEvent;
            }
            if (isContinuousDeleteEvent || isSpace || isNewLine || isTagWhisper) {
                mShouldParsing = true;
            }
            mLastPreparseTime = FCDateHelper.getNowMilliseconds();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void parseColoredTag(String text) {
        try {
            // The flag is cleared before recoloring, so each preparse request causes at most one
            // setText.
            if (mShouldParsing == true) {
                mShouldParsing = false;
                EditText et = mInputTextView.mInputEditText;
                if (!mIsParsing && et != null) {
                    // This guards against re-entry while setText is running. The flag is reset
                    // only on normal completion, not when an exception is caught.
                    mIsParsing = true;
                    et.setText(FCString.getColoredTagStringForChat(text));
                    // The saved index is clamped to the text length so setSelection cannot go past
                    // the end.
                    int selection = FCEventChatFragment.this.mSelectedIndex <= text.length() ?
                            FCEventChatFragment.this.mSelectedIndex : text.length();
                    et.setSelection(selection);
                    mIsParsing = false;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

}
