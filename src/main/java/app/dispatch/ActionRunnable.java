/*
 * Carries one deferred action as a type code plus a payload, a target and an int, so a single
 * Runnable class can stand for many different actions; run() switches on the type and casts target
 * and payload to what that branch expects. Some branches make a direct UI call. Others store a
 * page of list results, where an arg of 1 replaces the list and any other value appends, and then
 * call reloadData. Two branches open the today-event screen. The rest run a photo upload on the
 * calling thread, report failures through an error-code method, and release a slot on a shared
 * list. That release is a pendingUploads decrement plus notifyAll under the list's lock, done in a
 * finally block.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.CachedImagesDbHelper;
import feed.FeedProfileListener;
import app.model.Article;
import app.model.CommentList;
import app.model.GroupEvent;
import app.model.GroupMember;
import app.model.ImageRecord;
import app.model.ItemList;
import app.model.PhotoItem;
import app.model.UserInfo;
import app.net.ApiClient;
import results.ResultDispatcher;
import app.tasks.ImageTransferHelper;
import app.util.ImagePicker;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TypedHolder;
import app.handlers.ArticleCreateTask;
import app.handlers.ActivityTask2;
import app.handlers.CreateArticleTask;
import app.handlers.EventGroupInfoFragment;
import app.handlers.FeedPhotoEditorFragment;
import app.handlers.MeetingUploadTask;
import app.handlers.PhotoEditorTask;
import app.handlers.PhotoFolderRunnable;
import app.handlers.TripActivityTask;
import app.handlers.UploadProgressRunnable;
import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCClassListActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCCreateTripActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCFeedSelectArticlesActivity;
import com.dralevel.somoim.ui.FCFindLessonInCategoryActivity;
import com.dralevel.somoim.ui.FCKeepersListActivity;
import com.dralevel.somoim.ui.FCLessonListActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCMakePhotoActivity;
import com.dralevel.somoim.ui.FCNGCreateArticleActivity;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCReportIllegalContentActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTripListActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 through 28 have explicit cases and every other value
     * falls into the default branch, so a wrong code silently runs the today-event launch.
     */
    public final int type;
    /**
     * Data consumed by the action; its runtime type depends on type, and a mismatch only surfaces
     * as a ClassCastException when run() executes.
     */
    public final Object payload;
    /**
     * Object the action is applied to, usually an activity or fragment, cast inside the branch
     * chosen by type.
     */
    public final Object target;
    /**
     * Case-specific integer: a typeface style, a page flag where 1 means first page, an index into
     * the activity's photo list for uploads, a role number from 1 to 4, or a group type.
     */
    public final int arg;

    /**
     * Only the activity, arg, list and type are kept; text and listener are accepted but not
     * stored, so nothing in run() can reach them.
     */
    public ActionRunnable(FCFeedProfileActivity activity, int arg, ArrayList list, String text, FeedProfileListener listener, int type) {
        this.type = type;
        this.target = activity;
        this.arg = arg;
        this.payload = list;
    }

    /**
     * Takes payload before target; callers must match this order, because both are Object and the
     * compiler cannot catch a swap.
     */
    public ActionRunnable(Object payload, Object target, int arg, int type) {
        this.type = type;
        this.payload = payload;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Takes target before payload; the boolean is not stored and exists only so this signature
     * differs from the (Object, Object, int, int) constructor above.
     */
    public ActionRunnable(Object target, Object payload, int arg, int type, boolean du) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * Binds an activity target with a Cloneable payload, which lets list results be passed without
     * widening to Object.
     */
    public ActionRunnable(BaseActivity activity, int arg, Cloneable payload, int type) {
        this.type = type;
        this.target = activity;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            // Applies the Typeface held in target to the TextView in payload, with arg as the
            // style.
            case 0:
                ((TextView) payload).setTypeface((Typeface) target, arg);
                return;
            // Hands the Intent in target and arg to the dispatcher in payload.
            case 1:
                ((ResultDispatcher) payload).dispatch((Intent) target, arg);
                return;
            // Settles the bottom sheet toward state arg for the View in payload; the false flag is
            // passed through unchanged.
            case 2:
                ((BottomSheetBehavior) target).startSettling((View) payload, arg, false);
                return;
            case 3:
                uploadSelectPhotoFolder();
                return;
            case 4:
                ItemList result = (ItemList) payload;
                // Page flag: 1 installs the result as the whole list and any other value appends
                // it, so later pages need an earlier first page to have set the field.
                if (arg == 1) {
                    ((FCClassListActivity) target).categoryAdapter = result;
                } else {
                    ((FCClassListActivity) target).categoryAdapter.addAll(result);
                }
                ((FCClassListActivity) target).reloadData();
                return;
            case 5:
                var list = (ArrayList) payload;
                // Same replace-or-append rule for the selected categories, followed by the same
                // reload.
                if (arg == 1) {
                    ((FCClassListActivity) target).selectedCategories = list;
                } else {
                    ((FCClassListActivity) target).selectedCategories.addAll(list);
                }
                ((FCClassListActivity) target).reloadData();
                return;
            case 6:
                uploadCommentPhoto();
                return;
            case 7:
                uploadArticlePhotos();
                return;
            case 8:
                uploadLessonPhotos();
                return;
            case 9:
                uploadTripPhotos();
                return;
            case 10:
                handleTeamRoleResult();
                return;
            case 11:
                handleGroupRoleResult();
                return;
            case 12:
                uploadFeedPhoto();
                return;
            case 13:
                // Articles for the feed profile follow the replace-or-append rule keyed on arg ==
                // 1.
                ItemList photoList = (ItemList) payload;
                if (arg == 1) {
                    ((FCFeedProfileActivity) target).articleList = photoList;
                } else {
                    ((FCFeedProfileActivity) target).articleList.addAll(photoList);
                }
                ((FCFeedProfileActivity) target).reloadData();
                Context context13 = AppContext.context;
                return;
            case 14:
                // Comments for the feed profile use the same paging rule as the article list
                // above.
                ItemList articlePhotoList = (ItemList) payload;
                if (arg == 1) {
                    ((FCFeedProfileActivity) target).commentList = articlePhotoList;
                } else {
                    ((FCFeedProfileActivity) target).commentList.addAll(articlePhotoList);
                }
                ((FCFeedProfileActivity) target).reloadData();
                Context context14 = AppContext.context;
                return;
            case 15:
                CommentList commentList = (CommentList) payload;
                // The CommentList payload pages into the select-articles screen with the same arg
                // == 1 rule.
                if (arg == 1) {
                    ((FCFeedSelectArticlesActivity) target).commentList = commentList;
                } else {
                    ((FCFeedSelectArticlesActivity) target).commentList.addAll(commentList);
                }
                ((FCFeedSelectArticlesActivity) target).reloadData();
                return;
            case 16:
                // The payload variable declared in case 5 is reused here and in later cases,
                // because switch cases share one scope.
                list = (ArrayList) payload;
                if (arg == 1) {
                    ((FCFindLessonInCategoryActivity) target).lessons = list;
                } else {
                    ((FCFindLessonInCategoryActivity) target).lessons.addAll(list);
                }
                ((FCFindLessonInCategoryActivity) target).reloadData();
                return;
            case 17:
                list = (ArrayList) payload;
                if (arg == 1) {
                    ((FCKeepersListActivity) target).keepers = list;
                } else {
                    ((FCKeepersListActivity) target).keepers.addAll(list);
                }
                ((FCKeepersListActivity) target).reloadData();
                return;
            case 18:
                list = (ArrayList) payload;
                ArrayList lessonList = ((FCLessonListActivity) target).sponsoredLessons;
                // Unlike the other paging cases, a first page creates the list only when it is
                // missing and then appends, so arg 1 adds to any sponsored lessons already held
                // instead of replacing them.
                if (arg == 1) {
                    if (lessonList == null) {
                        ((FCLessonListActivity) target).sponsoredLessons = new ArrayList<>();
                    }
                    ((FCLessonListActivity) target).sponsoredLessons.addAll(list);
                } else {
                    // Uses the reference read before the branch, which must be non-null when a
                    // non-first page arrives.
                    lessonList.addAll(list);
                }
                ((FCLessonListActivity) target).reloadData();
                return;
            case 19:
                uploadMeetingPhoto();
                return;
            case 20:
                // Any exception from the resize-and-upload call is logged and swallowed, so the
                // runnable always returns normally.
                try {
                    FCMakePhotoActivity.resizeAndUploadImage((FCMakePhotoActivity) target, arg, (PhotoItem) payload);
                    return;
                } catch (Exception e20) {
                    SomoimHelper.logException(e20);
                    return;
                }
            case 21:
                uploadNgArticlePhotos();
                return;
            case 22:
                list = (ArrayList) payload;
                // Notifications page in by the same arg == 1 replace-or-append rule.
                if (arg == 1) {
                    ((FCNotificationActivity) target).notifications = list;
                } else {
                    ((FCNotificationActivity) target).notifications.addAll(list);
                }
                ((FCNotificationActivity) target).reloadData();
                return;
            case 23:
                // Profile comments and, in the next case, profile articles page in the same way.
                ItemList commentList2 = (ItemList) payload;
                if (arg == 1) {
                    ((FCProfileActivity) target).commentList = commentList2;
                } else {
                    ((FCProfileActivity) target).commentList.addAll(commentList2);
                }
                ((FCProfileActivity) target).reloadData();
                return;
            case 24:
                ItemList articleList5 = (ItemList) payload;
                if (arg == 1) {
                    ((FCProfileActivity) target).articleList = articleList5;
                } else {
                    ((FCProfileActivity) target).articleList.addAll(articleList5);
                }
                ((FCProfileActivity) target).reloadData();
                return;
            case 25:
                uploadReportPhoto();
                return;
            case 26:
                // Neighbor members page in like the other lists before the screen reloads.
                list = (ArrayList) payload;
                if (arg == 1) {
                    ((FCTabNeighborActivity) target).members = list;
                } else {
                    ((FCTabNeighborActivity) target).members.addAll(list);
                }
                int size = ((FCTabNeighborActivity) target).members.size();
                Context context = AppContext.context;
                ((FCTabNeighborActivity) target).reloadData();
                return;
            case 27: {
                FCTabNeighborActivity activity = (FCTabNeighborActivity) target;
                GroupEvent event = (GroupEvent) payload;
                int groupType = arg;
                boolean du = FCTabNeighborActivity.needsRefresh;
                // Opens the today-event screen with the event, the group type taken from arg, and
                // a fromType of 200, which differs from the 1 sent by the default branch.
                Intent intent = new Intent(activity, FCStoreTodayEventActivity.class);
                intent.putExtra("event", event);
                intent.putExtra("groupType", groupType);
                intent.putExtra("fromType", 200);
                activity.launch(intent);
                return;
            }
            case 28:
                // Trip results follow the same replace-or-append rule before reloading.
                ItemList tripList = (ItemList) payload;
                if (arg == 1) {
                    ((FCTripListActivity) target).tripList = tripList;
                } else {
                    ((FCTripListActivity) target).tripList.addAll(tripList);
                }
                ((FCTripListActivity) target).reloadData();
                return;
            default: {
                // Reached for every type outside 0 through 28; the target must be the today tab
                // activity or the cast throws.
                BaseActivity activity = (FCTabTodayActivity) target;
                GroupEvent event = (GroupEvent) payload;
                int groupType = arg;
                boolean du = FCTabTodayActivity.needsRefresh;
                int i = FCStoreTodayEventActivity.DEFAULT_VALUE;
                Intent intent = new Intent(activity, FCStoreTodayEventActivity.class);
                intent.putExtra("event", event);
                intent.putExtra("groupType", groupType);
                intent.putExtra("fromType", 1);
                activity.launch(intent);
                return;
            }
        }
    }

    /**
     * Uploads one chat photo for list slot arg. It resizes the photo to a cache file, uploads a
     * small image, then the default sizes, then the full file. It marks the slot uploaded and
     * always releases the upload slot. Error codes: 200 means no network, 204 means the full
     * upload failed, 299 means an exception, and other positive values come from the helpers.
     */
    private final void uploadSelectPhotoFolder() {
        FCChatSelectPhotoFolderActivity activity = (FCChatSelectPhotoFolderActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCChatSelectPhotoFolderActivity.DEFAULT_CODE;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        System.currentTimeMillis();
        boolean failed = false;
        try {
            // When the network check fails, the try block falls through to report 200; the finally
            // block still runs and releases the slot.
            if (ApiClient.isNetworkAvailable()) {
                SomoimUtil.nowTimeInt();
                Uri originalContentUri = photoItem.contentUri;
                long fileSize = photoItem.fileSize;
                // Every later step reads and writes this one cache path, built with prefix 130
                // from the image name.
                String uploadCacheKey = ImageUtils.buildCachePath(130, photoItem.imageName);
                Bitmap dataBM = null;
                String fileName = photoItem.imageName;
                // Resizes the source content into the cache file within 1250 by 1250; any positive
                // result is a failure code passed straight to the activity.
                int errorCode = ImagePicker.resizeImageTo(taskIndex, originalContentUri, fileSize, uploadCacheKey, 1250, 1250);
                if (errorCode > 0) {
                    SomoimHelper.logError("#" + taskIndex + " 큰 이미지 리사이즈 fail (" + errorCode + ")");
                    activity.appendSelectedIndex(errorCode);
                    return;
                }
                ImageTransferHelper imageTransferHelper = new ImageTransferHelper(7);
                // No bitmap is supplied here, so the small image comes from the cache file alone.
                int errorCode2 = ImageUtils.uploadSmallImage(taskIndex, dataBM, uploadCacheKey, 130, photoItem.originalName);
                if (errorCode2 > 0) {
                    activity.appendSelectedIndex(errorCode2);
                    return;
                }
                // The three keys come from the chat message for this same index, so the uploaded
                // sizes line up with that message entry.
                int errorCode3 = ImageUtils.uploadImagesWithDefaultSizes(taskIndex, imageTransferHelper, uploadCacheKey, 130, activity.chatMessage.buildMediaKey(taskIndex), activity.chatMessage.buildNumberKey(taskIndex), activity.chatMessage.buildTextKey(taskIndex));
                if (errorCode3 > 0) {
                    activity.appendSelectedIndex(errorCode3);
                    return;
                }
                // The full-size file goes up last under the original image name; a false result is
                // reported as 204.
                if (!ImageTransferHelper.uploadFile(fileName, 130, uploadCacheKey)) {
                    SomoimHelper.logError("#" + taskIndex + " 라지 이미지 s3 fail");
                    activity.appendSelectedIndex(204);
                    return;
                }
                // The cache file is deleted only after all three uploads succeed; any earlier
                // failure returns first and leaves it on disk.
                ImageUtils.deleteFile(new File(uploadCacheKey));
                // The status write happens under the list's lock, the same monitor the finally
                // block notifies on, so a waiting thread sees the flag before it is woken.
                synchronized (activity.selectedPhotos) {
                    PhotoItem updatedPhotoItem = activity.selectedPhotos.get(taskIndex);
                    updatedPhotoItem.uploadStatus = "Y";
                    activity.selectedPhotos.set(taskIndex, updatedPhotoItem);
                }
                System.currentTimeMillis();
                return;
            }
            activity.appendSelectedIndex(200);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            // Always release this upload slot and wake the thread waiting on the list.
            synchronized (activity.selectedPhotos) {
                activity.pendingUploads--;
                activity.selectedPhotos.notifyAll();
            }
            // Posts a UI refresh after every attempt, whether it succeeded or failed.
            activity.runOnUiThread(new PhotoFolderRunnable(activity, 2));
        }
        // Set only by the catch block, so 299 is reported after the slot has already been released
        // and only for unexpected exceptions.
        if (failed) {
            activity.appendSelectedIndex(299);
        }
    }

    /**
     * Follows the same pipeline as the chat upload, for a comment draft: cache prefix 132, keys
     * from commentDraft, and errors reported through appendUploadedId.
     */
    private final void uploadCommentPhoto() {
        FCCommentSelectPhotoFolderActivity activity = (FCCommentSelectPhotoFolderActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCCommentSelectPhotoFolderActivity.DEFAULT_FLAG;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        System.currentTimeMillis();
        boolean failed = false;
        try {
            // Without network the method reports 200, and the finally block still decrements
            // pendingUploads.
            if (ApiClient.isNetworkAvailable()) {
                SomoimUtil.nowTimeInt();
                Uri originalContentUri = photoItem.contentUri;
                long fileSize = photoItem.fileSize;
                String fileName = photoItem.imageName;
                String uploadCacheKey = ImageUtils.buildCachePath(132, photoItem.imageName);
                // A positive code from the resize to 1250 by 1250 is logged with the task number
                // and passed on.
                int errorCode = ImagePicker.resizeImageTo(taskIndex, originalContentUri, fileSize, uploadCacheKey, 1250, 1250);
                if (errorCode > 0) {
                    SomoimHelper.logError("#" + taskIndex + " 큰 이미지 리사이즈 fail (" + errorCode + ")");
                    activity.appendUploadedId(errorCode);
                    return;
                }
                ImageTransferHelper imageTransferHelper = new ImageTransferHelper(7);
                int errorCode2 = ImageUtils.uploadSmallImage(taskIndex, null, uploadCacheKey, 132, photoItem.originalName);
                if (errorCode2 > 0) {
                    activity.appendUploadedId(errorCode2);
                    return;
                }
                // The media, number and time keys are taken from the comment draft at taskIndex.
                int errorCode3 = ImageUtils.uploadImagesWithDefaultSizes(taskIndex, imageTransferHelper, uploadCacheKey, 132, activity.commentDraft.getMediaKey(taskIndex), activity.commentDraft.getNumberKey(taskIndex), activity.commentDraft.getTimeKey(taskIndex));
                if (errorCode3 > 0) {
                    activity.appendUploadedId(errorCode3);
                    return;
                }
                if (!ImageTransferHelper.uploadFile(fileName, 132, uploadCacheKey)) {
                    SomoimHelper.logError("#" + taskIndex + " 라지 이미지 s3 fail");
                    activity.appendUploadedId(204);
                    return;
                }
                // Removes the resized cache file only once the full upload has succeeded.
                ImageUtils.deleteFile(new File(uploadCacheKey));
                synchronized (activity.selectedPhotos) {
                    PhotoItem updatedPhotoItem = (PhotoItem) activity.selectedPhotos.get(taskIndex);
                    updatedPhotoItem.uploadStatus = "Y";
                    activity.selectedPhotos.set(taskIndex, updatedPhotoItem);
                }
                System.currentTimeMillis();
                return;
            }
            activity.appendUploadedId(200);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            synchronized (activity.selectedPhotos) {
                activity.pendingUploads--;
                activity.selectedPhotos.notifyAll();
            }
            // The progress runnable is posted after each attempt, so the UI re-reads counts even
            // on failure.
            activity.runOnUiThread(new UploadProgressRunnable(activity, 2));
        }
        if (failed) {
            activity.appendUploadedId(299);
        }
    }

    /**
     * Uploads one article photo. A taskIndex of -1 is a separate sample upload rather than a list
     * index. Errors go to appendErrorCode, and the finally block always releases a slot on
     * tempImages.
     */
    private final void uploadArticlePhotos() {
        FCCreateArticleActivity activity = (FCCreateArticleActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCCreateArticleActivity.DEFAULT_FLAG;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        boolean failed = false;
        try {
            if (!ApiClient.isNetworkAvailable()) {
                activity.appendErrorCode(200);
                return;
            }
            SomoimUtil.nowTimeInt();
            String fileName = photoItem.imageName;
            // The local source file uses prefix 100, while uploads use prefix 3.
            String uploadCacheKey = ImageUtils.buildCachePath(100, photoItem.tempFileName);
            ImageTransferHelper imageTransferHelper = new ImageTransferHelper(7);
            // Uploaded names are one-based: taskIndex 0 gives the suffixes s1, n1 and t1, and a
            // full-size name comes from imageName.
            int displayIndex = taskIndex + 1;
            int errorCode;
            if (taskIndex == -1) {
                // The sample uses the thumbnail and the name articleId + "0", and skips the
                // default sizes and full-file uploads.
                errorCode = ImageUtils.uploadSmallImage(taskIndex, photoItem.thumbnail, uploadCacheKey, 3, activity.articleId + "0");
                if (errorCode > 0) {
                    activity.appendErrorCode(errorCode);
                    return;
                }
                // Always updates item 0, so tempImages must be non-empty when a sample task runs.
                synchronized (activity.tempImages) {
                    PhotoItem updatedItem = (PhotoItem) activity.tempImages.get(0);
                    updatedItem.sampleUploadStatus = "Y";
                    activity.tempImages.set(0, updatedItem);
                }
            } else {
                errorCode = ImageUtils.uploadSmallImage(taskIndex, null, uploadCacheKey, 3, activity.articleId + "s" + displayIndex);
                if (errorCode > 0) {
                    activity.appendErrorCode(errorCode);
                    return;
                }
                // The media key comes from Article.appendMarkedNumber, while the number and time
                // keys are the article id plus n or t and the display index.
                int errorCode2 = ImageUtils.uploadImagesWithDefaultSizes(taskIndex, imageTransferHelper, uploadCacheKey, 3, Article.appendMarkedNumber(displayIndex, activity.articleId), activity.articleId + "n" + displayIndex, activity.articleId + "t" + displayIndex);
                if (errorCode2 > 0) {
                    activity.appendErrorCode(errorCode2);
                    return;
                } else if (!ImageTransferHelper.uploadFile(fileName, 3, uploadCacheKey)) {
                    SomoimHelper.logError("#" + taskIndex + " 라지 크기 s3 fail");
                    activity.appendErrorCode(204);
                    return;
                } else {
                    // Marks the slot at taskIndex; unlike the chat and lesson paths, the cache
                    // file is not deleted here.
                    synchronized (activity.tempImages) {
                        PhotoItem updatedItem = (PhotoItem) activity.tempImages.get(taskIndex);
                        updatedItem.uploadStatus = "Y";
                        activity.tempImages.set(taskIndex, updatedItem);
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            // The release runs on every path, including the early returns, so the count drops once
            // per task.
            synchronized (activity.tempImages) {
                activity.pendingUploadCount--;
                activity.tempImages.notifyAll();
            }
            // Posts CreateArticleTask with 5 after each attempt to update the screen.
            activity.runOnUiThread(new CreateArticleTask(activity, 5));
        }
        // 299 is reported only when an exception was caught, after the slot is released.
        if (failed) {
            activity.appendErrorCode(299);
        }
    }

    /**
     * Lesson photos use cache prefix 100 for the local source file and 110 for the uploaded names.
     * As elsewhere, the finally block always decrements pendingUploads and notifies images.
     */
    private final void uploadLessonPhotos() {
        FCCreateLessonActivity activity = (FCCreateLessonActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCCreateLessonActivity.DEFAULT_MODE;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        boolean failed = false;
        try {
            if (!ApiClient.isNetworkAvailable()) {
                activity.appendErrorCode(200);
                return;
            }
            // Worked example: hashKeyRange "K" and taskIndex 2 give displayIndex 3, so the names
            // are Ks3, Km3, Kn3, Kt3 and K3.
            int displayIndex = taskIndex + 1;
            String uploadCacheKey = ImageUtils.buildCachePath(100, photoItem.tempFileName);
            ImageTransferHelper imageTransferHelper = new ImageTransferHelper(7);
            // The thumbnail is passed to the small-image upload, which reports any failure as a
            // positive code.
            int errorCode = ImageUtils.uploadSmallImage(taskIndex, photoItem.thumbnail, uploadCacheKey, 110, activity.hashKeyRange + "s" + displayIndex);
            if (errorCode > 0) {
                activity.appendErrorCode(errorCode);
                return;
            }
            int errorCode2 = ImageUtils.uploadImagesWithDefaultSizes(taskIndex, imageTransferHelper, uploadCacheKey, 110, activity.hashKeyRange + "m" + displayIndex, activity.hashKeyRange + "n" + displayIndex, activity.hashKeyRange + "t" + displayIndex);
            if (errorCode2 > 0) {
                activity.appendErrorCode(errorCode2);
                return;
            } else if (!ImageTransferHelper.uploadFile(activity.hashKeyRange + displayIndex, 110, uploadCacheKey)) {
                SomoimHelper.logError("라지 크기 s3 fail");
                activity.appendErrorCode(204);
                return;
            } else {
                // Deletes the local source file only after the full upload succeeds.
                ImageUtils.deleteFile(new File(uploadCacheKey));
                synchronized (activity.images) {
                    PhotoItem updatedItem = (PhotoItem) activity.images.get(taskIndex);
                    updatedItem.uploadStatus = "Y";
                    activity.images.set(taskIndex, updatedItem);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            synchronized (activity.images) {
                activity.pendingUploads--;
                activity.images.notifyAll();
            }
            // Posts ActivityTask2 with 2 after each attempt.
            activity.runOnUiThread(new ActivityTask2(activity, 2));
        }
        if (failed) {
            activity.appendErrorCode(299);
        }
    }

    /**
     * Uploads one trip photo without the default-size step. It sends a small bitmap, then the full
     * file, then keeps local copies under the uploaded names and records both names in the
     * cached-images table. Error codes are 200 for no network, 201 for no bitmap, 202 for a failed
     * small upload, 204 for a failed full upload and 299 for an exception.
     */
    private final void uploadTripPhotos() {
        FCCreateTripActivity activity = (FCCreateTripActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCCreateTripActivity.DEFAULT_FLAG;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        boolean failed = false;
        try {
            if (!ApiClient.isNetworkAvailable()) {
                activity.appendFailureCode(200);
                return;
            }
            int displayIndex = taskIndex + 1;
            String uploadCacheKey = ImageUtils.buildCachePath(100, photoItem.tempFileName);
            // Names are one-based: uploadKey "T" and taskIndex 0 give the small name Ts1 and the
            // large name T1.
            String smallImgName = activity.uploadKey + "s" + displayIndex;
            Bitmap uploadBitmap = photoItem.thumbnail;
            // The thumbnail is preferred; only when it is null is a 480 by 480 scaled bitmap
            // loaded from the cache file, and if that is also null the upload stops with 201.
            if (uploadBitmap == null && (uploadBitmap = ImageUtils.loadScaledBitmap(uploadCacheKey, 480, 480)) == null) {
                SomoimHelper.logError("small_bmp is null error");
                activity.appendFailureCode(201);
                return;
            } else if (!ImageTransferHelper.uploadBitmap(110, smallImgName, uploadBitmap)) {
                SomoimHelper.logError("작은 이미지 s3 fail");
                activity.appendFailureCode(202);
                return;
            } else {
                String largeImgName = activity.uploadKey + displayIndex;
                if (!ImageTransferHelper.uploadFile(largeImgName, 110, uploadCacheKey)) {
                    SomoimHelper.logError("큰 이미지 s3 fail");
                    activity.appendFailureCode(204);
                    return;
                }
                // After both uploads succeed, the small bitmap is saved and the source file is
                // copied to the 110 cache path of the large name.
                ImageUtils.saveCachedBitmap(110, smallImgName, uploadBitmap);
                String largeCacheKey = ImageUtils.buildCachePath(110, largeImgName);
                SomoimUtil.copyFile(uploadCacheKey, largeCacheKey);
                int currentTime = SomoimUtil.nowTimeInt();
                // Both cached-image rows share one insert time and store an image time of 0.
                ImageRecord imageRecord = new ImageRecord();
                imageRecord.fcId = smallImgName;
                imageRecord.imageTime = 0;
                imageRecord.isDeleted = "N";
                imageRecord.insertTime = currentTime;
                CachedImagesDbHelper.insertCachedImage(imageRecord);
                ImageRecord imageRecord2 = new ImageRecord();
                imageRecord2.fcId = largeImgName;
                imageRecord2.imageTime = 0;
                imageRecord2.isDeleted = "N";
                imageRecord2.insertTime = currentTime;
                CachedImagesDbHelper.insertCachedImage(imageRecord2);
                // The slot is marked uploaded only after both database rows are written; an
                // exception before this point leaves it unmarked.
                synchronized (activity.photoList) {
                    PhotoItem updatedItem = (PhotoItem) activity.photoList.get(taskIndex);
                    updatedItem.uploadStatus = "Y";
                    activity.photoList.set(taskIndex, updatedItem);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            synchronized (activity.photoList) {
                activity.pendingUploads--;
                activity.photoList.notifyAll();
            }
            // Posts TripActivityTask with 2 after every attempt.
            activity.runOnUiThread(new TripActivityTask(activity, 2));
        }
        if (failed) {
            activity.appendFailureCode(299);
        }
    }

    /**
     * Uploads one edited feed photo as a single bitmap. It prefers the fragment's rendered edit
     * and falls back to a crop of the original. Error codes are 200 for no network, 203 for no
     * bitmap, 207 for a failed upload and 299 for an exception.
     */
    private final void uploadFeedPhoto() {
        FCFeedPhotoEditorActivity activity = (FCFeedPhotoEditorActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCFeedPhotoEditorActivity.NONE;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        System.currentTimeMillis();
        boolean failed = false;
        try {
            if (ApiClient.isNetworkAvailable()) {
                // Unlike the other uploads, the name uses the zero-based index: articlePk "P" and
                // taskIndex 0 give P0.
                String fcId = activity.articlePk + taskIndex;
                // The fragment at the same index as the photo supplies the edited render, so
                // photoFragments and feedPhotos must stay index-aligned.
                FeedPhotoEditorFragment photoEditFrag = (FeedPhotoEditorFragment) activity.photoFragments.get(taskIndex);
                Bitmap editedBitmap = photoEditFrag.renderEditedBitmap();
                if (editedBitmap == null) {
                    SomoimHelper.logError("bitmap is null error");
                    // Falls back to cropping the original PhotoItem when the edit renders nothing;
                    // 203 is reported only if both give null.
                    editedBitmap = ImageUtils.cropImage(photoItem, false);
                    if (editedBitmap == null) {
                        SomoimHelper.logError("bitmap is null error#2");
                        activity.appendIndex(203);
                        return;
                    }
                }
                if (!ImageTransferHelper.uploadBitmap(120, fcId, editedBitmap)) {
                    SomoimHelper.logError("피드 이미지 s3 fail");
                    activity.appendIndex(207);
                    return;
                }
                // Here imageTime receives the current time, whereas the trip and article paths
                // store 0.
                int currentTime = SomoimUtil.nowTimeInt();
                ImageRecord imageRecord = new ImageRecord();
                imageRecord.fcId = fcId;
                imageRecord.imageTime = currentTime;
                imageRecord.isDeleted = "N";
                imageRecord.insertTime = currentTime;
                CachedImagesDbHelper.insertCachedImage(imageRecord);
                synchronized (activity.feedPhotos) {
                    PhotoItem updatedItem = (PhotoItem) activity.feedPhotos.get(taskIndex);
                    updatedItem.uploadStatus = "Y";
                    activity.feedPhotos.set(taskIndex, updatedItem);
                }
                System.currentTimeMillis();
                return;
            }
            activity.appendIndex(200);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            synchronized (activity.feedPhotos) {
                activity.pendingUploadCount--;
                activity.feedPhotos.notifyAll();
            }
            // Posts PhotoEditorTask with 2 after each attempt.
            activity.runOnUiThread(new PhotoEditorTask(activity, 2));
        }
        if (failed) {
            activity.appendIndex(299);
        }
    }

    /**
     * Uploads the single event-meeting photo through the small-image, default-size and full-file
     * steps under cache prefix 131, reporting failures through appendError.
     */
    private final void uploadMeetingPhoto() {
        FCMakeEventMeetingActivity activity = (FCMakeEventMeetingActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCMakeEventMeetingActivity.DEFAULT_MODE;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        boolean failed = false;
        try {
            if (!ApiClient.isNetworkAvailable()) {
                activity.appendError(200);
                return;
            }
            String uploadCacheKey = ImageUtils.buildCachePath(100, photoItem.tempFileName);
            ImageTransferHelper imageTransferHelper = new ImageTransferHelper(7);
            // All uploaded names use a fixed suffix of 1 built from s3Key, so taskIndex only
            // chooses which list entry is marked.
            int errorCode = ImageUtils.uploadSmallImage(taskIndex, photoItem.thumbnail, uploadCacheKey, 131, activity.s3Key + "s1");
            if (errorCode > 0) {
                activity.appendError(errorCode);
                return;
            }
            // The medium, number and time keys are s3Key plus m1, n1 and t1.
            int errorCode2 = ImageUtils.uploadImagesWithDefaultSizes(taskIndex, imageTransferHelper, uploadCacheKey, 131, activity.s3Key + "m1", activity.s3Key + "n1", activity.s3Key + "t1");
            if (errorCode2 > 0) {
                activity.appendError(errorCode2);
                return;
            } else if (!ImageTransferHelper.uploadFile(activity.s3Key + "1", 131, uploadCacheKey)) {
                SomoimHelper.logError("라지 크기 s3 fail");
                activity.appendError(204);
                return;
            } else {
                // The cache file is not deleted on success in this path.
                synchronized (activity.images) {
                    PhotoItem updatedItem = (PhotoItem) activity.images.get(taskIndex);
                    updatedItem.uploadStatus = "Y";
                    activity.images.set(taskIndex, updatedItem);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            synchronized (activity.images) {
                activity.pendingUploads--;
                activity.images.notifyAll();
            }
            // Posts MeetingUploadTask with 2 after each attempt.
            activity.runOnUiThread(new MeetingUploadTask(activity, 2));
        }
        if (failed) {
            activity.appendError(299);
        }
    }

    /**
     * Runs the same steps as the trip upload for a new-style article, naming files from
     * imageNamePrefix, reporting through onUploadError and posting ArticleCreateTask with 0.
     */
    private final void uploadNgArticlePhotos() {
        FCNGCreateArticleActivity activity = (FCNGCreateArticleActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCNGCreateArticleActivity.DEFAULT_FLAG;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        boolean failed = false;
        try {
            if (!ApiClient.isNetworkAvailable()) {
                activity.onUploadError(200);
                return;
            }
            int displayIndex = taskIndex + 1;
            String uploadCacheKey = ImageUtils.buildCachePath(100, photoItem.tempFileName);
            String smallImgName = activity.imageNamePrefix + "s" + displayIndex;
            Bitmap uploadBitmap = photoItem.thumbnail;
            // The thumbnail is used when present; otherwise a 480 by 480 bitmap is loaded from the
            // cache file, and 201 is reported if neither exists.
            if (uploadBitmap == null && (uploadBitmap = ImageUtils.loadScaledBitmap(uploadCacheKey, 480, 480)) == null) {
                SomoimHelper.logError("small_bmp is null error");
                activity.onUploadError(201);
                return;
            } else if (!ImageTransferHelper.uploadBitmap(110, smallImgName, uploadBitmap)) {
                SomoimHelper.logError("작은 이미지 s3 fail");
                activity.onUploadError(202);
                return;
            } else {
                String largeImgName = activity.imageNamePrefix + displayIndex;
                if (!ImageTransferHelper.uploadFile(largeImgName, 110, uploadCacheKey)) {
                    SomoimHelper.logError("큰 이미지 s3 fail");
                    activity.onUploadError(204);
                    return;
                }
                // Local copies are kept only after both uploads have succeeded.
                ImageUtils.saveCachedBitmap(110, smallImgName, uploadBitmap);
                String largeCacheKey = ImageUtils.buildCachePath(110, largeImgName);
                SomoimUtil.copyFile(uploadCacheKey, largeCacheKey);
                int currentTime = SomoimUtil.nowTimeInt();
                // Both names get cached-image rows with an image time of 0 and a shared insert
                // time.
                ImageRecord imageRecord = new ImageRecord();
                imageRecord.fcId = smallImgName;
                imageRecord.imageTime = 0;
                imageRecord.isDeleted = "N";
                imageRecord.insertTime = currentTime;
                CachedImagesDbHelper.insertCachedImage(imageRecord);
                ImageRecord imageRecord2 = new ImageRecord();
                imageRecord2.fcId = largeImgName;
                imageRecord2.imageTime = 0;
                imageRecord2.isDeleted = "N";
                imageRecord2.insertTime = currentTime;
                CachedImagesDbHelper.insertCachedImage(imageRecord2);
                synchronized (activity.photoList) {
                    PhotoItem updatedItem = (PhotoItem) activity.photoList.get(taskIndex);
                    updatedItem.uploadStatus = "Y";
                    activity.photoList.set(taskIndex, updatedItem);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            synchronized (activity.photoList) {
                activity.pendingUploads--;
                activity.photoList.notifyAll();
            }
            // The UI runnable is posted after each attempt, even on failure.
            activity.runOnUiThread(new ArticleCreateTask(activity, 0));
        }
        if (failed) {
            activity.onUploadError(299);
        }
    }

    /**
     * Uploads only the full report photo, under its imageName with prefix 3. It marks the slot
     * uploaded, and unlike the other upload helpers it posts no UI runnable after releasing the
     * slot.
     */
    private final void uploadReportPhoto() {
        FCReportIllegalContentActivity activity = (FCReportIllegalContentActivity) target;
        int taskIndex = arg;
        PhotoItem photoItem = (PhotoItem) payload;
        int i = FCReportIllegalContentActivity.DEFAULT_FLAG;
        Objects.toString(photoItem);
        Context context = AppContext.context;
        boolean failed = false;
        try {
            if (!ApiClient.isNetworkAvailable()) {
                activity.appendErrorCode(200);
                return;
            }
            SomoimUtil.nowTimeInt();
            String uploadCacheKey = ImageUtils.buildCachePath(100, photoItem.tempFileName);
            // A false result is reported as 204 and the finally block still releases the slot.
            if (!ImageTransferHelper.uploadFile(photoItem.imageName, 3, uploadCacheKey)) {
                SomoimHelper.logError("큰 이미지 s3 fail");
                activity.appendErrorCode(204);
                return;
            }
            synchronized (activity.photoList) {
                PhotoItem updatedItem = (PhotoItem) activity.photoList.get(taskIndex);
                updatedItem.uploadStatus = "Y";
                activity.photoList.set(taskIndex, updatedItem);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            failed = true;
        } finally {
            // The release wakes any thread waiting on photoList whether the upload succeeded or
            // not.
            synchronized (activity.photoList) {
                activity.pendingUploads--;
                activity.photoList.notifyAll();
            }
        }
        if (failed) {
            activity.appendErrorCode(299);
        }
    }

    /**
     * Applies a yes/no result for one of four roles to the current user's chat membership. It sets
     * the matching member's flag, updates the activity's allow flag and the group copy, sets
     * eventRole, refreshes the UI and shows a toast. A result of "N" also closes the screen.
     */
    private final void handleTeamRoleResult() {
        FCEventChatActivity activity = (FCEventChatActivity) target;
        String teamId = UserInfo.getInstance().fcid;
        String result = (String) payload;
        int role = arg;

        // Every entry is cast to GroupMember and compared by memberId, which must be non-null;
        // roles outside 1 through 4 leave members unchanged.
        for (Object item : activity.memberList) {
            GroupMember member = (GroupMember) item;
            if (!member.memberId.equals(teamId)) {
                continue;
            }
            switch (role) {
                case 1:
                    member.isJoinOffmoim = result;
                    break;
                case 2:
                    member.isJoinOffmoim2 = result;
                    break;
                case 3:
                    member.isJoinOffmoim3 = result;
                    break;
                case 4:
                    member.isJoinOffmoim4 = result;
                    break;
            }
        }

        // teamId was read from this same singleton at entry, so with an unchanged id this block
        // copies the result into the group and sets the matching allow flag from isYesFlag.
        if (teamId.equals(UserInfo.getInstance().fcid)) {
            boolean isYes = MiscUtils.isYesFlag(result);
            switch (role) {
                case 1:
                    activity.allowAlbum = isYes;
                    activity.group.isJoinOffMoim = result;
                    break;
                case 2:
                    activity.allowSchedule = isYes;
                    activity.group.isJoinOffMoim2 = result;
                    break;
                case 3:
                    activity.allowFile = isYes;
                    activity.group.isJoinOffMoim3 = result;
                    break;
                case 4:
                    activity.allowPhoto = isYes;
                    activity.group.isJoinOffMoim4 = result;
                    break;
            }
        }

        // eventRole starts at 1 and becomes role + 1 only when teamId differs from the current
        // fcid; for example, role 3 would give 4.
        activity.eventRole = 1;
        if (!teamId.equals(UserInfo.getInstance().fcid)) {
            switch (role) {
                case 1: activity.eventRole = 2; break;
                case 2: activity.eventRole = 3; break;
                case 3: activity.eventRole = 4; break;
                case 4: activity.eventRole = 5; break;
            }
        }

        ((FCEventChatActivity) target).refreshUi();
        PurchaseHelper.showToastOnUi(0, (FCEventChatActivity) target, "처리되었습니다.");
        // Compares the payload string exactly, so only "N" finishes the activity, after the
        // refresh and the toast request.
        if (((String) payload).equals("N")) {
            ((FCEventChatActivity) target).finish();
        }
    }

    /**
     * Passes the current user's id, the result string and arg to the fragment's static role
     * update, then redraws the fragment and shows the confirmation toast through its activity.
     */
    private final void handleGroupRoleResult() {
        EventGroupInfoFragment fragment = (EventGroupInfoFragment) target;
        Object result = payload;
        int groupId = arg;
        String userId = UserInfo.getInstance().fcid;

        EventGroupInfoFragment.updateMemberRole(fragment, userId, (String) result, groupId);
        fragment.refreshViews();
        PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "처리되었습니다.");
    }
}
