/*
 * Drives a form for creating a trip post, or for editing one when the intent carries an article
 * and sets the modification flag. The TextWatchers, the date listeners and the category context
 * menu write straight into the Article3 held in `article`, and refreshView rebuilds every field
 * from that object. In create mode, onCreate also queues task 1, which fetches hint texts and the
 * category list. Submitting checks the fields in order and then starts task 2 (create) or task 3
 * (modify). Both tasks first upload the picked photo on a worker pool. A counter guarded by the
 * `images` monitor tracks the uploads, and the task thread waits on that monitor until the counter
 * reaches zero before it sends the API request.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.view.LocationPicker;

import app.model.Article3;
import app.model.CategoryItem;
import app.util.SomoimUtil;
import app.handlers.DrariRexFragment;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.LocationDetail;
import gb.PhotoRecord;
import gb.TempImage;

import hb.CategoryStore;
import hb.LocalStore;
import hb.PhotoStore;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.ApiRequest;
import app.util.ApiResponse;
import jb.AlertUtil;
import jb.AppColors;
import jb.BitmapUtil;
import util.DialogUtil;
import jb.FileSizeFormatter;
import jb.FileUtil;
import jb.ImageOptions;
import app.util.ImagePicker;
import app.util.PickResultListener;
import util.Logger;
import jb.MenuUtil;
import jb.NetworkUtil;
import com.dralevel.somoim.helper.FCS3Connect;
import app.strings.StringUtil;
import jb.ThreadUtil;
import jb.TimeUtil;
import com.dralevel.somoim.helper.FCMyImageHelper;

import eb.BuildInfo;

import fb.BaseActivity;
import fb.CategoryBase;

import org.json.JSONArray;
import org.json.JSONObject;

import rb.ItemHolder;

import tb.ItemViews;
import tb.ProgressUtil;
import tb.CustomDatePickerDialog;

/**
 * runTask, refreshView and handleIntent override BaseActivity hooks. The task ids 1 to 3 that pass
 * through queueTask and startTask end up in runTask.
 */
public class FCCreateTripActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Only fetchArticleKey in this class assigns this, as the article hash key followed by the
     * range key. uploadImage uses it as the prefix of both object keys for each photo.
     */
    public String uploadKey;
    /**
     * Assigned in loadArticle and sent as "bid" when fetchArticleKey asks for a new article key.
     */
    private String boardId;         // board003
    /**
     * Read from the "isModificationMode" extra. When true, the prepare-data fetch and the photo
     * requirement are skipped, the existing photo is shown without a click handler, and submit
     * runs task 3 instead of task 2.
     */
    private boolean modificationMode = false;

    /**
     * Stays -1 until the picture is tapped, which sets it to 0. cropListener replaces the image at
     * this index when it exists and otherwise appends.
     */
    public int selectedImageIndex = -1;
    public final int maxImageCount = 1;
    /**
     * Holds at most one picked photo. setImageAt, uploadImage, uploadAllImages and
     * deleteTempImages all lock on this list, and the upload counter is waited on and notified
     * through its monitor.
     */
    public ArrayList<TempImage> images = new ArrayList<>(maxImageCount);
    /** The same list as images, untyped, for the upload workers that lock and wait on it. */
    public ArrayList photoList = images;
    /**
     * Five upload threads. onDestroy shuts the pool down.
     */
    private ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);
    /**
     * Collects failure codes separated by spaces, for example " 202" after a failed small-image
     * upload. createTrip shows it inside "(CTA...)". Nothing in this class clears it, so codes
     * from earlier attempts stay in the text.
     */
    private String failureLog = "";
    private final int menuNone = 0;
    /**
     * The value contextMenuState must hold for the category context menu to be filled and for a
     * selection to be applied.
     */
    private final int menuStart = 1;
    /**
     * Item id of the single options-menu action, which onOptionsItemSelected routes to submit.
     */
    private final int menuUpload = 1;


    /**
     * Changed only while holding the `images` monitor. It is volatile so the progress runnable on
     * the UI thread can read it without taking the lock.
     */
    public volatile int pendingUploads; // 아직 완료되지 않은 업로드 개수

    /**
     * openCategoryMenu arms this, and onContextItemSelected resets it to -1 in its finally block.
     * After that, a context menu opened any other way gets no items and its selections are
     * ignored.
     */
    private int contextMenuState = menuStart;
    /**
     * Untyped list of CategoryItem from CategoryStore. The item ids in the context menu are
     * indexes into this list, so it must not change between building the menu and handling the
     * selection.
     */
    public ArrayList categories;
    public Article3 article;
    public ProgressDialog progressDialog;
    /**
     * The six hint fields stay null until loadPrepareData sets them on the UI thread. bindData
     * only applies the ones that are non-null.
     */
    private String optionHint;
    private String homeLocationHint;
    private String startDateHint;
    private String endDateHint;
    private String placeHint;
    private String planHint;
    /**
     * Set by showHomeLocationDialog and cleared when the picker is dismissed. While it is
     * non-null, a location-search result or a finished photo upload reopens it.
     */
    public LocationPicker locationDialog;
    private ItemHolder itemHolder;
    public EditText nameEdit;
    public EditText placeEdit;
    public EditText planEdit;

    /**
     * Replaces the entry at index when the list already has one there, and otherwise appends. With
     * an empty list, index 0 appends; with one entry, index 0 replaces it. The lock keeps this
     * from racing with upload workers that update entries.
     */
    public void setImageAt(int index, TempImage ti) {
        try {
            synchronized (images) {
                if (images.size() <= maxImageCount) {
                    if (images.size() > index) {
                        images.set(index, ti);
                    } else {
                        images.add(ti);
                    }
                } else {
                    Logger.info("array max error");
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Synchronized on the activity because several upload workers may append at the same time and
     * the string concatenation is not atomic.
     */
    public synchronized void appendFailureCode(int code) {
        try {
            failureLog = failureLog + " " + String.valueOf(code);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private final int dialogOne = 1;
    private final int dialogTwo = 2;
    private final int dialogThree = 3;

    /**
     * Guards the request part of createTrip and modifyTrip against running twice. It is set only
     * after the image upload step and cleared in finally on every exit.
     */
    private volatile boolean busy = false;
    /**
     * Carries no extras, so handleIntent leaves modification mode off and the screen starts in
     * create mode.
     */
    public static Intent newIntent(final Activity activity) {
        Intent intent = new Intent(activity, FCCreateTripActivity.class);
        return intent;
    }

    /**
     * Packs the picked date as a yyyymmdd int. DatePicker months start at 0, hence month + 1. For
     * example, month index 2 and day 5 give year * 10000 + 305.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            int newDate = year * 10000 + (month + 1) * 100 + day;
            try {
                // A start date after an already chosen end date is rejected; the same day is
                // accepted. If no end date is set (0), any start date passes.
                if (article.getLessonTimeYmd() > 0 && newDate > article.getLessonTimeYmd()) {
                    DialogUtil.show(context(), "종료일 이전의 날짜로 선택해주세요.");
                    return;
                }
                // Multiplying by 10000 appends four zero digits after the yyyymmdd value before it
                // is stored as text in lessonMin.
                article.lessonMin = String.valueOf(newDate * 10000L);
                refreshView();
            } catch(Exception e) {
                Logger.error(e);
            }
        }
    };

    /**
     * Mirrors startDateListener, writing lessonTime. It rejects an end date that falls before a
     * chosen start date.
     */
    private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            int newDate = year * 10000 + (month + 1) * 100 + day;
            try {
                if (article.getLessonMinYmd() > 0 && newDate < article.getLessonMinYmd()) {
                    DialogUtil.show(context(), "시작일 이후의 날짜로 선택해주세요.");
                    return;
                }
                // Stored in the same yyyymmdd plus four zero digits form as the start date.
                article.lessonTime = String.valueOf(newDate * 10000L);
                refreshView();
            } catch(Exception e) {
                Logger.error(e);
            }
        }
    };

    /**
     * Looks every form view up once and keeps them in itemHolder. It must run before bindData,
     * which dereferences itemHolder and its parts without null checks.
     */
    private void bindViews() {
        View itemView = findViewById(R.id.item_createtrip);
        ItemHolder holder = new ItemHolder(itemView);

        itemHolder = holder;

        holder.picture = new ItemViews();
        holder.picture.image = itemView.findViewById(R.id.picture_image);
        holder.picture.layout = itemView.findViewById(R.id.picture_layout1);
        holder.picture.emptyLayout = itemView.findViewById(R.id.picture_layout2);
        holder.picture.text = itemView.findViewById(R.id.picture_text);

        holder.name = new ItemViews();
        holder.name.text = itemView.findViewById(R.id.name_text);
        holder.name.edit = itemView.findViewById(R.id.name_edit);

        holder.startDay = new ItemViews();
        holder.startDay.text = itemView.findViewById(R.id.start_day_text);
        holder.startDay.button = itemView.findViewById(R.id.start_day_button);

        holder.endDay = new ItemViews();
        holder.endDay.text = itemView.findViewById(R.id.end_day_text);
        holder.endDay.button = itemView.findViewById(R.id.end_day_button);

        holder.place = new ItemViews();
        holder.place.layout = itemView.findViewById(R.id.place_layout);
        holder.place.button = itemView.findViewById(R.id.category_button);
        holder.place.text = itemView.findViewById(R.id.place_text);
        holder.place.edit = itemView.findViewById(R.id.place_edit);
        holder.place.locationButton = itemView.findViewById(R.id.location_button);

        holder.plan = new ItemViews();
        holder.plan.layout = itemView.findViewById(R.id.plan_layout);
        holder.plan.text = itemView.findViewById(R.id.plan_text);
        holder.plan.edit = itemView.findViewById(R.id.plan_edit);

        holder.optionText = itemView.findViewById(R.id.option_text);
    }

    /**
     * Rebuilds every field from article and the hint fields. refreshView runs it again after each
     * change, so each branch must set both the text and the color for the set and unset cases.
     */
    private void bindData() {
        ItemHolder holder = itemHolder;

        // Both picture layouts are hidden first so that exactly one of them ends up visible below.
        holder.picture.layout.setVisibility(View.GONE);
        holder.picture.emptyLayout.setVisibility(View.GONE);

        holder.picture.text.setText("여행 사진을 등록해주세요.");
        if (images.size() > 0) {
            // Reads the temp file from the same slot 100 that cropListener writes to, scaled by
            // BitmapUtil. A failed load falls back to the empty layout.
            Bitmap bm = BitmapUtil.load(100,images.get(0).tempFileName);
            if (bm != null) {
                holder.picture.image.setImageDrawable(new BitmapDrawable(getResources(), bm));
                holder.picture.layout.setVisibility(View.VISIBLE);
            } else {
                holder.picture.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.picture.emptyLayout.setVisibility(View.VISIBLE);
        }
        holder.picture.image.setOnClickListener(imageClickListener);
        holder.picture.emptyLayout.setOnClickListener(imageClickListener);

        holder.name.text.setText("여행제목");
        if (article.articleTitle != null) {
            holder.name.edit.setText(article.articleTitle);
        }
        holder.name.edit.setHintTextColor(AppColors.hintColor);
        // The title field takes its hint from homeLocationHint, which loadPrepareData fills from
        // "h_ln".
        if (homeLocationHint != null) {
            holder.name.edit.setHint(homeLocationHint);
        }
        holder.name.edit.addTextChangedListener(nameWatcher);
        nameEdit = holder.name.edit;

        holder.startDay.text.setText("여행시작일");
        // An unset date reads as 0 or less. It shows the server hint in the hint color until a
        // date is picked.
        if (article.getLessonMinYmd() > 0) {
            holder.startDay.button.setText(SomoimUtil.formatYymmddDots(article.getLessonMinYmd()));
            holder.startDay.button.setTextColor(AppColors.textColor);
        } else {
            if (startDateHint != null) {
                holder.startDay.button.setText(startDateHint);
            }
            holder.startDay.button.setTextColor(AppColors.hintColor);
        }
        holder.startDay.button.setOnClickListener(dateClickListener);

        holder.endDay.text.setText("여행종료일");
        if (article.getLessonTimeYmd() > 0) {
            holder.endDay.button.setText(SomoimUtil.formatYymmddDots(article.getLessonTimeYmd()));
            holder.endDay.button.setTextColor(AppColors.textColor);
        } else {
            if (endDateHint != null) {
                holder.endDay.button.setText(endDateHint);
            }
            holder.endDay.button.setTextColor(AppColors.hintColor);
        }
        holder.endDay.button.setOnClickListener(dateClickListener);

        // The button shows the category name looked up by id in the current categories list.
        // Without a chosen category it shows fixed placeholder text in the hint color.
        if (!StringUtil.isEmpty(article.category)) {
            holder.place.button.setText(CategoryItem.findNameById(article.category,categories));
            holder.place.button.setTextColor(AppColors.textColor);
        } else {
            holder.place.button.setText("여행지역");
            holder.place.button.setTextColor(AppColors.hintColor);
        }
        holder.place.button.setOnClickListener(categoryClickListener);

        holder.place.text.setText("여행장소");
        if (article.lessonLoc != null) {
            holder.place.edit.setText(article.lessonLoc);
        }
        holder.place.edit.setHintTextColor(AppColors.hintColor);
        if (placeHint != null) {
            holder.place.edit.setHint(placeHint);
        }
        holder.place.edit.addTextChangedListener(placeWatcher);
        placeEdit = holder.place.edit;

        // The home-location button appears only while the user has no level-4 neighborhood
        // location. Once the picker completes, refreshView hides it again.
        holder.place.locationButton.setVisibility(View.GONE);
        if (!UserInfo.hasNgLocation4()) {
            holder.place.locationButton.setVisibility(View.VISIBLE);
            holder.place.locationButton.setText("거주지역");
            holder.place.locationButton.setTextColor(AppColors.hintColor);
            holder.place.locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHomeLocationDialog();
                }
            });
        }

        holder.plan.text.setText("여행계획");
        if (article.content != null) {
            holder.plan.edit.setText(article.content);
        }
        holder.plan.edit.setHintTextColor(AppColors.hintColor);
        if (planHint != null) {
            holder.plan.edit.setHint(planHint);
        }
        holder.plan.edit.addTextChangedListener(planWatcher);
        planEdit = holder.plan.edit;

        // Visible only when the prepare data supplied "opt1".
        holder.optionText.setVisibility(View.GONE);
        if (optionHint != null) {
            holder.optionText.setVisibility(View.VISIBLE);
            holder.optionText.setText(optionHint);
        }

        // Runs after the branches above and overrides them. The picture comes from the article's
        // stored key with type "Trip_Large", stays visible, and loses its click handlers so the
        // photo cannot be changed while editing.
        if (modificationMode) {
            ImageOptions options = ImageOptions.create();
            options.source = article.getCommentKey(1);
            options.type = "Trip_Large";
            FCGlide.load(context(),options,holder.picture.image);

            holder.picture.layout.setVisibility(View.VISIBLE);
            holder.picture.emptyLayout.setVisibility(View.GONE);

            holder.picture.image.setOnClickListener(null);
            holder.picture.emptyLayout.setOnClickListener(null);


            holder.optionText.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the text into article.articleTitle on every change. validateInput trims it later, so
     * leading and trailing spaces remain here.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            try {
                article.articleTitle = s.toString();
            } catch(Exception e) {
                Logger.error(e);
            }
        }
    };


    /**
     * removeDialog before showDialog discards the cached managed dialog, so onCreateDialog builds
     * a new picker that starts at the current article date. Id 0 is the start date and id 1 is the
     * end date.
     */
    private final View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.start_day_button) {
                removeDialog(0);
                showDialog(0);
            } else if (viewId == R.id.end_day_button) {
                removeDialog(1);
                showDialog(1);
            }
        }
    };

    /**
     * Keeps article.lessonLoc equal to the place field's text.
     */
    private TextWatcher placeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            try {
                article.lessonLoc = s.toString();
            } catch(Exception e) {
                Logger.error(e);
            }
        }
    };

    /**
     * Keeps article.content equal to the plan field's text. validateInput trims it before submit.
     */
    private TextWatcher planWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            try {
                article.content = s.toString();
            } catch(Exception e) {
                Logger.error(e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createtrip);

        // loadArticle must come before setupScreen because bindData dereferences article.
        loadArticle();
        setupScreen();

        // Hints and categories are fetched only for a new trip. An edit relies on the categories
        // already stored locally.
        if (modificationMode == false) {
            queueTask(1);  // load prepare data
        }
    }

    /**
     * In create mode it starts from an empty Article3. In edit mode it keeps the article taken
     * from the intent and replaces content with getContentText(), so the plan field shows that
     * text. Categories come from local storage either way.
     */
    public void loadArticle() {
        try {

            if (modificationMode == false) {
                article = new Article3();
            } else {
                article.content = article.getContentText();
            }

            boardId = "board003";
            categories = CategoryStore.loadCategories();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Sets the title for the current mode, binds the views, and creates the progress dialog that
     * the upload code updates. A failure is only logged, so the screen may be left partly set up.
     */
    public void setupScreen() {
        try {
            setScreenTitle(modificationMode ? "동행 수정" : "동행 개설");

            bindViews();
            bindData();

            progressDialog = ProgressUtil.create(this);

            initToolbar();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A missing "isModificationMode" extra means create mode. The "article" extra is used only
     * when present.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (intent.hasExtra("article")) {
            article = intent.getParcelableExtra("article");
        }
        modificationMode = intent.getBooleanExtra("isModificationMode",false);
    }

    /**
     * Builds a new picker each time with mode 1. Its callbacks go through locationListener.
     */
    public void showHomeLocationDialog() {
        try {
            locationDialog = new LocationPicker(context(),locationListener,1);
            locationDialog.show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Posts to the UI thread so any thread can call it. Fields not yet bound are still null and
     * are skipped.
     */
    @Override
    protected void hideKeyboard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    ArrayList<EditText> viewList = new ArrayList<>();
                    viewList.add(nameEdit);
                    viewList.add(placeEdit);
                    viewList.add(planEdit);

                    for(EditText view : viewList) {
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    /**
     * The album helper and the image picker get the result first. Each returns true when the
     * result was theirs, which ends handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (uploadTask != null && uploadTask.onActivityResult(requestCode, resultCode, intent)) {
            return;
        }
        if (cropTask != null && cropTask.onActivityResult(requestCode, resultCode, intent)) {
            return;
        }

        // Request code 1 is the location search started by openLocationSearch. The chosen location
        // is fed into the open picker, which is shown again.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    LocationDetail home = intent.getParcelableExtra("location4");
                    Logger.verbose("loc = " + home);
                    if (locationDialog != null) {
                        locationDialog.setLocation(home);
                        locationDialog.show();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
                return;
            }
        }
    }

    private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCategoryMenu();
        }
    };

    /**
     * Runs for any context menu on this activity, but adds items only while the category menu is
     * armed. Each item's id is its index in categories and its order is index + 1.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.clear();
            if (contextMenuState != menuStart) {
                return;
            }
            int size = categories.size();
            for(int i=0; i<size; i++) {
                menu.add(ContextMenu.NONE, i, i + 1, ((CategoryItem) categories.get(i)).categoryName);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * The item id is used directly as an index into categories. The finally block disarms the menu
     * state whether or not the lookup succeeds.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            if (contextMenuState != menuStart) {
                return true;
            }

            int index = item.getItemId();
            CategoryItem category = (CategoryItem) categories.get(index);
            article.category = category.categoryId;

            refreshView();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            contextMenuState = -1;
        }
        return true;
    }

    /**
     * Arms the state before opening so onCreateContextMenu fills the menu. It then registers and
     * opens a context menu on the root content view from code rather than by a long press.
     */
    private void openCategoryMenu() {
        try {
            contextMenuState = menuStart;

            View view = getWindow().getDecorView().findViewById(android.R.id.content);
            registerForContextMenu(view);
            openContextMenu(view);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A single action that is always shown, with id menuUpload.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        MenuUtil.showAlways(menu.add(ContextMenu.NONE,menuUpload,1,"완료"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case menuUpload:
                submit();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    /**
     * Nothing is started unless validation passes. The task runs createTrip or modifyTrip through
     * runTask.
     */
    public void submit() {
        hideKeyboard();
        if (validateInput()) {
            if (modificationMode == false) {
                startTask(2); // create trip
            } else {
                startTask(3); // modify trip
            }
        }
    }

    /**
     * Uploads one photo as two objects: a small bitmap and the full temp file. It returns 100 on
     * success, or a failure code that is also appended to failureLog: 200 offline, 201 no small
     * bitmap, 202 small upload failed, 204 large upload failed, 299 exception. With uploadKey "K"
     * and index 0, the keys are "Ks1" and "K1".
     */
    private int uploadImage(int index, TempImage ti) {
        Logger.trace("START : index = " + index + ", ti = " + ti);
        try {
            if (NetworkUtil.isOnline() == false) {
                appendFailureCode(200);
                return 200;
            }

            final int n = index + 1;
            String fp = BitmapUtil.tempPath(100,ti.tempFileName);
            FCS3Connect uploader = new FCS3Connect(110,60000);

            String small_key = uploadKey + "s" + n;
            // Prefers the 480 px bitmap that cropListener already decoded, and decodes the temp
            // file to 480 by 480 only when it is missing.
            Bitmap small_bmp = ti.bitmap;
            if (small_bmp == null) {
                small_bmp = BitmapUtil.decode(fp,480,480);
                if (small_bmp == null) {
                    Logger.info("small_bmp is null error");
                    appendFailureCode(201);
                    return 201;
                }
            }

            if (!uploader.putObject(110,small_key,small_bmp)) {
                Logger.info("작은 이미지 s3 fail");
                appendFailureCode(202);
                return 202;
            }
            String big_key = uploadKey + n;
            if (!uploader.putObject(110, big_key, fp)) {
                Logger.info("큰 이미지 s3 fail");
                appendFailureCode(204);
                return 204;
            }
            // After both uploads succeed, it keeps local copies under slot 110 with the same keys
            // and records each key as a PhotoRecord with kind 0 and flag "N".
            BitmapUtil.save(110, small_key, small_bmp, 80);
            FileUtil.copy(fp, BitmapUtil.tempPath(110, big_key));

            int nowTs = TimeUtil.timestamp();
            PhotoRecord si = new PhotoRecord();
            si.name = small_key;
            si.kind = 0;
            si.flag = "N";
            si.time = nowTs;
            PhotoStore.insertPhoto(si);

            PhotoRecord oi = new PhotoRecord();
            oi.name = big_key;
            oi.kind = 0;
            oi.flag = "N";
            oi.time = nowTs;
            PhotoStore.insertPhoto(oi);

            // Marking the entry "Y" is what uploadAllImages checks afterwards. The return code
            // itself is not read by the caller.
            synchronized (images) {
                TempImage _ti = images.get(index);
                _ti.uploaded = "Y";
                images.set(index,_ti);
            }
            return 100;
        } catch(Exception e) {
            Logger.error(e);
        } finally {
            // Runs on every exit, including the early returns. It decrements the counter and wakes
            // the thread waiting in uploadAllImages; without it, that wait would never see the
            // count reach zero.
            synchronized (images) {
                pendingUploads--;
                images.notifyAll();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null) {
                            synchronized (progressDialog) {
                                int totalCount = images.size();
                                // Total minus pending is the number of finished uploads. With one
                                // image, pending drops to 0 and the message shows 1 of 1. The
                                // clamp keeps the count from going negative.
                                int remainingCount = totalCount - pendingUploads;
                                if (remainingCount < 0) remainingCount = 0;
                                progressDialog.setMessage("이미지 업로드중(" + remainingCount + "/" + totalCount + ")");
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });
        }
        // Reached only after the catch, because every other path returns inside the try.
        appendFailureCode(299);
        return 299;
    }

    /**
     * Uploads every picked image in parallel and returns true only when all are marked uploaded.
     * An empty list returns true at once. In create mode it first fetches the article key, which
     * also sets uploadKey. Any exception gives false.
     */
    private boolean uploadAllImages() {
        try {
            int total = images != null ? images.size() : 0;
            if (total == 0) {
                return true;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null) {
                            synchronized (progressDialog) {
                                int totalCount = images.size();
                                progressDialog.setMessage("이미지 업로드중(0/" + totalCount + ")");
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });

            if (modificationMode == false) {
                if (fetchArticleKey() != 100) {
                    Logger.info("get apk error!!");
                    return false;  // get article key error
                }
            }

            // All increments and submissions happen before the wait loop begins, so the waiter
            // never sees a partial count.
            pendingUploads = 0;
            for (int j = 0; j < total; j++) {
                TempImage ti = images.get(j);
                synchronized (images) {
                    pendingUploads++;
                }
                uploadExecutor.submit(new UploadRunnable(j, ti));
            }

            // 모든 업로드 완료 대기
            synchronized (images) {
                // A 60 s timeout only wakes the wait, and the loop keeps waiting while the count
                // is above zero. Only an exception from wait zeroes the counter and leaves the
                // loop.
                while (pendingUploads > 0) {
                    try {
                        images.wait(60000);  // 60초 타임아웃
                    } catch (Exception e) {
                        Logger.info("wait exception = " + e.getMessage());
                        pendingUploads = 0;
                        break;
                    }
                }
            }

            // 모든 이미지가 성공적으로 업로드되었는지 확인
            for (int j = 0; j < total; j++) {
                TempImage ti = images.get(j);
                if (ti.uploaded == null || !ti.uploaded.equals("Y")) {
                    Logger.info("upload images is not complete error#2 = " + ti);
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        return true;
    }

    /**
     * Binds one index and image to a worker. The result of uploadImage is ignored here and
     * reported through the image's uploaded flag and failureLog.
     */
    private class UploadRunnable implements Runnable {
        int index;
        TempImage image;

        public UploadRunnable(int i, TempImage img) {
            this.index = i;
            this.image = img;
        }

        @Override
        public void run() {
            uploadImage(index, image);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a message and
     * returning false. A missing category also opens the category menu, and a missing home
     * location opens the location picker. The title and content are trimmed in place once they are
     * known to be non-empty. A photo is required only in create mode.
     */
    private boolean validateInput() {
        try {
            if (modificationMode == false && images.size() == 0) {
                DialogUtil.show(context(), "여행 사진을 입력해 주세요.");
                return false;
            }

            if (StringUtil.isEmpty(article.articleTitle)) {
                DialogUtil.show(context(), "여행 제목을 입력해 주세요.");
                return false;
            } else {
                article.articleTitle = article.articleTitle.trim();
            }

            // Dates read as 0 or less until a picker sets them.
            if (article.getLessonMinYmd() <= 0) {
                DialogUtil.show(context(), "여행 시작일을 선택해주세요.");
                return false;
            }

            if (article.getLessonTimeYmd() <= 0) {
                DialogUtil.show(context(), "여행 종료일을 선택해주세요.");
                return false;
            }

            if (StringUtil.isEmpty(article.category)) {
                DialogUtil.show(context(), "여행 지역을 선택해 주세요.");
                openCategoryMenu();
                return false;
            }

            if (StringUtil.isEmpty(article.lessonLoc)) {
                DialogUtil.show(context(), "여행 장소를 입력해 주세요.");
                return false;
            }

            if (StringUtil.isEmpty(article.content)) {
                DialogUtil.show(context(), "여행 계획을 입력해 주세요.");
                return false;
            } else {
                article.content = article.content.trim();
            }

            if (UserInfo.hasNgLocation4() == false) {
                DialogUtil.show(context(), "거주지역을 입력해 주세요.");
                showHomeLocationDialog();
                return false;
            }

        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        return true;
    }
    public FCMyImageHelper uploadTask;
    /**
     * Opens the album through FCMyImageHelper with tag "CTA". Clearing cropTask ensures
     * onActivityResult and the permission results go only to this helper.
     */
    public void startUploadTask() {
        try {
            FCMyImageHelper task = new FCMyImageHelper(this,"CTA",uploadListener);
            uploadTask = task;
            task.callAlbumActivity();
            cropTask = null;
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * When the album helper finishes, it drops the helper and reopens the location picker if one
     * is still referenced.
     */
    private FCMyImageHelper.HelperListener uploadListener = new FCMyImageHelper.HelperListener() {
        @Override
        public void onComplete() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadTask = null;
                    if (locationDialog != null) {
                        locationDialog.show();
                    }
                }
            });
        }
    };

    /**
     * Connects the location picker to this screen. A search opens the location search activity,
     * completion flags the neighbor tab for a refresh and rebinds the form, and dismissal clears
     * locationDialog so later results do not reopen it.
     */
    private LocationPicker.Callback locationListener = new LocationPicker.Callback() {
        @Override
        public void onSearch() {
            openLocationSearch();
        }

        @Override
        public void onFailure() {
            // A location-picker failure asks for a profile photo and starts its upload. The
            // upload's completion reopens the picker.
            FCMyImageHelper.showDialog(context(),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startUploadTask();
                }
            });
        }

        @Override
        public void onComplete() {
            FCTabNeighborActivity.setShouldRefreshUI(true);
            refreshView();
        }
        @Override
        public void onDismiss() {
            locationDialog = null;
        }
    };

    public ImagePicker cropTask;
    /**
     * Turns a picked file into a TempImage in slot 100 and replaces or appends it in images.
     */
    private PickResultListener cropListener = new PickResultListener() {
        @Override
        public void onFileReady(File tf) {
            try {
                String fp = tf.getPath();
                long size = tf.length();

                boolean isGIF = BitmapUtil.isGif(Uri.fromFile(tf));
                if (isGIF) {
                    Logger.info("GIF 이미지 : tempFile = " + Uri.fromFile(tf));
                }
                String fn = "temp_article__ng_article_" + TimeUtil.now();

                // A file under 300000 bytes that is not a GIF is copied unchanged. Any other file
                // is decoded to fit 1250 by 1250 and saved again at quality 80.
                if (size < 300000 && !isGIF) {
                    Logger.verbose("original : tempFileSize = " + FileSizeFormatter.format(size));
                    if (!FileUtil.copy(fp, BitmapUtil.tempPath(100, fn))) {
                        DialogUtil.show(context(),"이미지 처리중 오류가 발생하였습니다.(CLA114)");
                        return;
                    }
                } else {
                    Logger.debug("should resize : tempFileSize = " + FileSizeFormatter.format(size));
                    Bitmap bm = BitmapUtil.decode(fp,1250,1250);
                    if (bm == null) {
                        DialogUtil.show(context(),"이미지 처리중 오류가 발생하였습니다.(CLA102)");
                        return;
                    }
                    if (!BitmapUtil.save(100, fn, bm, 80)) {
                        DialogUtil.show(context(),"이미지 처리중 오류가 발생하였습니다.(CLA104)");
                        return;
                    }
                }

                // A separate 480 px bitmap is decoded from the picked file and becomes the small
                // image that uploadImage sends.
                Bitmap bm1 = BitmapUtil.decode(fp,480,480);

                if (bm1 == null) {
                    DialogUtil.show(context(),"이미지 처리중 오류가 발생하였습니다.(CLA108)");
                    return;
                }

                int totalCount = images.size();

                // Uses the selected index when it exists in the list, and otherwise appends. With
                // an empty list and selection 0, 0 > 0 is false, so the index becomes 0 and the
                // image is appended.
                int index = -1;
                if (totalCount > selectedImageIndex) {
                    index = selectedImageIndex;
                } else {
                    index = totalCount;
                }

                TempImage ti = new TempImage();
                ti.tempFileName = fn;
                ti.bitmap = bm1;
                ti.uploaded = "N";

                setImageAt(index, ti);

                refreshView();
            } catch (Exception e) {
                Logger.info("CROP : exception = " + e.getMessage());
                DialogUtil.show(context(),"이미지 처리중 오류가 발생하였습니다.(CTA199): " + e.getMessage());
            } finally {
                FileUtil.delete(tf);
                cropTask = null;
            }
        }
        @Override
        public void onCancelled() {
            cropTask = null;
        }
    };


    /**
     * There is a single photo slot, so a tap always targets index 0.
     */
    private final View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedImageIndex = 0;
            pickImage();
        }
    };


    /**
     * Opens the gallery through ImagePicker with mode 2. Clearing uploadTask ensures the result
     * goes only to this picker.
     */
    public void pickImage() {
        try {
            hideKeyboard();

            ImagePicker task = new ImagePicker(this,"CTA",cropListener,2);
            cropTask = task;
            task.launchGallery();
            uploadTask = null;
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Every change rebinds the whole form from article.
     */
    @Override
    public void refreshView() {
        bindData();
    }

    private final int retryLimit = 1;

    /**
     * Dispatches the task ids: 1 fetches prepare data, 2 creates the trip, 3 modifies it. Unknown
     * ids do nothing, and the method always returns true.
     */
    @Override
    public boolean runTask(int taskId, Object... args) {
        switch (taskId) {
            case 1:
                loadPrepareData();
                break;
            case 2:
                createTrip();
                break;
            case 3:
                modifyTrip();
                break;
        }
        return true;
    }

    /**
     * Uploads the photo first, then sends "trip/create_trip" with the article keys, the user's
     * neighborhood and profile fields, and the form values. On code 100 it deletes the temp files,
     * saves the returned group locally, flags other screens for a refresh, and finishes. Any other
     * code or an exception shows the network error dialog. A cancelled request returns silently.
     */
    private void createTrip() {
        boolean uiw = images != null && images.size() > 0;

        if (uiw) {
            if (!uploadAllImages()) {
                Logger.info("upload images error");
                // The collected codes follow "CTA"; a failed large upload shows as "(CTA 204)".
                AlertUtil.show(this,"이미지 업로드 중 오류가 발생하였습니다.\n다시 시도해주세요.\n(CTA" + failureLog + ")");
                return;
            }
        }

        if (busy) {
            return;
        }
        busy = true;
        try {
            UserInfo idGenerator = UserInfo.getInstance();

            // The body sent as "c" is the title, a blank line, then the plan.
            String a_c = article.articleTitle + "\n\n" + article.content;

            JSONObject params = ApiRequest.newParams();
            // Both keys come from fetchArticleKey and are sent only when set.
            if (article.l3idBid != null) {
                params.put("a_hk", article.l3idBid);
            }
            if (article.writeTime > 0) {
                params.put("a_rk", article.writeTime);
            }
            params.put("ng_loc1", idGenerator.ngLocation1Id);
            params.put("ng_loc2", idGenerator.ngLocation2Id);
            params.put("ng_loc3", idGenerator.ngLocation3Id);
            params.put("ng_loc4", idGenerator.ngLocation4Id);
            params.put("ng_id", idGenerator.neighborId);
            params.put("al", idGenerator.ageLine);
            params.put("wn", idGenerator.nickname);
            params.put("at", article.articleTitle);
            params.put("c", a_c);
            params.put("st_d", article.getLessonMinYmd());
            params.put("end_d", article.getLessonTimeYmd());
            params.put("place", article.lessonLoc);
            params.put("cat", article.category);
            params.put("loc", idGenerator.location);
            if (idGenerator.location2 != null) {
                params.put("loc2", idGenerator.location2);
            }
            params.put("nid", idGenerator.notiId);
            params.put("i_t", idGenerator.image1Time);
            if (idGenerator.keyword != null) {
                params.put("key", idGenerator.keyword);
            }

            params.put("cm", MoimGroup.getYearMonth());
            params.put("sex", idGenerator.sex);
            params.put("ab", idGenerator.getBirthYear());

            if (BuildInfo.debug) {
                // 테스트용
                params.put("debug", true);
            }

            ApiRequest api = ApiRequest.create("trip/create_trip", params, context());
            api.timeout = 40000;
            ApiResponse response = NetworkUtil.send(api);

            // This return inside the try still runs the finally block, so busy is cleared.
            if (response.cancelled) return;

            int retCode = response.code;

            if (retCode == 100) {
                if (uiw) {
                    deleteTempImages();
                }

                JSONObject objData = response.json;
                // "gi" is required. If it is missing, getJSONObject throws, and the user sees the
                // network error dialog even though the server returned 100.
                JSONObject gi = objData.getJSONObject("gi");

                ContentValues vals = new ContentValues();
                MoimGroup group = new MoimGroup();
                group.parseJson(gi, vals);
                vals.put("version", BuildInfo.versionCode());
                // The join time is stored only when the response carries a non-null "j_t".
                if (objData.isNull("j_t") == false) {
                    vals.put("join_time", objData.getInt("j_t"));
                }
                LocalStore.instance().saveGroup(vals);

                FCTabNeighborActivity.setShouldRefreshUI(true);
                FCDrariRexActivity.setNeedsRefresh(true);
                DrariRexFragment.needRefresh = true;

                FCTripListActivity.needsReload = true;

                ThreadUtil.sleep(1000);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.show(context(), "완료되었습니다.");
                        finish();
                    }
                });
                return;
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            busy = false;
        }
        DialogUtil.showNetworkError(this);
    }

    /**
     * Same flow as createTrip, but it sends only the existing article keys, the editable fields
     * and the user's sex to "trip/modify_trip". On success it sets RESULT_OK before finishing so
     * the caller can tell that the edit went through.
     */
    private void modifyTrip() {
        boolean uiw = images != null && images.size() > 0;

        if (uiw) {
            if (!uploadAllImages()) {
                Logger.info("upload images error");
                DialogUtil.show(this,"이미지 업로드 중\n오류가 발생하였습니다.\n다시 시도해주세요.");
                return;
            }
        }


        if (busy) {
            return;
        }
        busy = true;
        try {
            UserInfo idGenerator = UserInfo.getInstance();

            String a_c = article.articleTitle + "\n\n" + article.content;

            JSONObject params = ApiRequest.newParams();
            // The keys come from the article passed in the intent; no new key is fetched when
            // editing.
            params.put("a_hk", article.l3idBid);
            params.put("a_rk", article.writeTime);
            params.put("at", article.articleTitle);
            params.put("c", a_c);
            params.put("st_d", article.getLessonMinYmd());
            params.put("end_d", article.getLessonTimeYmd());
            params.put("place", article.lessonLoc);
            params.put("cat", article.category);
            params.put("sex", idGenerator.sex);

            ApiRequest api = ApiRequest.create("trip/modify_trip", params, context());
            api.timeout = 40000;
            ApiResponse response = NetworkUtil.send(api);

            if (response.cancelled) return;

            int retCode = response.code;

            if (retCode == 100) {
                if (uiw) {
                    deleteTempImages();
                }

                FCTabNeighborActivity.setShouldRefreshUI(true);

                FCTripListActivity.needsReload = true;

                ThreadUtil.sleep(1000);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.show(context(), "완료되었습니다.");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                return;
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            busy = false;
        }
        DialogUtil.showNetworkError(this);
    }

    /**
     * Removes only the slot-100 temp files. The slot-110 copies written by uploadImage are left in
     * place. A failed delete is not reported.
     */
    private void deleteTempImages() {
        try {
            synchronized (images) {
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    TempImage ti = images.get(i);
                    String tempPath = BitmapUtil.tempPath(100,ti.tempFileName);
                    File tempFile = new File(tempPath);
                    tempFile.delete();
                }
            }
        } catch(Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Asks for a new article key for board003 in the user's level-3 neighborhood. It needs both
     * "hk" and "rk" to be present and non-null, stores them on article, and builds uploadKey from
     * them; hk "H" with rk 42 gives "H42". It returns 100 on success and -1 otherwise, including
     * when the request is cancelled.
     */
    private int fetchArticleKey() {
        try {
            UserInfo idGenerator = UserInfo.getInstance();

            String loc3 = idGenerator.ngLocation3Id;

            JSONObject params = ApiRequest.newParams();
            params.put("bid", boardId);
            params.put("ng_loc3", loc3);
            params.put("sex", idGenerator.sex);

            ApiRequest api = ApiRequest.create("trip/get_article_pk", params,context());
            ApiResponse response = NetworkUtil.send(api);

            if (response.cancelled) return -1;

            int retCode = response.code;

            if (retCode == 100) {
                JSONObject objData = response.json;

                if (objData.isNull("hk")) {
                    Logger.info("no hash key error!!");
                    return -1;
                }
                if (objData.isNull("rk")) {
                    Logger.info("no range key error!!");
                    return -1;
                }
                article.l3idBid = objData.getString("hk");
                article.writeTime = objData.getLong("rk");

                uploadKey = article.l3idBid + article.writeTime;

                return 100;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return -1;
    }

    /**
     * Fetches optional hint texts and the category list for a new trip. Any code other than 100
     * returns silently and leaves the hints null.
     */
    private void loadPrepareData() {
        try {
            JSONObject params = ApiRequest.newParams();

            ApiRequest api = ApiRequest.create("trip/prepare_trip", params, context());
            ApiResponse response = NetworkUtil.send(api);

            if (response.cancelled) return;

            int retCode = response.code;

            if (retCode != 100) {
                return;
            }

            JSONObject objData = response.json;

            final String optionText = objData.isNull("opt1") == false ? objData.getString("opt1") : null;
            final String homeLocation = objData.isNull("h_ln") == false ? objData.getString("h_ln") : null;
            final String startDate = objData.isNull("h_std_d") == false ? objData.getString("h_std_d") : null;
            final String endDate = objData.isNull("h_end_d") == false ? objData.getString("h_end_d") : null;
            final String place = objData.isNull("h_place") == false ? objData.getString("h_place") : null;
            final String plan = objData.isNull("h_plan") == false ? objData.getString("h_plan") : null;

            // Categories are saved to the store here and read back on the UI thread. When "cats"
            // is absent, the earlier stored list is reloaded unchanged.
            if (objData.isNull("cats") == false) {
                ArrayList temp = new ArrayList();
                JSONArray cats = objData.getJSONArray("cats");
                int size = cats.length();
                for(int i=0; i<size; i++) {
                    JSONObject objCategory = cats.getJSONObject(i);
                    CategoryItem category = new CategoryItem();
                    category.readFromJson(objCategory);
                    temp.add(category);
                }
                CategoryStore.saveCategories(temp);
            }

            // The fields are assigned on the UI thread, and a missing value never overwrites a
            // hint that was already set.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (optionText != null) {
                        optionHint = optionText;
                    }
                    if (homeLocation != null) {
                        homeLocationHint = homeLocation;
                    }
                    if (startDate != null) {
                        startDateHint = startDate;
                    }
                    if (endDate != null) {
                        endDateHint = endDate;
                    }
                    if (place != null) {
                        placeHint = place;
                    }
                    if (plan != null) {
                        planHint = plan;
                    }

                    categories = CategoryStore.loadCategories();

                    categoriesLoaded = true;

                    refreshView();
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private boolean categoriesLoaded = false;

    /**
     * Passes permission results to whichever image helper is active. pickImage and startUploadTask
     * keep at most one of them set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (uploadTask != null) {
                uploadTask.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
            if (cropTask != null) {
                cropTask.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Builds the start picker (id 0) or the end picker (id 1) at the stored date, or at today when
     * that date is unset. The stored month is 1-based and DatePicker expects 0-based, hence month
     * - 1. Other ids and errors return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        try {
            switch (id) {
                case 0: {
                    int currentDate = article.getLessonMinYmd();
                    if (currentDate <= 0) {
                        currentDate = TimeUtil.today();
                    }
                    int year = TimeUtil.year(currentDate);
                    int month = TimeUtil.month(currentDate);
                    int day = TimeUtil.day(currentDate);

                    CustomDatePickerDialog dialog = new CustomDatePickerDialog(this, startDateListener, year, month - 1, day);
                    dialog.setMaxDays(365);
                    return dialog;
                }
                case 1: {
                    int currentDate = article.getLessonTimeYmd();
                    if (currentDate <= 0) {
                        currentDate = TimeUtil.today();
                    }
                    int year = TimeUtil.year(currentDate);
                    int month = TimeUtil.month(currentDate);
                    int day = TimeUtil.day(currentDate);
                    CustomDatePickerDialog dialog = new CustomDatePickerDialog(this, endDateListener, year, month - 1, day);
                    dialog.setMaxDays(365);
                    return dialog;
                }
            }
        } catch(Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * Request code 1 matches the branch in onActivityResult that passes the result back to the
     * location picker.
     */
    public void openLocationSearch() {
        Intent intent = FCSearchLocation4Activity.createIntent(this,1);
        launchForResult(intent, 1);
    }

    /**
     * shutdown() accepts no new uploads but lets ones already submitted run to completion.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadExecutor.shutdown();
    }

}
