/*
 * Shows an event's photo album as a grid of two photos per row, pages the photo list in from the
 * server and keeps it in step with photos added, changed or deleted elsewhere. Group info,
 * membership, the notification photo id and the first-show flag all come from the host
 * FCEventActivity. On resume, touchTabButton starts the first load once through runSpinnerThread.
 * runMethodOnThread then calls selectPhotosFromServer, which parses the streamed JSON, moves the
 * paging cursor in mListData and posts the list replace or append to the UI thread before
 * refreshView redraws. Scrolling near the end, the more button or pull-to-refresh fetch again.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCCachedImage;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCPhoto;
import com.dralevel.somoim.data.FCPhotoArrayList;
import com.dralevel.somoim.database.DBCachedImagesHelper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCImageHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCS3Connect;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCSimpleMap;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCListData;
import com.dralevel.somoim.list.FCMoreButtonViewHolder;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCEventPhotoFragment extends FCBaseFragment {

    private FCEventActivity mActivity;
    /**
     * Photo list shared by the adapter, the click listeners and the server callbacks. It is only
     * reassigned or changed inside runOnUiThread blocks, apart from clearData and the first
     * creation in initData.
     */
    private FCPhotoArrayList mPhotos;

    private volatile int mCacheSmallImageCount = 0;
    /**
     * An entry for a photo id is removed at the end of cacheSmallImage, whether the upload worked
     * or not.
     */
    private volatile FCSimpleMap mCacheSmallImageMap = new FCSimpleMap();

    public static FCEventPhotoFragment newInstance() {
        FCEventPhotoFragment fragment = new FCEventPhotoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment instance outlives activity re-creation, so mPhotos and mListData keep their
        // contents; mActivity is read again in onActivityCreated because the host activity may be
        // a new object.
        this.setRetainInstance(true);

        mActivity = (FCEventActivity)getActivity();
        // Data is set up here, before any view exists; initView only runs later from
        // onActivityCreated, once the layout is inflated.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_event_photo, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = (FCEventActivity)getActivity();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        touchTabButton();
    }

    @Override
    public void onPause() {
        super.onPause();

        hideSpinner();
    }

    @Override
    public void initData() {
        try {
            mListData = new FCListData();

            if (mPhotos == null) {
                mPhotos = new FCPhotoArrayList();
            }

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void initView() {
        try {
            // The swipe listener goes on the layouts before initRecyclerView, and the post button
            // is set up last because it attaches to mRecyclerView.
            initSwipeAction();
            FCRecyclerViewAdapter recyclerViewAdapter = new FCRecyclerViewAdapter();
            initRecyclerView(recyclerViewAdapter, false);

            FCSwipeRefreshLayout swipeRefreshLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            View blockView = findViewById(R.id.swipe_refresh_blocking);
            swipeRefreshLayout.initView(new FCSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    clearData();
                    selectPhotosFromServer();
                }
            }, blockView);

            checkNoContent();
            initPostButtonView();

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void initPostButtonView() {
        try {
            View postButtonLayout = findViewById(R.id.postbutton_layout);
            if (postButtonLayout == null)
                return;

            // Only group members see the post button; for others the whole layout is GONE, so the
            // FAB is never wired.
            if (!amIGroupMember()) {
                postButtonLayout.setVisibility(View.GONE);

            } else {
                postButtonLayout.setVisibility(View.VISIBLE);

                FCFloatingActionButton fab = (FCFloatingActionButton)postButtonLayout.findViewById(R.id.fab);
                // Linking the FAB to the recycler view lets it react to list scrolling.
                fab.attachToRecyclerView(mRecyclerView, null);

                fab.setIconImage(R.drawable.ic_plus_white);
                fab.setText("등록");
                fab.setButtonClickListener(mAlbumGalleryButtonClickListener);
            }

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchTabButton() {
        try {
            // The flag lives on the activity and is cleared before the load starts, so a later
            // resume of this tab does not load the first page again.
            if (shouldInitTab()) {
                setShouldInitTab(false);
                runSpinnerThread(METHOD_SELECT_PHOTOS_FROM_SERVER);
            }

            initPostButtonView();
            refreshView();

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    public void reselectTabButton() {
        try {
            scrollToTopPosition();

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    public void refreshFragment() {
        // Before the view exists the findViewById calls in refreshView and initPostButtonView
        // would have nothing to find, so the call is logged and dropped.
        if (!isViewCreated) {
            FCLog.eLog("view is not created!!");
            return;
        }

        refreshMenu();
        refreshView();
        initPostButtonView();
    }

    public void refreshView() {
        checkNoContent();
        refreshList();
    }

    private void checkNoContent() {
        // Work is posted to the UI thread so this can be called from a worker thread; a detached
        // fragment has no activity and skips the check.
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View nocontentLayout = findViewById(R.id.nocontent_layout);
                    // A null or empty list hides the recycler view and shows the empty-album text
                    // instead; any photo brings the list back.
                    if (mPhotos == null || mPhotos.isEmpty()) {
                        hideListView();
                        nocontentLayout.setVisibility(View.VISIBLE);
                        TextView nocontentText = (TextView)findViewById(R.id.nocontent_text);
                        nocontentText.setText("멤버들과 공유하는\n사진첩입니다.");

                    } else {
                        showListView();
                        nocontentLayout.setVisibility(View.GONE);
                    }

                } catch(Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    private void clearData() {
        try {
            // Replacing mListData also drops its cursor, eof and more-button state, so the next
            // load is treated as a fresh first page.
            mPhotos = new FCPhotoArrayList();
            mListData = new FCListData();

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void initSwipeAction() {
        try {
            FCRelativeLayout fragmentRelativeLayout = (FCRelativeLayout)findViewById(R.id.fragment_layout_event_photo);
            fragmentRelativeLayout.setSwipeActionListener(mSwipeActionListener);

            FCRelativeLayout noContentLayout = (FCRelativeLayout)findViewById(R.id.nocontent_layout);
            // The empty-state layout is made clickable so it receives touches and can report
            // swipes even when the list is hidden.
            noContentLayout.setClickable(true);
            noContentLayout.setSwipeActionListener(mSwipeActionListener);

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    // tab
    private final FCRelativeLayout.SwipeActionListener mSwipeActionListener = new FCRelativeLayout.SwipeActionListener() {
        @Override
        public void swipe(FCRelativeLayout.SwipeAction swipeAction) {

            try {
                // A left-to-right swipe asks the activity for tab 1, a right-to-left swipe for tab
                // 3; other swipe actions do nothing.
                if (swipeAction == FCRelativeLayout.SwipeAction.LR ) {
                    moveTab(1);

                } else if (swipeAction == FCRelativeLayout.SwipeAction.RL ) {
                    moveTab(3);
                }

            } catch(Exception e) {
                FCLog.exLog(e);
            }
        }
    };

    private void moveTab(int tabNumber) {
        if (mActivity != null) {
            mActivity.moveTab(tabNumber);
        }
    }

    // interface
    private void refreshMenu() {
        if (mActivity != null) {
            mActivity.refreshMenu();
        }
    }

    private void showPremiumMoimPopUp(boolean isBasicFunction) {
        if (mActivity != null) {
            mActivity.showPremiumMoimPopUp(isBasicFunction);
        }
    }

    private FCGroupInfo getGroupInfo() {
        // Unlike the setters, these getters call mActivity without a null check, so they assume
        // the fragment is attached.
        return mActivity.getGroupInfo();
    }

    private boolean amIGroupMember() {
        return mActivity.amIGroupMember();
    }

    private boolean amIAdminOrManager() {
        return mActivity.amIAdminOrManager();
    }


    private String getNotiPhotoId() {
        // Read once per request by selectPhotosFromServer, which then clears it so the same
        // notification photo is not requested twice.
        return mActivity.getNotiPhotoId();
    }

    private void setNotiPhotoId(String photoId) {
        if (mActivity != null) {
            mActivity.setNotiPhotoId(photoId);
        }
    }

    private boolean shouldInitTab() {
        return mActivity.shouldInitPhotoTab();
    }

    private void setShouldInitTab(boolean shouldInitTab) {
        if (mActivity != null) {
            mActivity.setShouldInitPhotoTab(shouldInitTab);
        }
    }


    // runThread
    private final int METHOD_SELECT_PHOTOS_FROM_SERVER = 1;
    private final int METHOD_CACHE_SMALL_IMAGE = 2;

    @Override
    public boolean runMethodOnThread(int requestCode, Object... params) {

        if (requestCode == METHOD_SELECT_PHOTOS_FROM_SERVER) {
            selectPhotosFromServer();

        } else if (requestCode == METHOD_CACHE_SMALL_IMAGE) {
            cacheSmallImage((String)params[0]);
        }

        return true;
    }

    private void selectPhotosFromServer() {
        FCLog.tLog("START");

        // The flag in mListData stops a second page request (for example from the scroll trigger
        // and the more button together) while one is already in flight; the finally block clears
        // it on every exit path.
        if (mListData.runningRequestToServer) {
            FCLog.dLog("already running");
            return;

        } else {
            mListData.runningRequestToServer = true;
        }

        try {
            FCGroupInfo groupInfo = getGroupInfo();


            String group_id = groupInfo.groupId;
            String interest1_id = groupInfo.interest1Id;
            int group_time = groupInfo.groupTime;

            // The cursor is the server's paging mark: 0 means the first page, which replaces the
            // list, and any other value fetches the next page, which is appended.
            long startTime = mListData.cursor;

            // 1: replace the list, 2: append to the list
            int makeList = 2;
            if (startTime == 0) {
                makeList = 1;
            }

            JSONObject params = FCServerRequest.getDefaultJSON();

            params.put("gid", group_id);
            params.put("it", interest1_id);
            params.put("g_t", group_time);
            params.put("s_t", startTime);
            final String noti_photo_id = getNotiPhotoId();
            // The pending notification photo id goes to the server as "npid" and is cleared on the
            // activity at once, so only this request carries it.
            if (noti_photo_id != null) {
                params.put("npid", noti_photo_id);
                setNotiPhotoId(null);
            }


            // Photos parsed from the "ps" array collect here off the UI thread and are only put
            // into mPhotos inside the posted Runnable.
            final FCPhotoArrayList ps = new FCPhotoArrayList();

            final Bundle temp = new Bundle();
            FCServerResponse.JacksonListener jacksonListener = new FCServerResponse.JacksonListener() {
                @Override
                public void onParse(JsonParser parser) {

                    try {
                        // The parser calls this for each field of the response; "ps" is an array
                        // of photo objects, "s_t" the next cursor, "eof" the end flag and "np" a
                        // single notification photo, and any other field is ignored.
                        String name = parser.getCurrentName();

                        if ("ps".equals(name)) {
                            JsonToken token = parser.nextToken();
                            if (token == JsonToken.START_ARRAY) {
                                // Reads tokens until the array closes, parsing each object it
                                // meets; FCPhoto.parse must consume the whole object, or its inner
                                // tokens would be read as array elements.
                                while (token != JsonToken.END_ARRAY) {
                                    token = parser.nextToken();

                                    if (token == JsonToken.START_OBJECT) {
                                        FCPhoto p = new FCPhoto();
                                        p.parse(parser);
                                        ps.add(p);
                                    }
                                }
                            }

                        } else if ("s_t".equals(name)) {
                            parser.nextToken();
                            // A null value is skipped, leaving the key absent, so temp.getInt
                            // later returns 0 and the next request starts again from the first
                            // page.
                            if (parser.getCurrentToken() != JsonToken.VALUE_NULL) {
                                temp.putInt("s_t", parser.getIntValue());
                            }

                        } else if ("eof".equals(name)) {
                            parser.nextToken();
                            if (parser.getCurrentToken() != JsonToken.VALUE_NULL) {
                                temp.putString("eof", parser.getText());
                            }

                        } else if ("np".equals(name)) {
                            JsonToken token = parser.nextToken();
                            if (token == JsonToken.START_OBJECT) {
                                FCPhoto p = new FCPhoto();
                                p.parse(parser);
                                temp.putParcelable("np", p);
                            }
                        }

                    } catch(Exception e) {
                        FCLog.eLog("parseJSON : exception = " + e.getMessage());
                    }
                }
            };


            FCServerRequest serverRequest = FCServerRequest.createRequestJackson("photos/select_photos", params, getActivity(), jacksonListener);
            serverRequest.compress = true;
            FCServerResponse serverResponse = FCServerConnect.connect(serverRequest);
            // A finished response returns before the result is read; the finally block still
            // clears runningRequestToServer.
            if (serverResponse.finished) {
                return;
            }


            // for 되어 바뀌는 값 사용하려면 temp 에 담아야 함.
            int s_t = temp.getInt("s_t");
            String eof = temp.getString("eof");
            final FCPhoto noti_photo = (FCPhoto)temp.getParcelable("np");

            // Result code 100 is the only success path; anything else shows the connection error
            // toast and leaves mPhotos and the cursor as they were.
            if(serverResponse.resCode == 100){
                // result 100
                mListData.cursor = s_t;
                // Only the exact string "Y" marks the end: eof "Y" hides the more button, while a
                // missing value or "N" keeps it, so another page can be asked for.
                mListData.eof = (eof != null) && (eof.equals("Y"));
                mListData.showMoreButton = mListData.eof ? false : true;

                if (getActivity() != null) {
                    // makeList is copied into a final local so the Runnable can capture it.
                    final int mode = makeList;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Mode 1 (cursor was 0) swaps in the new list; mode 2 appends, so a
                            // second page of 20 after a first page of 20 gives 40 photos.
                            if (mode == 1) {
                                mPhotos = ps;
                            } else {
                                mPhotos.addAll(ps);
                            }

                            if (noti_photo_id != null) {
                                // Runs only when this request carried a notification photo id,
                                // after the list is filled, so the viewer gets the full list.
                                checkNotiPhoto(noti_photo_id, noti_photo);
                            }

                            refreshView();
                        }
                    });
                }

            } else {
                // connection error
                FCToast.showFCConnectionErrorToast(getActivity());
            }

            if(FCApp.debugMode){
            }

        } catch(Exception e) {
            FCLog.exLog(e);
            FCToast.showFCConnectionErrorToast(getActivity());

        } finally {
            mListData.runningRequestToServer = false;
        }

    }

    private void checkNotiPhoto(String photoId, FCPhoto notiPhoto) {
        try {
            if (notiPhoto != null) {
                // The server-sent notification photo goes to the front, so it can be found even
                // when it is not on the loaded page.
                mPhotos.insertFirst(notiPhoto);
            }

            FCPhoto np = mPhotos.getPhotoById(photoId);
            if (np != null) {
                // Opens the big-image viewer with the notification id and no shared-element view.
                callShowBigImageActivity(np, photoId, null);
            }

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    private void cacheSmallImage(String photoId) {
        FCLog.tLog("START : " + photoId);

        try {
            int now = FCDateHelper.getNowTime();

            // Returns early when FCImageHelper.checkImage rejects code 101 for this photo id;
            // nothing is decoded, uploaded or recorded then.
            if (!FCImageHelper.checkImage(101, photoId)) {
                return;
            }

            mCacheSmallImageCount++;

            String smallImageName = FCPhoto.makeSmallImageName(photoId);
            // Decodes the stored full image with 350 by 350 as the requested size; a null bitmap
            // stops the whole chain before any upload.
            Bitmap small_bmp = FCImageHelper.decodeFile3(FCImageHelper.getImagePath(101, photoId), 350, 350);
            if (small_bmp == null) {
                FCLog.eLog("small_bmp is null error");
                return;
            }

            // The local save, cache record and server call only happen after the S3 upload of the
            // small image succeeds, so a failed upload leaves no local trace.
            if (!new FCS3Connect(0, 60000).putObject(101, smallImageName, small_bmp)) {
                FCLog.eLog("작은 이미지 s3 fail");
                return;
            }

            // image
            FCImageHelper.saveImage(101, smallImageName, small_bmp);

            // cached image
            FCCachedImage cachedImage = new FCCachedImage();
            cachedImage.fcid = smallImageName;
            cachedImage.imageTime = now;
            // The cache record is stamped with the current time for both image and insert time and
            // stored with isDeleted "Y".
            cachedImage.isDeleted = "Y";
            cachedImage.insertTime = now;
            DBCachedImagesHelper.addCachedImage(cachedImage);

            // server
            FCGroupInfo groupInfo = getGroupInfo();

            JSONObject params = FCServerRequest.getDefaultJSON();
            params.put("pid", photoId);
            params.put("gid", groupInfo.groupId);

            // The server is told this photo now has a small image; a finished response or any code
            // other than 100 stops before the in-memory photo is marked.
            FCServerResponse serverResponse = FCServerConnect.connect(FCServerRequest.createRequest("photos/cache_small_image", params, getActivity()));
            if (serverResponse.finished) {
                return;
            }

            if (serverResponse.resCode != 100) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FCPhoto photo = mPhotos.getPhotoById(photoId);
                        if (photo != null) {
                            // Marking the photo lets setPhotoItem load the small image name for it
                            // on the next bind instead of the full photo.
                            photo.hasSmallImage = "Y";
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });

            FCLog.dLog("success!! : " + photoId);

        } catch(Exception e) {
            FCLog.exLog(e);

        } finally {
            if (mCacheSmallImageMap != null)
                mCacheSmallImageMap.remove(photoId);
        }

    }


    // Insert, Sync, Delete
    public void insertPhotos(final ArrayList<FCPhoto> photos) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // New photos go in at the front, ahead of all loaded ones, and the empty-state
                    // check runs again through refreshView.
                    mPhotos.addAll(0, photos);
                    refreshView();

                } catch(Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    public void deletePhoto(final FCPhoto photo) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deleting may empty the list, so refreshView is used to show the empty-state
                    // text when needed.
                    mPhotos.removePhoto(photo);
                    refreshView();

                } catch(Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    public void syncPhoto(final FCPhoto photo) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Syncing changes an existing photo in place, so only the list is redrawn; the
                    // empty-state check is skipped.
                    mPhotos.syncPhoto(photo);
                    refreshList();

                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }


    // call activity
    private void callMakePhotoActivity() {
        FCGroupInfo groupInfo = getGroupInfo();
        Intent intent = FCMakePhotoActivity.getCallIntent(getActivity(), groupInfo);
        // Request code 15 marks the result of the photo-posting screen to the host activity.
        mActivity.callActivityForResult(intent, 15);
    }

    private void callShowBigImageActivity(FCPhoto photo, String notiPhotoId, View clickedImage) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            String photoId = photo.photoId;
            // The viewer gets the whole mPhotos list with the chosen photo id, plus the group and,
            // for notification opens, the notification id; request code 16 marks its result.
            Intent intent = FCShowBigImageActivity.getCallIntent(getActivity(), 101, photoId, mPhotos);
            intent.putExtra("group", groupInfo);
            if (notiPhotoId != null) {
                intent.putExtra("notiPhotoId", notiPhotoId);
            }
            // The clicked view feeds createActivityOptions; it is null when opened from a
            // notification.
            mActivity.callActivityForResult(intent, 16, mActivity.createActivityOptions(clickedImage));

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }


    // onClickListener

    private final View.OnClickListener mAlbumGalleryButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                FCGroupInfo groupInfo = getGroupInfo();

                // When the group does not have this basic function free, the premium pop-up is
                // shown with isBasicFunction true and the posting screen is not opened.
                boolean isFree = FCGroupInfoHelper.checkBasicFunctionFree(groupInfo);
                if (!isFree) {
                    showPremiumMoimPopUp(true);
                    return;
                }

                callMakePhotoActivity();

            } catch(Exception e) {
                FCLog.exLog(e);
            }
        }
    };


    private final View.OnClickListener mPhotoImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // In debug mode a tap opens the viewer straight away, with no membership check and no
            // page-view tracking.
            if(FCApp.debugMode){
                FCPhoto photo = (FCPhoto)v.getTag();
                if (photo != null) {
                    callShowBigImageActivity(photo, null, v);
                }
                return;
            }

            try {
                // Non-members get a join request toast and never reach the viewer.
                if (!amIGroupMember()) {
                    FCToast.showFCToast(getActivity(), "모임가입을 해주세요");
                    return;
                }

                // The tag is the FCPhoto that setPhotoItem stored on this image view during
                // binding.
                FCPhoto photo = (FCPhoto)v.getTag();
                if (photo != null) {
                    callShowBigImageActivity(photo, null, v);
                }

                FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/visitPhoto");

            } catch(Exception e) {
                FCLog.exLog(e);
            }
        }
    };


    private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {
        /**
         * Section 0 holds the photo rows and section 1 the optional more button, matching the two
         * sections numberOfSections reports.
         */
        private final static int SECTION_PHOTO = 0;
        private final static int SECTION_MORE_BUTTON = 1;

        private final int VIEWTYPE_PHOTO = 1;
        private final int VIEWTYPE_MORE_BUTTON = 2;

        /**
         * Number of grid rows, not photos; worked out in initData.
         */
        private int photosCount;
        private boolean showMoreButton;

        private View.OnClickListener mMoreButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the last row as the get-more position and the row after it as where new
                // items start, then loads the next page on a worker thread.
                mListData.latestGetMorePosition = photosCount - 1;
                mListData.recentlyAddedPosition = photosCount;
                runThread(METHOD_SELECT_PHOTOS_FROM_SERVER);
            }
        };


        @Override
        public void initData() {
            try {
                // horizontal 한 줄에 2개씩 사진 있음.
                if (mPhotos != null) {
                    int count = mPhotos.size();
                    photosCount = 0;
                    if (count > 0) {
                        // Rounds up: 5 photos give 5/2 = 2 rows plus one for the remainder, so 3
                        // rows, with the last row half filled.
                        photosCount = (count/2);
                        if (count%2 != 0)
                            photosCount++;
                    }
                }  else {
                    photosCount = 0;
                }
                showMoreButton = mListData.showMoreButton;

            } catch(Exception e) {
                FCLog.exLog(e);
            }
        }

        @Override
        public int numberOfRowsInSection(int section){
            if(section == SECTION_PHOTO)
                return photosCount;
            if(section == SECTION_MORE_BUTTON) {
                if(showMoreButton)
                    return 1;
                else
                    return 0;
            }
            return 0;
        }

        @Override
        public int getItemViewType(int section, int row) {
            switch (section) {
                case SECTION_PHOTO:
                    return VIEWTYPE_PHOTO;

                case SECTION_MORE_BUTTON:
                    return VIEWTYPE_MORE_BUTTON;

                default:
                    // Only sections 0 and 1 exist, so the -100 fallback has no view holder in
                    // createViewHolderItem.
                    return -100;
            }
        }

        @Override
        public int numberOfSections(){
            return 2;
        }


        @Override
        public RecyclerView.ViewHolder createViewHolderItem(ViewGroup parent, int viewType) {

            switch (viewType) {

                case VIEWTYPE_PHOTO: {

                    View item = inflateItem(R.layout.item_article_photo, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(item);

                    // One row holds two photo cells; view/view2 are the cell layouts,
                    // imageView/imageView2 the pictures and view3/view4 the reply and love count
                    // bars.
                    viewHolder.view = item.findViewById(R.id.layout1);
                    viewHolder.view2 = item.findViewById(R.id.layout2);
                    viewHolder.imageView = (ImageView) item.findViewById(R.id.image1);
                    viewHolder.imageView2 = (ImageView) item.findViewById(R.id.image2);
                    viewHolder.view3 = item.findViewById(R.id.reply_layout1);
                    viewHolder.view4 = item.findViewById(R.id.reply_layout2);

                    return viewHolder;
                }


                case VIEWTYPE_MORE_BUTTON: {
                    return FCMoreButtonViewHolder.getViewHolder(parent, mMoreButtonClickListener);
                }
            }

            return null;
        }


        @Override
        public void bindListItem(int section, int row, RecyclerView.ViewHolder holder) {

            // The type is read from the holder rather than the section, so the cast below matches
            // the holder made in createViewHolderItem.
            int viewType = holder.getItemViewType();
            switch (viewType) {

                case VIEWTYPE_PHOTO:
                    setPhotoItem(row, (FCBasicViewHolder)holder);
                    break;

                case VIEWTYPE_MORE_BUTTON:
                    setMoreButtonItem((FCMoreButtonViewHolder)holder);
                    break;

                default:
                    break;
            }

        }

        private void setPhotoItem(int row, final FCBasicViewHolder viewHolder) {

            try {
                View[] photoLayouts;
                photoLayouts = new View[] { viewHolder.view, viewHolder.view2 };

                ImageView[] photoImages;
                photoImages = new ImageView[] { viewHolder.imageView, viewHolder.imageView2 };

                View[] photoReplyLayouts;
                photoReplyLayouts = new View[] { viewHolder.view3, viewHolder.view4 };


                int photoCount = mPhotos.size();
                for (int k = 0; k < 2; k++) {
                    View layout = photoLayouts[k];
                    ImageView image = photoImages[k];
                    // Row r shows photos 2r and 2r+1; with 5 photos row 2 maps to positions 4 and
                    // 5, and 5 is past the end, so the second cell is hidden.
                    int photoPosition = row * 2 + k;
                    if (photoCount > photoPosition) {
                        layout.setVisibility(View.VISIBLE);

                        FCPhoto photo = mPhotos.get(photoPosition);
                        String imageFCId = photo.photoId;
                        // Photos marked with a small image load it by its small image name; others
                        // load by their photo id.
                        if (FCBaseData.isY(photo.hasSmallImage)) {
                            imageFCId = photo.getSmallImageName();
                        }
                        FCImageFetcherParams params = FCImageFetcherParams.getPhotoAlbumParams();
                        params.imageName = imageFCId;
                        // Non-members get isDeleted set on the fetch params.
                        params.isDeleted = !amIGroupMember();
                        // Clears the recycled view's old picture so it does not show while the new
                        // image loads.
                        image.setImageBitmap(null);
                        mImageLoader.get(params, image);
                        // Setting the tag ties the view to its photo for mPhotoImageClickListener;
                        // the id is set to the row number.
                        image.setId(row);
                        image.setTag(photo);
                        image.setOnClickListener(mPhotoImageClickListener);

                        // 댓글
                        View replyLayout = photoReplyLayouts[k];
                        if (replyLayout != null) {
                            // The bar starts hidden and is shown if either the reply count or the
                            // love count is above zero, with each count's own layout shown or
                            // hidden on its own.
                            replyLayout.setVisibility(View.GONE);

                            View reply_replyLayout = replyLayout.findViewById(R.id.view_eventphoto_reply_replylayout);
                            TextView reply_replyText = (TextView) replyLayout.findViewById(R.id.view_eventphoto_reply_replytext);

                            if (photo.replyCount > 0) {
                                replyLayout.setVisibility(View.VISIBLE);
                                reply_replyLayout.setVisibility(View.VISIBLE);
                                reply_replyText.setText(Integer.toString(photo.replyCount));

                            } else {
                                reply_replyLayout.setVisibility(View.GONE);
                            }

                            View reply_loveLayout = replyLayout.findViewById(R.id.view_eventphoto_reply_lovelayout);
                            TextView reply_loveText = (TextView) replyLayout.findViewById(R.id.view_eventphoto_reply_lovetext);

                            if (photo.loveCount > 0) {
                                replyLayout.setVisibility(View.VISIBLE);
                                reply_loveLayout.setVisibility(View.VISIBLE);
                                reply_loveText.setText(Integer.toString(photo.loveCount));

                            } else {
                                reply_loveLayout.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        // INVISIBLE rather than GONE keeps the empty cell's space, so a lone last
                        // photo stays in the left column at normal width.
                        layout.setVisibility(View.INVISIBLE);
                    }
                }


                // When FCListData decides this row is close enough to the end, the next page is
                // requested; the running-request guard in selectPhotosFromServer drops repeated
                // triggers while one is loading.
                if (mListData.shouldGetMore(row, photosCount, 2)) {
                    mListData.latestGetMorePosition = row;
                    mListData.recentlyAddedPosition = photosCount;
                    runThread(METHOD_SELECT_PHOTOS_FROM_SERVER);
                }

            } catch(Exception e) {
                FCLog.eLog("#" + row + " : exception = " + e.getMessage());
            }
        }

        private void setMoreButtonItem(final FCMoreButtonViewHolder viewHolder) {
            // The button text follows whether a page request is running at bind time.
            viewHolder.setButtonText(mListData.runningRequestToServer);
        }
    }


}
