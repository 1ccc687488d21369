/*
 * Runs a single step of the article create and edit screen, working on fields the activity shares
 * across steps. Modes 4 and 5 rewrite the upload progress text while holding a lock on the
 * progress dialog, reading tempImages and, for mode 5, pendingUploadCount. Mode 6 deletes
 * temporary thumbnails and saved draft keys under a lock on tempImages, empties that list,
 * broadcasts the new article and finishes. The default mode broadcasts the edited article and
 * finishes instead. Failures inside the cleanup and progress steps are logged, and the remaining
 * steps still run.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import app.core.AppContext;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import gb.TempImage;
import jb.AlertUtil;
import tb.ItemViews;
import tb.VoteViews;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * mode picks one step of the article flow: hiding the keyboard, picking images, progress
 * text, the upload error dialog (2 and 3), finishing after create (6), or finishing after edit
 * (default).
 */
public final class CreateArticleTask implements Runnable {
    public final FCCreateArticleActivity activity;
    public final int mode;
    public CreateArticleTask(FCCreateArticleActivity a, int m) {
        mode = m;
        activity = a;
    }
    @Override
    public final void run() {
        FCCreateArticleActivity a = activity;
        switch (mode) {
            case 0:
                try {
                    // Every known input field is gathered, so the keyboard is hidden whichever
                    // field has focus.
                    InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                    List<EditText> editTexts = new ArrayList<>();
                    editTexts.add(a.titleEdit);
                    editTexts.add(a.contentEdit);
                    VoteViews voteInfoViews = a.voteInfoViews;
                    if (voteInfoViews != null) {
                        ItemViews row1 = voteInfoViews.row1;
                        if (row1 != null) {
                            editTexts.add(row1.editText);
                        }
                    }
                    // Each vote item row adds its own input, so the list grows with the number of
                    // vote items.
                    List<ItemViews> itemViews = a.getVoteItemViews();
                    for (ItemViews itemView : itemViews) {
                        editTexts.add(itemView.editText);
                    }
                    // Fields can be null because the vote rows may have no input.
                    // Null fields are skipped instead of being asked for a window token.
                    for (EditText editText : editTexts) {
                        if (editText != null) {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                break;
            case 1:
                a.checkImageCountAndPick();
                break;
            case 4:
                try {
                    if (a.progressDialog != null) {
                        // Modes 4 and 5 both lock on the same dialog, so the two message updates
                        // never interleave.
                        synchronized (a.progressDialog) {
                            int count = a.tempImages.size();
                            a.progressDialog.setMessage("이미지 업로드중(0/" + count + ")");
                        }
                    }
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                break;
            case 2:
            case 3:
                // Modes 2 and 3 share one error dialog, and uploadErrorCodes is appended inside
                // the parenthesised code.
                AlertUtil.showError(a, "이미지 업로드 중 오류가 발생하였습니다.\n" + "다시 시도해주세요.\n" + "(CAA" + a.uploadErrorCodes + ")");
                break;
            case 5:
                try {
                    if (a.progressDialog != null) {
                        synchronized (a.progressDialog) {
                            int count = a.tempImages.size();
                            // Shows the number uploaded so far as total minus pending, floored at
                            // zero; for example 5 images with 2 pending shows 3/5, and 5 images
                            // with 7 pending shows 0/5.
                            int remaining = count - a.pendingUploadCount;
                            if (remaining < 0) {
                                remaining = 0;
                            }
                            a.progressDialog.setMessage("이미지 업로드중(" + remaining + "/" + count + ")");
                        }
                    }
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                break;
            case 6:
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, a, "게시글이 작성되었습니다.");
                try {
                    // Temp files must be deleted before tempImages is replaced further down,
                    // because their paths come only from this list.
                    synchronized (a.tempImages) {
                        for (int i = 0; i < a.tempImages.size(); i++) {
                            TempImage photo = (TempImage) a.tempImages.get(i);
                            String path = ImageUtils.getThumbnailPath(100, photo.tempFileName);
                            new File(path).delete();
                        }
                    }
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                try {
                    synchronized (a.tempImages) {
                        // drop the saved draft image entries for this group
                        if (a.group != null) {
                            SharedPreferences.Editor editor = SomoimUtil.getPrefsEditor();
                            // Removes the draft image keys for slots 0 through 29 of this group,
                            // committing after each removal; with no group nothing is removed.
                            for (int i = 0; i < 30; i++) {
                                editor.remove("tempArticleImage" + i + ":" + a.group.groupId);
                                editor.commit();
                            }
                        }
                    }
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                // tempImages is swapped for a new empty list only after recycling, so any later
                // read of it sees no images.
                a.recycleTempImages();
                a.tempImages = new ArrayList();
                Intent broadcast = new Intent("com.dralevel.somoim.BC_TOTAL");
                // The create path sends type 61 on the same action that the edit path sends with
                // type 63, and it attaches the vote only when isVote() holds.
                broadcast.putExtra("type", 61);
                broadcast.putExtra("article", a.currentArticle);
                if (a.isVote()) {
                    broadcast.putExtra("vote", a.vote);
                }
                SomoimUtil.sendBroadcastSafe(AppContext.context, broadcast, true);
                a.hideKeyboard();
                a.finish();
                break;
            default:
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, a, "수정되었습니다.");
                // The web view cache is cleared only when the HTML editor is in use and images
                // were changed; otherwise it is left as it is.
                if (a.isHtmlEditor() && a.isImageChanged) {
                    WebView wv = a.richEditor;
                    if (wv != null) {
                        wv.clearCache(true);
                    }
                }
                // needsRefresh is static, so it stays set after this activity finishes.
                FCTabInterestActivity.needsRefresh = true;
                Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                intent.putExtra("type", 63);
                intent.putExtra("article", a.currentArticle);
                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                a.hideKeyboard();
                a.finish();
                break;
        }
    }
}
