/*
 * Handles two kinds of click in the event chat input, picked by the actionType given at
 * construction. A value of 0 opens the photo-folder picker for the fragment's group, or shows a
 * no-access message. Any other value toggles the favorite flag of the emoticon the fragment has
 * selected. The toggle sets the in-memory Emoticon, writes the same Y/N value to the emoticon row
 * with the matching emoticon_id, updates the favorite button's selected state, and may hide the
 * emoticon panel depending on a stored preference.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import app.check.MiscUtils;
import app.db.EmoticonDatabase;
import app.model.Emoticon;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

public final class ChatInputClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 runs the photo picker path, and every other value runs the
     * favorite toggle.
     */
    public final int actionType;
    public final EventChatFragment fragment;

    public ChatInputClickListener(EventChatFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                EventChatFragment f = fragment;
                // Photo picking is allowed only when the group passes
                // SomoimUtil.isMarkedOwnerFlagged; otherwise the hosting FCEventActivity shows a
                // no-access message, and nothing happens when that activity is null.
                if (!SomoimUtil.isMarkedOwnerFlagged(f.getGroup())) {
                    FCEventActivity activity = (FCEventActivity) f.activity;
                    if (activity != null) {
                        activity.showNoAccessMessage();
                    }
                } else {
                    FragmentActivity activity2 = f.getActivity();
                    String str = f.getGroup().groupId;
                    Intent intent = new Intent(activity2, FCChatSelectPhotoFolderActivity.class);
                    // The groupId extra is attached only when the group has an id, so the picker
                    // can receive an intent without it.
                    if (str != null) {
                        intent.putExtra("groupId", str);
                    }
                    f.launch(intent);
                }

                break;
            default:
                // 즐겨찾기 버튼 클릭
                try
                {
                    // Both values are fragment state set when an emoticon is chosen; any exception
                    // while reading or updating them is caught below and only logged.
                    Emoticon selected = fragment.selectedEmoticon;
                    TaggedHolder view2 = fragment.selectedEmoticonHolder;

                    // 선택된 이모티콘이나 즐겨찾기 버튼이 없으면 에러 로그만 남긴다
                    if (selected == null) { SomoimHelper.logError("selected emotion is null error"); }
                    else if (((View)view2.tertiary) == null) { SomoimHelper.logError("favorite button is null error"); }
                    else
                    {
                        String emoticonId = selected.emoticonId;
                        String favorite = selected.isFavorite;

                        // 즐겨찾기된 이모티콘을 다시 눌렀을 때는 해제한다
                        if (favorite != null && favorite.equals("Y"))
                        {
                            // The object flag and the database row always receive the same value,
                            // so both hold the new state after the click.
                            selected.isFavorite = "N";

                            ContentValues values = new ContentValues();
                            values.put("is_favorite", "N");

                            EmoticonDatabase helper = EmoticonDatabase.getInstance();
                            helper.updateRows(values, "emoticon_id = ?", new String[]{emoticonId});
                        }
                        else
                        {
                            selected.isFavorite = "Y";

                            ContentValues values = new ContentValues();
                            values.put("is_favorite", "Y");

                            EmoticonDatabase helper = EmoticonDatabase.getInstance();
                            helper.updateRows(values, "emoticon_id = ?", new String[]{emoticonId});
                        }

                        // 즐겨찾기 버튼 선택 상태로 변경
                        ((View)view2.tertiary).setSelected(MiscUtils.isYesFlag(selected.isFavorite));

                        // The panel is hidden only when the stored recentImoticonTitlePositionDB
                        // is 0, which is also the default when nothing is stored; the button state
                        // above is derived from the new flag, so a toggle from Y deselects it and
                        // a toggle from anything else, including null, selects it.
                        int position = SomoimUtil.getPrefInt("recentImoticonTitlePositionDB", 0);

                        if (position == 0)
                        {
                            EmoticonPanel panel = fragment.emoticonPanel;
                            if (panel != null) panel.hide();
                        }
                    }
                }
                catch (Exception e) { SomoimHelper.logException(e); }
                break;
        }
    }
}
