/*
 * Dispatches clicks on a photo screen by an action code fixed at construction, so one listener
 * class serves many buttons: comment navigation, mentions, love toggles, love lists, profiles,
 * zoom, block and the emoticon panel. Handlers read data that the views carry: the view id or an
 * Integer tag is a position in the activity's comments list, or the tag is the CommentItem itself.
 * Both love toggles share the activity's isLoving flag to reject repeat clicks, and each posts a
 * Bundle to the activity's worker with code 4.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.model.CommentItem;
import app.model.ItemList;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.model.UserProfile2;
import app.ui.ImageZoomDialog;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCLoveActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;

public final class PhotoClickListener3 implements View.OnClickListener
{
    /**
     * Selects the branch in onClick. Any value not matched by cases 0 to 14 falls to the default
     * cleanup task.
     */
    public final int action;
    public final FCPhotoActivity activity;

    public PhotoClickListener3(FCPhotoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        FCPhotoActivity photoActivity;
        switch(this.action) {
            case 0:
                photoActivity = this.activity;

                try {
                    // If the photo is not new, the click only fades out the input view. Otherwise
                    // the view id is the clicked comment's index, and that comment is opened with
                    // the section from sliceSectionH and a flag telling whether another header
                    // follows.
                    if (!photoActivity.isNewPhoto) {
                        PurchaseHelper.showViewFadeOut(photoActivity.inputBinding.inputView, photoActivity);
                    } else {
                        int id = view.getId();
                        CommentItem comment = (CommentItem)photoActivity.comments.get(id);
                        boolean hasNextHeader = PurchaseHelper.hasNextHeaderH(id, photoActivity.comments);
                        FCPhotoActivity.openCommentActivity(photoActivity, comment, PurchaseHelper.sliceSectionH(photoActivity.comments, id), hasNextHeader);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 1:
                try {
                    CommentItem tag = (CommentItem)view.getTag();
                    // Mentions are skipped for the user's own comments and for deleted ones. The
                    // break leaves the switch, so no mention is inserted. A null tag or a tag that
                    // is not a CommentItem throws, and the exception is only logged.
                    if (tag.isMine() || tag.isDeletedFlag()) {
                        break;
                    }
                    FCPhotoActivity.insertMention(this.activity, tag.writerId, tag.writerName);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 2:
                photoActivity = this.activity;

                try {
                    int id = view.getId();
                    boolean hasNextHeader = PurchaseHelper.hasNextHeaderH(id, photoActivity.comments);
                    ItemList section = PurchaseHelper.sliceSectionH(photoActivity.comments, id);
                    // Unlike case 0, the comment screen opens on the entry at the index that
                    // findPrevHeaderH returns for the clicked id, not on the clicked row itself.
                    int headerIndex = PurchaseHelper.findPrevHeaderH(id, photoActivity.comments);
                    CommentItem header = (CommentItem)photoActivity.comments.get(headerIndex);
                    FCPhotoActivity.openCommentActivity(photoActivity, header, section, hasNextHeader);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 3:
                photoActivity = this.activity;
                PurchaseHelper.showViewFadeOut(photoActivity.inputBinding.inputView, photoActivity);
                break;
            case 4:
                // isLoving rejects a second love request while one is pending. This class sets it
                // but never clears it, so the worker side must reset it, or every later love click
                // is ignored.
                if (this.activity.isLoving) {
                    return;
                }

                this.activity.isLoving = true;
                String photoKey = this.activity.photo.getKey();
                String isLove;
                // Toggle rule: when upperPkList has no entry for the photo key, isLove is "Y".
                // Otherwise it is "N", and the entry's writeTime goes along as loveRK. For
                // example, an existing entry with writeTime 1000 sends isLove "N" and loveRK 1000.
                if (this.activity.upperPkList.findByUpperPk(photoKey) == null) {
                    isLove = "Y";
                } else {
                    isLove = "N";
                }

                Bundle bundle = new Bundle();
                bundle.putString("isLove", isLove);
                bundle.putInt("type", 1);
                ReplyItem love = this.activity.upperPkList.findByUpperPk(photoKey);
                if (love != null) {
                    bundle.putLong("loveRK", love.writeTime);
                }

                this.activity.runOnWorker(4, bundle);
                break;
            case 5:
                if (this.activity.isLoving) {
                    return;
                }

                this.activity.isLoving = true;
                // Same toggle as case 4, but for a comment. The Integer tag is the comment's
                // position in comments, the lookup key is its article key, type is 2, and the
                // comment itself travels in the bundle.
                int commentPosition = (Integer)view.getTag();
                CommentItem lovedComment = (CommentItem)this.activity.comments.get(commentPosition);
                String articleKey = lovedComment.getArticleKey();
                String commentIsLove;
                if (this.activity.upperPkList.findByUpperPk(articleKey) == null) {
                    commentIsLove = "Y";
                } else {
                    commentIsLove = "N";
                }

                Bundle commentBundle = new Bundle();
                commentBundle.putParcelable("comment", lovedComment);
                commentBundle.putString("isLove", commentIsLove);
                commentBundle.putInt("type", 2);
                ReplyItem commentLove = this.activity.upperPkList.findByUpperPk(articleKey);
                if (commentLove != null) {
                    commentBundle.putLong("loveRK", commentLove.writeTime);
                }

                this.activity.runOnWorker(4, commentBundle);
                break;
            case 6:
                photoActivity = this.activity;
                // Opens the love list for the photo with type 1 and the photo key. Case 7 uses
                // type 2 and the clicked comment's article key.
                photoActivity.launch(FCLoveActivity.newIntent(photoActivity, 1, photoActivity.photo.getKey(), 46, photoActivity.group, photoActivity.isNewPhoto, photoActivity.photo.photoId));
                break;
            case 7:
                int listPosition = (Integer)view.getTag();

                photoActivity = this.activity;
                photoActivity.launch(FCLoveActivity.newIntent(photoActivity, 2, ((CommentItem)photoActivity.comments.get(listPosition)).getArticleKey(), 46, photoActivity.group, photoActivity.isNewPhoto, photoActivity.photo.photoId));
                break;
            case 8:
                FCPhotoActivity.showCommentMenu(this.activity, view);
                break;
            case 9:
                photoActivity = this.activity;

                try {
                    PhotoComment photo = photoActivity.photo;
                    UserProfile2 profile = new UserProfile2(photo);
                    // Builds the profile from the photo and passes the photo. Case 10 builds it
                    // from the tagged comment and passes the comment instead.
                    FCPhotoActivity.openProfile(photoActivity, profile, photo, null);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 10:
                photoActivity = this.activity;

                try {
                    int position = (Integer)view.getTag();
                    CommentItem comment = (CommentItem)photoActivity.comments.get(position);
                    UserProfile2 profile = new UserProfile2(comment);
                    FCPhotoActivity.openProfile(photoActivity, profile, null, comment);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 11:
                photoActivity = this.activity;
                int kind = FCPhotoActivity.DEFAULT_KIND;
                // The zoom dialog loads the large album image named by photoId, with persistent
                // set to false.
                ImageRequest request = ImageRequest.createPhotoAlbumLarge();
                request.imageName = photoActivity.photo.photoId;
                request.persistent = false;
                (new ImageZoomDialog(photoActivity, request)).show();
                break;
            case 12:
                photoActivity = this.activity;

                try {
                    int position = (Integer)view.getTag();
                    CommentItem comment = (CommentItem)photoActivity.comments.get(position);
                    photoActivity.blockUser(comment);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 13:
                // Both panel cases do nothing when emoticonPanelView is null.
                if (this.activity.emoticonPanelView != null) {
                    this.activity.emoticonPanelView.collapse();
                }
                break;
            case 14:
                if (this.activity.emoticonPanelView != null) {
                    this.activity.emoticonPanelView.expand();
                }
                break;
            default:
                photoActivity = this.activity;
                int fallbackKind = FCPhotoActivity.DEFAULT_KIND;
                // Any unmatched action code posts a PhotoCleanupTask with code 2 to the UI thread.
                photoActivity.runOnUiThread(new PhotoCleanupTask(photoActivity, 2));
        }

    }
}
