/*
 * Screen for writing a new group article or editing an existing one. The body goes into a rich
 * HTML editor, into a plain EditText when editing older articles, or into a poll form when the
 * category is "V". onCreate restores saved state; then initData picks the article id, category
 * list and images, initViews fills the screen from drafts or the edited article, and a start-up
 * task fetches a content hint. The Done button runs onDoneClicked and submitArticle, which
 * validate input and hand an Article to a progress task; doTask then calls createArticleOnServer,
 * modifyArticleToServer or modifyVoteOnServer, which upload images and post JSON before
 * broadcasting the result and finishing. Attached images live in tempImages, a list shared with
 * upload worker threads and guarded by synchronizing on the list, and its order gives image ids
 * and storage key numbers; unsent title, body and image file names are kept in SharedPreferences
 * under keys suffixed with the group id.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.lifecycle.ViewModelProvider;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.libs.richeditor.EditorViewModel;
import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.google.firebase.analytics.FirebaseAnalytics;

import eb.AppConfig;

import fb.BaseActivity;
import fb.ValueUtil;

import app.model.Article;
import app.model.MoimGroup;
import app.model.UserInfo;
import gb.TempImage;
import app.model.Poll;

import hb.GroupRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jb.AlertUtil;
import jb.AnalyticsParams;
import jb.AnalyticsUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;
import jb.BitmapUtil;
import jb.BroadcastUtil;
import jb.ColorUtil;
import util.DialogUtil;
import jb.GroupUtil;
import app.util.ImagePicker;
import app.util.PickResultListener;
import jb.ImageRequest;
import jb.KeyboardUtil;
import jb.LinkUtil;
import util.Logger;
import jb.MenuUtil;
import jb.NetworkUtil;
import jb.PrefsUtil;
import jb.ReferrerUtil;
import com.dralevel.somoim.helper.FCS3Connect;
import app.strings.StringUtil;
import jb.TimeUtil;

import org.json.JSONObject;

import tb.CustomDatePickerDialog;
import tb.CustomTimePickerDialog;
import tb.ItemViews;
import tb.ProgressUtil;
import tb.VoteViews;
import com.dralevel.somoim.helper.FCBroadCast;

public class FCCreateArticleActivity extends BaseActivity
{	
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Enforced by titleWatcher, which trims the title back to this many characters after an edit,
	 * so pasted text longer than 40 characters is cut rather than refused.
	 */
	private final int titleMaxLength = 40;
	/**
	 * Body limit applied by contentWatcher and shown in the " / N" label by initViews. initData
	 * lowers it to 2000 when editing an article whose hasNewVer() is false; onCreate runs initData
	 * before initViews, so the label shows the lowered value.
	 */
	public int contentMaxLength = 30000;
	
	private FirebaseAnalytics firebaseAnalytics;

	// 상수
	public int selectedImageIndex = -1; // 선택된 이미지 버튼 인덱스
	/**
	 * Number of draft image slots that loadTempImages scans in SharedPreferences, and the initial
	 * capacity of the image list. clearTempImagePrefs, setTempImage and checkImageCountAndPick
	 * repeat the same count 30 as a literal, so these values must change together.
	 */
	private final int maxTempImages = 30; // 이미지 배열 최대 값
	
	// 변수
	public ProgressDialog progressDialog;
	/**
	 * Title field; when the article is built, its text is combined with the body as title, blank
	 * line, body.
	 */
	public EditText titleEdit; // 제목 에디트 텍스트
	/**
	 * Plain body field, shown instead of the rich editor when isHtmlEditor() is false: for polls,
	 * and when editing articles that have no HTML body.
	 */
	public EditText contentEdit; // 내용 에디트 텍스트

	/**
	 * Live character count written by contentWatcher; the count includes spaces and line breaks.
	 */
	public TextView contentLengthText; // 글자수 표시 텍스트뷰
	/**
	 * Built lazily by refreshImageButtons: three ItemViews, each holding the thumbnail image and
	 * the tappable frame for one of the first three attached images.
	 */
	private ArrayList imageButtonViews; // 첨부 이미지 버튼 아이템
	private TextView categoryText; // 게시글 카테고리 텍스트뷰
	/**
	 * Category label used in edit mode, where the category row is replaced by a change-category
	 * row.
	 */
	private TextView selectCategoryText; // 수정시 카테고리 선택 텍스트뷰
	/**
	 * Target group. Until it is set from the intent, the saved bundle or the group menu,
	 * submitArticle and showPhotoMenu open the group menu instead; draft keys are built from its
	 * groupId.
	 */
	public MoimGroup group; // 선택된 모임
	/**
	 * Article being edited, taken from the "article" extra. After a successful create it is
	 * replaced by the server's copy, so the broadcast carries the server's fields.
	 */
	public Article currentArticle; // 수정 글
	/**
	 * Copy of the edited article taken in handleIntent. hasArticleChanged compares against it, and
	 * modifyArticleToServer restores from it the counts the user cannot change.
	 */
	private Article originalArticle; // 수정 글 비교용
	/**
	 * Shared by the UI thread, the upload pool and the image-download work. Code synchronizes on
	 * the list object itself, and uploadAllTempImages waits on it for upload completion. The field
	 * is reassigned with a new list in loadTempImages, syncTempImagesFromHtml and after a
	 * successful post.
	 */
	public ArrayList tempImages = new ArrayList(maxTempImages); // 임시 첨부 이미지들, onDestroy에서 해제한다
	/**
	 * Five worker threads that run ImageUploadTask; shut down in onDestroy.
	 */
	private ExecutorService uploadExecutor = Executors.newFixedThreadPool(5); 
	/**
	 * Upload tasks submitted but not yet finished. uploadAllTempImages increments it after each
	 * submit and uploadImage decrements it in finally, both while holding the tempImages lock; the
	 * waiter loops until it reaches zero.
	 */
	public volatile int pendingUploadCount;

	/**
	 * Poll header holders set up by initVoteLayout: row1 title, row2 type buttons, row3 deadline,
	 * row4 multi-select, row5 anonymous option.
	 */
	public VoteViews voteInfoViews; // 기본 정보 layout의 포인터들
	/**
	 * Holders for the twenty poll item rows, row1 to row20, read in order through
	 * getVoteItemViews.
	 */
	public VoteViews voteItemViews; // 투표 항목 layout의 포인터들
	/**
	 * "Add item" button row; hidden once twenty item rows are visible.
	 */
	private ItemViews addVoteItemViews; // 데이터 항목 + 버튼
	/**
	 * Poll being written. It comes from the "vote" extra or from Poll.createDefault when category
	 * V is first picked, and is replaced by the server's copy after a create or update.
	 */
	public Poll vote;

	/**
	 * Read from the "isModificationMode" extra; chooses the edit flow in initData, initViews and
	 * submitArticle.
	 */
	private boolean isModificationMode; // 게시글 수정 액티비티 여부
	/**
	 * Toggled by the pin check box; createArticleOnServer sends "na" = "Y" only while it is true.
	 */
	public boolean isNoticeFixed; // 공지 고정여부
	/**
	 * One-letter category code. "V" makes isVote() true, which shows the poll form and turns off
	 * the rich editor; new posts start with "F".
	 */
	private String category; // 카테고리
	/**
	 * Codes offered in the category context menu; a menu item id is the index into this list.
	 */
	private ArrayList categories; // 글쓰기 카테고리 목록
	/**
	 * Simple-content edit flag from the intent. onDoneClicked then takes modifyArticleSimply, and
	 * initViews hides the title and body area.
	 */
	private boolean isSimpleContent; // 간편 수정 여부
	private String contentHint; // 내용 입력창 힌트
	/**
	 * When set, initData loads myGroups and initViews opens the group chooser instead of the
	 * category menu.
	 */
	private boolean shouldSelectGroup; // true이면 시작시 모임선택 메뉴 표시
	private ArrayList myGroups; // 내 모임 목록
	/**
	 * Title restored from the instance state; in edit mode initViews prefers it over the stored
	 * article's title.
	 */
	private String savedTitle; // 제목 임시저장 backup
	/**
	 * Body restored from the instance state; in edit mode initViews prefers it over the article's
	 * stored body.
	 */
	private String savedContent; // 내용 임시저장 backup
	/**
	 * Recreated for each pick. onActivityResult and onRequestPermissionsResult forward to the
	 * latest instance.
	 */
	public ImagePicker imagePicker; // 이미지 선택기

	/**
	 * Space-separated codes added by appendErrorCode during uploads and shown after "(CAA" in the
	 * upload-failure alert.
	 */
	public String uploadErrorCodes = ""; // 에러 로그 저장용

	/**
	 * Time in ms of the last accepted Done click; onDoneClicked ignores clicks that come within
	 * 500 ms of it.
	 */
	private long lastDoneClickTime; // double clicked
	/**
	 * Keeps a second concurrent createArticleOnServer call from posting the same article; set on
	 * entry and cleared in finally.
	 */
	volatile boolean isCreatingArticle;
	/**
	 * Set when an image is removed from the editor or from the list. An unchanged-text edit is
	 * then still sent, images are uploaded again, and "iim" = "Y" is added to the update request.
	 */
	public boolean isImageChanged; // 이미지가 변경되었는지 여부 확인 for html editor
	/**
	 * Last deadline day chosen by the user, as yyyymmdd; voteEndTimeCheckListener restores it
	 * after the deadline was switched off, since switching off zeroes vote's fields.
	 */
	public int voteEndDate = 0; // 설정한 투표 종료일
	/**
	 * Last deadline time chosen by the user, as hhmm; restored together with voteEndDate.
	 */
	public int voteEndTime = 0; // 설정한 투표 종료 시간

	/**
	 * Bold state last applied to the editor. The bold observer compares the LiveData value with it
	 * and sends the editor's toggle command only when they differ.
	 */
	public boolean isBold = false; 
	/**
	 * Italic state last applied to the editor; same role as isBold.
	 */
	public boolean isItalic = false;
	/**
	 * Underline state last applied to the editor; same role as isBold.
	 */
	public boolean isUnderline = false;

	/**
	 * Id of the article being written, built in initData or restored from the bundle. It prefixes
	 * image ids (articleId + n), temp file names and storage keys; in edit mode it is the edited
	 * article's id.
	 */
	public String articleId; // 작성중인 게시글 id

	/**
	 * Chooses which menu onCreateContextMenu builds and how onContextItemSelected reads the chosen
	 * item id. It is set just before a menu opens and reset to -1 after a selection.
	 */
	public int contextMenuType = 1; // 1:사진, 2:카테고리, 3:모임 선택
	/**
	 * Names for the contextMenuType values; the switch statements use the literals 1, 2 and 3.
	 */
	private final int menuTypePhoto = 1;
	private final int menuTypeCategory = 2;
	private final int menuTypeGroup = 3;

	/**
	 * Task codes dispatched by doTask; the call sites pass the literal numbers.
	 */
	private final int taskCreateArticle = 1;
	private final int taskModifyArticle = 2;
	private final int taskPrepareArticle = 3;
	private final int taskModifyVote = 4;
	private final int taskPrepareTempImages = 5;

	/**
	 * WebView-based editor used for the body whenever isHtmlEditor() is true.
	 */
	public FCRichEditor richEditor;
	private View richEditorBar;
	/**
	 * Holds editor style and bar-visibility LiveData; the buttons write to it and observers apply
	 * its values to the editor.
	 */
	public EditorViewModel editorViewModel;

	/**
	 * Shared by the three plain-mode image frames; opens the photo menu for the tapped slot.
	 */
	private final View.OnClickListener imageButtonClickListener = new View.OnClickListener() {

		public void onClick(View v)
		{
			// Tag set by refreshImageButtons to the slot index 0 to 2, which is also the position
			// in tempImages.
			int id = (Integer) v.getTag(); // list index
			selectedImageIndex = id;

			// 이미지 탭시 사진 메뉴
			showPhotoMenu();
		}
	};
	
	// 제목 글자수를 40글자로 제한
	private TextWatcher titleWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence c, int start, int before,
				int count)
		{
		}

		public void beforeTextChanged(CharSequence c, int start,
				int count, int after)
		{
		}

		// Deleting inside afterTextChanged fires the watcher again. The second pass sees exactly
		// 40 characters and changes nothing, so the recursion stops after one level.
		public void afterTextChanged(Editable edt)
		{
			try
			{
				if (edt.length() > titleMaxLength)
				{
					// 글자수가 40자를 넘으면 잘라낸다
					edt.delete(titleMaxLength, edt.length());
				}
			}
			catch (Exception e)
			{
				Logger.exception(e);
			}
		}
	};
	
	// 내용 글자수를 최대 글자수로 제한
	private TextWatcher contentWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence c, int start,
				int before, int count)
		{
			// 글자수를 셉니다. 공백이 포함되므로 trim하지 않습니다
			String content = c.toString();
			int length = content.length();
			
			// Runs before afterTextChanged, so text pasted past the limit first shows the longer
			// count. The trimming delete then fires this method again, and the label settles at
			// the limit.
			contentLengthText.setText(Integer.toString(length));
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
		{
		}

		public void afterTextChanged(Editable edt)
		{
			try
			{
				if (edt.length() > contentMaxLength)
				{
					// 최대 글자수를 넘으면 잘라낸다
					edt.delete(contentMaxLength, edt.length());
				}
			}
			catch (Exception e)
			{
				Logger.exception(e);
			}
		}
	};
	
	private InputFilter voteTitleLengthFilter = new InputFilter.LengthFilter(100); // 제목 입력상자는 100자로 제한한다
	private InputFilter voteItemLengthFilter = new InputFilter.LengthFilter(20); // 데이터 항목 입력상자는 20자로 제한한다
	// ';' 와 \n 입력을 막는 필터
	private InputFilter voteItemCharFilter = new InputFilter() {

		// Filter rules: returning "" drops the inserted text and returning null accepts it
		// unchanged. Semicolons are removed because collectVoteData joins item names with ";", so
		// a semicolon inside a name would split it into two items; for example, pasting "a;b"
		// inserts "ab".
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend)
		{
			
			try
			{
				// \n은 표시할 수 없으므로 막는다
				if (source.equals("\n"))
				{
					// Reached only when the whole inserted text is a single newline, as from the
					// Enter key.
					return "";
				}
				if (source.equals(";"))
				{
					return "";
				}
				if (source.toString().contains(";"))
				{
					return source.toString().replace(";", "");
				}
				return null;
			}
			catch (Exception e) 
			{
				Logger.exception(e);
				return null;
			}
		}
	};

	// 투표 날짜/시간 뷰에서 클릭 이벤트를 처리하는 리스너
	private final View.OnClickListener voteDateTimeClickListener = new View.OnClickListener() {
		public void onClick(View v)
		{
			// The tag holds a dialog id understood by onCreateDialog. initVoteLayout tags both the
			// date label and the time label with 1, the date dialog, whose handler then opens the
			// time dialog.
			int n = (Integer) v.getTag();
			showDialogById(n);
		}
	};

	/**
	 * Dialog ids for onCreateDialog; showDialogById rebuilds the dialog so it opens on the current
	 * poll values.
	 */
	private final int dialogVoteDate = 1;
	private final int dialogVoteTime = 2;

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Packs the date as yyyymmdd; DatePicker months start at 0, hence month + 1. For example,
		// month index 2 and day 5 give year*10000 + 305.
		public void onDateSet(DatePicker arg0, int year, int month, int dayOfMonth)
		{
			// month는 0~11 범위로 전달된다
			int v = year * 10000 + (month+1) * 100 + dayOfMonth;
			try
			{
				// 투표 날자 표시
				vote.voteEndDay = v;
				// Backup copy that lets voteEndTimeCheckListener restore this choice after the
				// deadline is switched off and on again.
				voteEndDate = v;
								
				// 투표 종료시간 기본값 설정
				vote.voteEndTime = defaultVoteEndTime();
				// A new date resets the time to the current clock time; the time dialog opened
				// below lets the user change it.
				voteEndTime = defaultVoteEndTime();
				
				updateVoteUi();

				// 투표 시간 입력 창 표시
				showDialogById(dialogVoteTime);
			}
			catch (Exception e)
			{
				Logger.exception(e);
			}
		}
	};
	
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			try
			{
				// 3시간 이후 시간인지 검사해 본다
				Calendar time = Calendar.getInstance();
				// Only hour and minute are replaced, so this is today's date at the chosen clock
				// time. The comparison with now plus 3 hours is applied only when the end day is
				// today.
				time.set(Calendar.HOUR_OF_DAY, hourOfDay);
				time.set(Calendar.MINUTE, minute);
				
				// 지정한 날자가 오늘인 경우, 3시간 이내이면 안됨!!
				int v_d = vote.voteEndDay;
				int today = TimeUtil.today();
				
				Calendar doNotSet = Calendar.getInstance();
				doNotSet.add(Calendar.HOUR_OF_DAY, 3);
				
				// For example, at 10:00 with today as the end day, picking 12:30 is before 13:00
				// and is refused; the alert's button reopens the time picker without saving.
				if (v_d == today && time.before(doNotSet))
				{
					AlertUtil.showAlert(getActivity(), "", "마감시간은 지금으로부터 최소 3시간 이후, 최대 3개월 이내로 설정 할 수 있습니다.",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which)
								{
									// 투표 시간 입력 창 표시
									showDialogById(dialogVoteTime);
								}

							});
					return;
				}
				
				// Packs the time as hhmm: 14:05 becomes 1405. TimeUtil.hourOf and minuteOf read it
				// back in onCreateDialog.
				int v_t = hourOfDay * 100 + minute;
				vote.voteEndTime = v_t;
				voteEndTime = v_t;

				updateVoteUi();
			}
			catch (Exception e)
			{
				Logger.exception(e);
			}
		}
	};

	// ImagePicker 콜백
	public PickResultListener imagePickerCallback = new ImagePickCallback(this);

	/**
	 * Colour swatch currently marked selected; selectFontColor moves the mark so at most one
	 * swatch is selected.
	 */
	public View selectedColorButton = null;

	public FCCreateArticleActivity()
	{
		super();
	}
	
	/**
	 * 이미지 업로드 중 s3 image url들을 다시 복원
	 * @param htmlContent
	 * @return
	 */
	private String replaceS3UrlInHtml(String htmlContent) {
	    // Prepares editor HTML for the server after images are uploaded. Images are walked in list
	    // order with a counter starting at 1 that matches the key numbers uploadImage used, so the
	    // list order and the ids written by assignImageIds must agree. If an exception occurs it
	    // is logged and the HTML rewritten so far is returned.
	    if (htmlContent == null) {
	        return null;
	    }

	    try {
	        int i = 1;
	        for (Object o : tempImages) {
	            TempImage ti = (TempImage) o;
	            String imageId = ti.id;
	            Logger.verbose("Check imageId in replaceS3UrlInHtml==>" + imageId);

	            String tempFileNamePattern = ti.tempFileName;
	            Logger.verbose("Check tempImage.tempFileName in replaceS3UrlInHtml==>" + tempFileNamePattern);

	            // Replace the local URI with the S3 URI by matching the imageId
	            String s3Url_const = FCS3Connect.getUrl(3, Article.smallImageKey(articleId, i));
	            // Small-size storage URL of image n; it becomes the new src of that image's tag.
	            Logger.verbose("check remoteUrl====>" + s3Url_const);

	            // 1. Match the local URI and replace with the S3 URI based on the imageId
	            String regex1 = "(<img[^>]*src=\")(content://com.friendscube.somoim.fileprovider/tempimage/[0-9a-f-]+\\.png)(\"[^>]*id=\"" + imageId + "[^\"]*\"[^>]*>)";
	            // Matches the first <img> whose src is a local file-provider temp .png and whose
	            // id starts with this image's id. Groups 1 and 3 keep the surrounding attributes,
	            // so only the src changes.
	            String replacement1 = "$1" + s3Url_const + "$3";

	            // Replace the local URI with the S3 URI
	            htmlContent = htmlContent.replaceFirst(regex1, replacement1);

	            // 2. Replace the temporary file name
	            String temp_upload_file_uri = Article.originalImageKey(articleId, i);
	            // tempFileName is used as a regular expression here. Any remaining mention of the
	            // local file name is replaced with the original-size storage key of image n.
	            htmlContent = htmlContent.replaceAll(tempFileNamePattern, temp_upload_file_uri);

	            i++;
	        }
	    } catch (Exception e) {
	        Logger.exception(e);
	    }

	    return htmlContent;
	}
	
	/**
	 * 이미지 업로드 중 temp image url들을 local image로 변경
	 * @param htmlContent
	 * @return
	 */
	private String replaceTempUrlsWithLocal(String htmlContent) {
		// Reverse direction of replaceS3UrlInHtml, used in edit mode. After prepareTempImages has
		// downloaded the images, the small-size storage URL of image n is swapped for the content
		// URI of its local temp file, so the editor shows local copies. The counter starts at 1
		// and follows list order, which prepareTempImages sorts by image number.
		if (htmlContent == null) {
			return null;
		}		
		try {
			int i = 1;
			for (Object o : tempImages) {
			    TempImage ti = (TempImage) o;
			    String imageId = ti.tempFileName;
			    Logger.verbose("Check imageId==>" + imageId);

			    // Replace the S3 URI with the local URI by matching the imageId
			    String localUri_const = BitmapUtil.getTempImageUri(getActivity(), imageId);
			    Logger.verbose("Check temp_upload_file_uri==>" + localUri_const);
			    String s3Url_const = FCS3Connect.getUrl(3, Article.smallImageKey(articleId, i));
			    Logger.verbose("check remoteUrl====>" + s3Url_const);
			    htmlContent = htmlContent.replaceAll(s3Url_const, localUri_const);  // Replace S3 URI with local URI			    
			    i++;
			}
		} catch (Exception e) {
		    Logger.exception(e);
		}

		Logger.verbose("Check htmlContent==>" + htmlContent);
		return htmlContent;
	}

	/**
	 * 수정 모드에서 기존 첨부 이미지들을 내려받아 임시 이미지로 준비한다
	 * thread
	 */
	private void prepareTempImages()
	{
		// Runs as task 5, started from initData in edit mode. It blocks on Future.get, so it must
		// not run on the UI thread. It downloads the article's existing images, saves each one as
		// a local temp file with a thumbnail, and installs them as tempImages so that edits and
		// later uploads treat them like newly picked images.
		try
		{
			final List<TempImage> list = new ArrayList<>(maxTempImages);
			
			final List<Future<TempImage>> futureList = new ArrayList<>();
			// A private pool of five threads downloads the originals in parallel. Calling shutdown
			// after submitting lets the queued downloads finish while refusing new work.
			final ExecutorService threadPool = Executors.newFixedThreadPool(5); 
			
			// Image numbers run from 1 to imgCount, matching the storage key numbers of the
			// existing article.
			for (int i = 1; i <= currentArticle.imgCount; i++)
			{
				final int count = i;
				final Future<TempImage> submit = threadPool.submit(() -> {
					
					final String id = createTempFileName(count);

					final TempImage mTI = new TempImage();
					// The id follows the articleId + n scheme that renumberTempImages and
					// assignImageIds use.
					mTI.id = articleId + count;
					mTI.tempFileName = id;
					mTI.uploaded = "N";
					mTI.order = count;

					// Request built with the article's moderation type; the URL points at the
					// original-size image with number count.
					ImageRequest imageReq = ImageRequest.create(currentArticle.moderationType);
					imageReq.url = FCS3Connect.getUrl(3, Article.originalImageKey(currentArticle.articleId, count));

					Bitmap big_bmp = FCGlide.loadBitmap(imageReq);

					// A failed download returns null and the collection loop below drops it, so
					// the list can end up shorter than imgCount.
					if (big_bmp == null)
					{
						Logger.error("big_bmp is null error = " + imageReq);
						return null;
					}

					// Writes the full-size bitmap, at quality 80, to the temp file that
					// uploadImage later reads; the thumbnail below is bounded to 480x480.
					BitmapUtil.saveBitmap(100, mTI.tempFileName, big_bmp, 80);

					// 썸네일
					Bitmap bmp = BitmapUtil.resize(big_bmp, 480, 480);

					if (bmp == null)
					{
						Logger.error("bmp is null error = " + id);
						return null;
					}

					mTI.bitmap = bmp;
					return mTI;
				});
				futureList.add(submit);
			}
			threadPool.shutdown();
		
			for (int i = 0; i < futureList.size(); i++)
			{
				final Future<TempImage> temp = futureList.get(i);
				try
				{
					// get() waits for that download. An exception is logged and only that image is
					// skipped.
					final TempImage temp2 = temp.get();
					if (temp2 != null)
					{
						list.add(temp2);	
					}
				}
				catch(Exception e)
				{
					Logger.exception(e);
				}
			}
			
			// Futures are read in submission order; sorting by order keeps list position n - 1
			// tied to storage number n.
			list.sort(Comparator.comparingInt(tempImage -> tempImage.order));
			
			// Swapped in under the list's lock because other threads and methods read tempImages.
			synchronized (tempImages)
			{
				tempImages.clear();
				tempImages.addAll(list);
			}
			
			
			if (isHtmlEditor())
			{
				// The stored HTML points at storage URLs. Rewriting them to local URIs lets saves
				// and submits go through the same local-image path as a new post.
				currentArticle.contentHtml = replaceTempUrlsWithLocal(currentArticle.contentHtml);
				
				// Editor calls are posted to the UI thread.
				runOnUiThread(() -> {
					richEditor.setHtml(currentArticle.contentHtml);	
				});
			}

			// UI refresh
			refreshImageButtons();
		}
		catch (Exception e)
		{
			Logger.exception(e);

		}
	}
	/**
	 * Reads back the keys written by saveState. A missing string key leaves the current field
	 * value in place; a missing "selectedImageButtonId" gives 0, Bundle.getInt's default.
	 */
	private void restoreState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			try
			{
				if (savedInstanceState.getParcelable("group") != null)
				{
					group = (MoimGroup) savedInstanceState.getParcelable("group");
				}
				if (savedInstanceState.getString("articleId") != null)
				{
					articleId = savedInstanceState.getString("articleId");
				}
				if (savedInstanceState.getString("tempArticleTitle") != null)
				{
					savedTitle = savedInstanceState.getString("tempArticleTitle");
				}
				if (savedInstanceState.getString("tempArticleContent") != null)
				{
					savedContent = savedInstanceState.getString("tempArticleContent");
				}
				selectedImageIndex = savedInstanceState.getInt("selectedImageButtonId");
				if (savedInstanceState.getString("tempRichEditorContent") != null)
				{
					if (richEditor != null)
					{
						richEditor.setHtml(savedInstanceState.getString("tempRichEditorContent"));
					}						
				}
			}
			catch (Exception e)
			{
				Logger.exception(e);
			}
		}
	}

	// 첨부 이미지들 recover
	// onCreate()와 onRestoreInstanceState()에서 호출, 이미지들을 메모리에 올린다
	private void loadTempImages()
	{
		// Rebuilds tempImages for a new post from the per-group draft slots
		// tempArticleImage{i}:{groupId}, i = 0 to 29, decoding each saved temp file to a bitmap of
		// at most 480x480. A slot whose file no longer decodes is removed from preferences and
		// skipped. Does nothing while group is null.
		try
		{		
			MoimGroup curGroup = group;
			if (curGroup != null)
			{
				synchronized (tempImages)
				{
					// A fresh list replaces the field, discarding what was attached before.
					tempImages = new ArrayList(maxTempImages);

					SharedPreferences prefs = PrefsUtil.getPrefs();
					SharedPreferences.Editor editor = prefs.edit();
					// Counts only images that loaded, so ids stay consecutive: if slots 0 and 2
					// load and slot 1 fails, the ids are articleId1 and articleId2.
					int saved_count = 1; // 저장된 temp 이미지 갯수

					for (int i = 0; i < maxTempImages; i++)
					{
						String key = "tempArticleImage" + i + ":" + curGroup.groupId;
						String value = prefs.getString(key, null);
						if (value != null)
						{
							TempImage mTI = new TempImage();
							mTI.id = articleId + saved_count;
							mTI.tempFileName = value;
							mTI.uploaded = "N";
							String file_path = BitmapUtil.getTempImagePath(100, value);
							Bitmap bmp = BitmapUtil.decodeFile(file_path, 480, 480);
							if (bmp == null)
							{
								// 오류시 제거한다
								Logger.error("bmp is null error = " + file_path);
								editor.remove(key);
								editor.commit();
								continue;
							}

							mTI.bitmap = bmp;

							tempImages.add(mTI);
							saved_count++;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * Counterpart of restoreState: stores group, article id, both plain text fields, the selected
	 * image slot and the editor HTML in the instance-state bundle. Each value is written only when
	 * its source exists, so restoreState keeps the current values for the rest.
	 */
	private void saveState(Bundle outState)
	{
		try
		{
			if (group != null)
			{
				outState.putParcelable("group", group);
			}
			if (articleId != null)
			{
				outState.putString("articleId", articleId);
			}
			if (titleEdit != null)
			{
				String title = ItemViews.getText(titleEdit);
				outState.putString("tempArticleTitle", title);
			}
			if (contentEdit != null)
			{
				String content = ItemViews.getText(contentEdit);
				outState.putString("tempArticleContent", content);
			}
			outState.putInt("selectedImageButtonId", selectedImageIndex);
			
			if (richEditor != null)
			{
				if (richEditor.getHtml() != null)
				{
					outState.putString("tempRichEditorContent", richEditor.getHtml());
				}				
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	// 작성중인 글을 임시 저장 한다
	private void saveTempArticle()
	{
		// Writes title, plain body and editor HTML to preferences under keys suffixed with the
		// group id. initViews reads them back for a new post, and createArticleOnServer removes
		// them after a successful post. Without a group there is no key to save under, so it
		// returns.
		try
		{
			MoimGroup curGroup = group;
			if (curGroup == null)
			{
				return;
			}
			
			SharedPreferences prefs = PrefsUtil.getPrefs();
			SharedPreferences.Editor editor = prefs.edit();

			if (titleEdit != null && titleEdit.getText() != null)
			{
				String title = ItemViews.getText(titleEdit);
				String key = "tempArticleTitle:" + curGroup.groupId;
				editor.putString(key, title);
			}
			if (contentEdit != null && contentEdit.getText() != null)
			{
				String content = ItemViews.getText(contentEdit);
				String key = "tempArticleContent:" + curGroup.groupId;
				editor.putString(key, content);
			}
			
			// save html editor content	
			if (richEditor.getHtml() != null)
			{
				String content = richEditor.getHtml();
				String key = "tempRichEditorContent:" + curGroup.groupId;
				editor.putString(key, content);
			}
			
			// commit() writes synchronously, so the draft is stored before the activity goes away.
			editor.commit();
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}	

	// 첨부 이미지들을 저장한다
	private void saveTempImages()
	{
		// Stores the temp file name of the image at each list position i under
		// tempArticleImage{i}:{groupId}, the format loadTempImages reads.
		try
		{
			MoimGroup curGroup = group;
			if (curGroup != null)
			{
				Logger.verbose("check saveTempImages!!!");
				// ***** html add image part *****
				if (isHtmlEditor())
				{
					// In the rich editor the HTML decides which images remain and in what order,
					// so tempImages is rebuilt from it before the slots are written.
					String contentHtml = getEditorHtml();
					syncTempImagesFromHtml(contentHtml);
				}
				// ********************************
				
				synchronized (tempImages)
				{
					SharedPreferences prefs = PrefsUtil.getPrefs();
					SharedPreferences.Editor editor = prefs.edit();
					
					for (int i = 0; i < tempImages.size(); i++)
					{
						TempImage mTI = (TempImage) tempImages.get(i);
						if (mTI.tempFileName != null)
						{
							String key = "tempArticleImage" + i + ":" + curGroup.groupId;
							editor.putString(key, mTI.tempFileName);
							editor.commit();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}
	
	// ************** 투표 콜렉션 **************
	/**
	 * 투표 정보 데이터 수집
	 */
	private void collectVoteData()
	{
		// Copies the poll form into vote: the title, then the names of visible item rows from top
		// to bottom, with semicolons removed and blanks skipped, joined by ";". For example, rows
		// "Red", "" and "Blue" give itemNames "Red;Blue". Hidden rows are ignored even if they
		// hold text.
		try
		{
			// 서버에 전송할 투표 데이터를 수집한다
			vote.voteName = ItemViews.getText(voteInfoViews.row1.editText); // 사용자가 편집한 것
			ArrayList u1 = getVoteItemViews();
			ArrayList itemViews = new ArrayList();
			for (int i = 0; i < u1.size(); i++)
			{
				ItemViews iv = (ItemViews) u1.get(i);
				if (iv.view.getVisibility() != View.VISIBLE)
				{
					continue;
				}
				String t = ItemViews.getText(iv.editText); // 사용자가 편집한 것
				t = t.replace(";", "");

				if (!StringUtil.isEmpty(t))
				{
					itemViews.add(t);
				}
			}
			vote.itemNames = TextUtils.join(";", itemViews);
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	// 업로드중 오류 코드 기록
	public synchronized void appendErrorCode(int error)
	{
		// Called from upload worker threads, hence synchronized. Each call appends a space and the
		// code, so codes 200 and 204 produce " 200 204".
		try
		{
			uploadErrorCodes = uploadErrorCodes + " " + error;
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}
	
	/**
	 * Opens the category chooser as a context menu on the root content view. contextMenuType is
	 * set before opening because onCreateContextMenu and onContextItemSelected switch on it. The
	 * finishing check matters because this runs from a 500 ms delayed post that can fire while the
	 * screen is closing.
	 */
	private void showCategoryMenu()
	{
		try
		{
			if (isFinishing() || isDestroyed())
			{
				// activity is null or finished
				Logger.debug("activity is null or finished");
				return;
			}
			
			// 게시글 카테고리 선택 메뉴를 보여줍니다
			View parentLayout = getWindow().getDecorView().findViewById(android.R.id.content);
			contextMenuType = 2; // 카테고리 표시 중
			registerForContextMenu(parentLayout);
			openContextMenu(parentLayout);
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * Maps each palette swatch view to its colour; initColorBar attaches one click handler per
	 * entry. createFontColorMap holds the same colours keyed by editor style and colorButtonFor
	 * maps a style back to its swatch, so the three must list the same palette.
	 */
	private Map<View, Integer> createColorButtonMap() {
	    Map<View, Integer> map = new HashMap<>();
	    map.put(findViewById(R.id.color_DeepPink), ColorUtil.getColor(this, R.color.RE_DeepPink));
	    map.put(findViewById(R.id.color_IndianRed), ColorUtil.getColor(this, R.color.RE_IndianRed));
	    map.put(findViewById(R.id.color_OrangeRed), ColorUtil.getColor(this, R.color.RE_OrangeRed));
	    map.put(findViewById(R.id.color_Orange), ColorUtil.getColor(this, R.color.RE_Orange));
	    map.put(findViewById(R.id.color_LimeGreen), ColorUtil.getColor(this, R.color.RE_LimeGreen));
	    map.put(findViewById(R.id.color_MediumAquaMarine), ColorUtil.getColor(this, R.color.RE_MediumAquaMarine));
	    map.put(findViewById(R.id.color_DeepSkyBlue), ColorUtil.getColor(this, R.color.RE_DeepSkyBlue));
	    map.put(findViewById(R.id.color_RoyalBlue), ColorUtil.getColor(this, R.color.RE_RoyalBlue));
	    map.put(findViewById(R.id.color_MediumSlateBlue), ColorUtil.getColor(this, R.color.RE_MediumSlateBlue));
	    map.put(findViewById(R.id.color_Gray), ColorUtil.getColor(this, R.color.RE_Gray));
	    map.put(findViewById(R.id.color_DimGray), ColorUtil.getColor(this, R.color.RE_DimGray));
	    map.put(findViewById(R.id.color_Black), ColorUtil.getColor(this, R.color.RE_Black));
	    return map;
	}

	/**
	 * Removes the 30 draft image slots of the current group; run after a successful post so the
	 * next new post in this group starts without images.
	 */
	private void clearTempImagePrefs() {
	    try {
	        synchronized (tempImages) {
	            if (group == null) return;
	            SharedPreferences.Editor editor = PrefsUtil.getEditor();
	            for (int i = 0; i < 30; i++) {
	                String key = "tempArticleImage" + i + ":" + group.groupId;
	                editor.remove(key);
	                editor.commit();
	            }
	        }
	    } catch (Exception e) {
	        Logger.exception(e);
	    }
	}

	/**
	 * Sends page-view analytics for a created article: the generic create page, a premium or free
	 * variant, a once-per-group activation event, and a page for the category code passed as
	 * pubType. The activation event is sent at most once per group because the
	 * didArticleActivation flag is stored right after it.
	 */
	private void logCreateEvents(String groupType, String pubType, boolean isVote) {
	    try {
	        firebaseAnalytics.logEvent("somoim_android", AnalyticsParams.pageView("/createArticle"));
	        AnalyticsUtil.onEventLogged();
	        firebaseAnalytics.logEvent("somoim_android_2022", AnalyticsParams.pageView2022("/createArticle"));
	        AnalyticsUtil.onEventLogged();

	        String tab_name = GroupUtil.isPremium(group) ? "/createArticlePremium" : "/createArticleFree";
	        firebaseAnalytics.logEvent("somoim_android_2022", AnalyticsParams.pageView2022(tab_name));
	        AnalyticsUtil.onEventLogged();

	        // 모임활성화 기록
	        if (group.freeDays >= 0)
	        {
				// The key is per group; a negative freeDays skips this whole check.
				String didLaunchedKeyActivation = "didArticleActivation" + group.groupId;
				SharedPreferences prefsActivation = PrefsUtil.getPrefs();
				boolean didLaunchedActivation = prefsActivation.getBoolean(didLaunchedKeyActivation, false);
				
				if (GroupUtil.isActivationTarget(group) && !didLaunchedActivation)
				{
					firebaseAnalytics.logEvent("somoim_android_2022", AnalyticsParams.pageView2022("/articleActivation"));
					AnalyticsUtil.onEventLogged();
					SharedPreferences.Editor editor = prefsActivation.edit();
					editor.putBoolean(didLaunchedKeyActivation, true);
					editor.commit();
				}
	        }	        

	        // Category codes F, I, A, J and E map to their own pages; other codes, such as V for
	        // polls, log nothing more.
	        if (pubType != null) {
	            String pubType_event = null;
	            if (pubType.equals("F")) {
	                pubType_event = "/freeArticle";
	            } else if (pubType.equals("I")) {
	                pubType_event = "/interestArticle";
	            } else if (pubType.equals("A")) {
	                pubType_event = "/announceArticle";
	            } else if (pubType.equals("J")) {
	                pubType_event = "/joiningArticle";
	            } else if (pubType.equals("E")) {
	                pubType_event = "/eventArticle";
	            }
	            if (pubType_event != null) {
	                firebaseAnalytics.logEvent("somoim_android_2022", AnalyticsParams.pageView2022(pubType_event));
	                AnalyticsUtil.onEventLogged();
	            }
	        }
	    } catch (Exception e) {
	        Logger.exception(e);
	    }
	}

	/**
	 * Validates the form and builds the Article to send, then picks the server call: create (task
	 * 1) for a new post, or a poll update (task 4) or article update (task 2) in edit mode. A
	 * validation failure shows a toast, focuses the offending field when there is one, and returns
	 * without starting anything.
	 */
	private void submitArticle() {
	    Logger.verbose("START");
	    try {
	        if (group == null) {
	            showGroupMenu();
	            return;
	        }

	        String title, content;
	        String contentHtml = null;

	        // ************** 데이터 검증 **************
	        if (!isVote()) {
	            title = ItemViews.getText(titleEdit);
	            if (StringUtil.isEmpty(title)) {
	                DialogUtil.showToast(getActivity(), "제목을 입력해주세요.");
	                focusView(titleEdit);
	                return;
	            }

	            // In the rich editor, ids are renumbered and tempImages is rebuilt from the HTML
	            // before the text check, so the image count and order sent later match what is in
	            // the editor.
	            if (isHtmlEditor()) {
	                contentHtml = getEditorHtml();
	                Logger.verbose("check content_html===>" + contentHtml);
	                syncTempImagesFromHtml(contentHtml);

	                // Emptiness is judged on the text left after converting the HTML to plain
	                // text.
	                content = htmlToPlainText(contentHtml);
	                if (StringUtil.isEmpty(content)) {
	                    DialogUtil.showToast(getActivity(), "내용을 입력해주세요.");
	                    return;
	                }
	            } else {
	                content = ItemViews.getText(contentEdit);
	                if (StringUtil.isEmpty(content)) {
	                    DialogUtil.showToast(getActivity(), "내용을 입력해주세요.");
	                    focusView(contentEdit);
	                    return;
	                }
	            }
	        } else {
	            // Reads the form into vote before checking its title and items.
	            collectVoteData();
	            if (StringUtil.isEmpty(vote.voteName)) {
	                DialogUtil.showToast(getActivity(), "투표 제목을 입력해주세요.");
	                focusView(voteInfoViews.row1.editText);
	                return;
	            }

	            title = vote.voteName;

	            // At least two distinct, non-empty items are required. With 0 items focus goes to
	            // row 1, with 1 item to row 2, the next row to fill.
	            ArrayList items = vote.splitItemNames();
	            if (items.size() < 2) {
	                DialogUtil.showToast(getActivity(), "투표 항목을 2개 이상 입력해주세요.");
	                ItemViews iv;
	                if (items.size() == 1) {
	                    iv = voteItemViews.row2;
	                } else {
	                    iv = voteItemViews.row1;
	                }
	                focusView(iv.editText);
	                return;
	            }

	            if (StringUtil.hasDuplicates(items)) {
	                DialogUtil.showToast(getActivity(), "중복된 항목이 존재합니다.");
	                return;
	            }

	            vote.itemsCount = items.size();

	            // Multi-select lets a voter pick up to every item, so selectableCount becomes the
	            // item count; otherwise it keeps the poll's current value.
	            if (voteInfoViews.row4.view.isSelected()) {
	                vote.selectableCount = vote.itemsCount;
	            }

	            if (AppConfig.isDebug) {
	                Logger.verbose("mVote = " + vote);
	            }

	            // 첨부 이미지는 사용되지 않는다
	            if (!tempImages.isEmpty()) {
	                tempImages.clear();
	            }
	            // Polls send a fixed body text instead of user content.
	            content = "투표";
	        }

	        // 화면 정리
	        hideKeyboard();

	        // The stored body is the title, a blank line, then the content; in edit mode initViews
	        // splits it back apart.
	        String fullContent = title + "\n\n" + content; // 전체 게시글 본문
	        String group_id = group.groupId;
	        if (group_id == null) {
	            return;
	        }

	        // Counted after syncTempImagesFromHtml, so in rich mode it reflects the images still
	        // in the editor.
	        int fileCount = tempImageCount(); // 첨부 이미지수
	        long cur = TimeUtil.now(); // 현재 시간 msec
	        // Seconds since the epoch minus 1,000,000,000, which keeps the value inside an int,
	        // with the millisecond remainder below. For example, cur = 1,000,005,000,250 gives sec
	        // = 5,000 and msec = 250.
	        int sec = (int) (cur / 1000L) - 1000000000; // second 단위, time offset
	        int msec = (int) (cur % 1000L); // millisecond

	        UserInfo idG = UserInfo.getInstance();
	        String wu_id = idG.fcid;
	        String wn = idG.name; // writer name

	        // create object
	        Article article = new Article();
	        article.articleId = articleId;
	        article.groupId = group_id;
	        article.writerId = wu_id;
	        article.writerName = wn;
	        article.articleTitle = title;
	        article.content = fullContent;
	        article.originalTime = sec; // 글 등록 시간
	        article.writeTime = sec; // 업데이트 시간 = 글 등록시간 
	        article.offset = msec; // fraction
	        article.imgCount = fileCount; // 첨부 이미지수
	        article.category = category; // 카테고리
	        
	        // ***** html add image part *****
	        if (contentHtml != null)
	        {
	        	article.contentHtml = contentHtml;
	        }
	        //**********************************

	        // ************* 게시글 서버에 등록 *************
	        if (!isModificationMode)
	        {
	        	// doTask hands task 1 and this article to createArticleOnServer.
	        	runTaskWithProgress(progressDialog, 1, article);
	        	return;
	        }
	        
	        // 게시글 수정
			if (hasArticleChanged(article) == false && isImageChanged == false && !isVote())
			{
				// 수정하지 않고 수정 중단시
				finish();
			}
			else
			{
				// Reached when something changed, or for a poll edit, which bypasses the unchanged
				// check: polls go to task 4 and articles to task 2.
				if (isVote())
				{
					runTaskWithProgress(progressDialog, 4, article);
				}
				else
				{
					runTaskWithProgress(progressDialog, 2, article);
				}
			}	        
		}
	    catch(Exception e)
	    {
	    	Logger.exception(e);
	    }
	}
	
	final void focusView(final View v)
	{
		KeyboardUtil.showKeyboard(v, this);
	}
	
	// 임시 이미지 파일 제거
	private void deleteTempImageFiles() {
	    // Deletes the full-size temp file of each attached image; used after a successful post,
	    // when uploads no longer need the files.
	    try {
	        synchronized (tempImages) {
	            for (int i = 0; i < tempImages.size(); i++) {
	                TempImage mTI = (TempImage) tempImages.get(i);
	                String file_path = BitmapUtil.getTempImagePath(100, mTI.tempFileName);
	                File f = new File(file_path);
	                f.delete(); // file delete
	            }
	        }
	    } catch (Exception e) {
	        Logger.exception(e);
	    }
	}

	// ************** 게시글 생성 **************
	/**
	 * 생성된 게시글을 모임에 등록
	 * @param article
	 */
	private void createArticleOnServer(Article article)
	{
		// Runs from doTask for task 1 and blocks on uploads and the network, so it must stay off
		// the UI thread. isCreatingArticle keeps a second concurrent call from posting the same
		// article, and finally clears it on every exit. Images are uploaded first; the article
		// JSON goes to articles/create_article only when every upload reports success.
		Logger.verbose("START");
		
		if (isCreatingArticle)
		{
			Logger.error("is creating article !!");
			return;
		}
		
		isCreatingArticle = true;
		
		try
		{
			// 이미지 업로드
			if (!uploadAllTempImages())
			{
				// An upload failure stops the post; the alert includes the collected error codes.
				Logger.error("upload images error");
				String erMessage = "이미지 업로드 중 오류가 발생하였습니다.\n" + "다시 시도해주세요.\n" + "(CAA" + uploadErrorCodes + ")";
				AlertUtil.showError(this, erMessage);
				return;
			}
			
			// 기본 정보
			String wn = UserInfo.getInstance().name;

			// 기록용
			MoimGroup m = group;
			String group_id = m.groupId;
			String group_type = m.interest1Id;
			String group_name = m.groupName;
			int t1 = m.lastSyncTime;

			String p = article.articleId; // article id
			int t2 = article.originalTime; // create_time
			int count = article.imgCount; // fileCount
			// The local names are crossed: type holds the title and title holds the full body, so
			// "at" receives the title and "c" the body.
			String type = article.articleTitle;
			String title = article.content;
			String articleCategory = article.category;
			
			// 서버에 전송할 데이터를 복사한다
			JSONObject json = ApiRequest.newParams();	
			json.put("aid", p);
			json.put("gid", group_id);
			json.put("it", group_type);
			json.put("g_t", group.groupType);
			json.put("gn", group_name);
			json.put("at", type);
			json.put("c", title);
			json.put("wn", wn);
			json.put("w_t", t2);
			json.put("ic", count);
			json.put("cat", articleCategory);
			
			// The pin flag is sent only when the pin box was checked.
			if (isNoticeFixed)
			{
				json.put("na", "Y"); // 공지 고정이므로 Y 설정
			}
			json.put("utb", "Y");
			ApiRequest.addStatus(json);
			ApiRequest.addSyncTime(json, t1);

			// Poll fields go in the same request. end_d and end_t are 0 when the deadline is
			// switched off, since voteEndTimeCheckListener zeroes them.
			if (isVote())
			{
				json.put("vn", vote.voteName);
				json.put("end_d", vote.voteEndDay);
				json.put("end_t", vote.voteEndTime);
				json.put("ics", vote.itemsCount);
				json.put("ins", vote.itemNames);

				if (!StringUtil.isEmpty(vote.itemImgNums))
				{
					json.put("iins", vote.itemImgNums);
				}
				json.put("sc", vote.selectableCount);

				if (!StringUtil.isEmpty(vote.useAnon))
				{
					json.put("anon", vote.useAnon); // 익명옵션
				}
			}
			
			
			// ***** html add image part *****
			if (isHtmlEditor())
			{
				// Local image URIs become storage URLs, then bare web links are turned into
				// anchors, before the HTML goes out as "chtml".
				String htmlContent = article.contentHtml;
				String s3UrlToHtml = replaceS3UrlInHtml(htmlContent);
				String linkifyedHtml = linkifyUrls(s3UrlToHtml);
				if (!StringUtil.isEmpty(linkifyedHtml))
				{
					json.put("chtml", linkifyedHtml);
				}				
			}
			//**********************************
			
			// ************** 서버로 전송 **************
			ApiResponse op = NetworkUtil.request(ApiRequest.buildRequest("articles/create_article", json, getActivity()));
			// A cancelled request returns quietly; finally still clears isCreatingArticle.
			if (op.isCanceled)
			{
				return;
			}
			
			int code = op.code;
			switch (code)
			{
			case 100:
				// 성공
				JSONObject ret_json = op.data;
				// 새로 생성된 article 정보
				if (ret_json.isNull("atc") == false)
				{
					// The server's copy replaces currentArticle, and its writeTime replaces the
					// local timestamp used for the group's last-article record.
					Article a02 = new Article();
					a02.readFromJson(ret_json.getJSONObject("atc"));
					currentArticle = a02;
					t2 = a02.writeTime;
					Logger.verbose("mArticle = " + currentArticle);
				}
				// 새로 생성된 vote 정보
				if (ret_json.isNull("vot") == false)
				{
					Poll v2 = new Poll();
					v2.fromJson(ret_json.getJSONObject("vot"), null);
					vote = v2;
				}

				// 작성중인 글 상태 정보 삭제
				if (isModificationMode == false)
				{
					// Draft text keys are cleared only for a new post; the image slots are cleared
					// on the UI thread below.
					SharedPreferences.Editor editor = PrefsUtil.getEditor();

					String title_key = "tempArticleTitle:" + group_id;
					String content_key = "tempArticleContent:" + group_id;
					String contentHtml_key = "tempRichEditorContent:" + group_id;
					
					editor.remove(title_key);
					editor.remove(content_key);
					editor.remove(contentHtml_key);
					
					editor.commit();					
				}

				firebaseAnalytics.logEvent("fc_create_gr_article", AnalyticsParams.createArticle(group, articleCategory));

				logCreateEvents(group_type, articleCategory, false);

				String referrer = ReferrerUtil.getReferrer();
				if (referrer != null) {
					firebaseAnalytics.logEvent("somoim_android", AnalyticsParams.pageView(referrer));
					AnalyticsUtil.onEventLogged();
				}

				// 내 모임 활성화 시간 업데이트
				GroupUtil.updateLastArticle(group_id, p, t2);
				// 피드 새로 불러오기
				FCTabFeedActivity.setNeedsRefresh(true);
				// Flags read by other screens so they reload their content.
				FCTabInterestActivity.needsRefresh = true; // 홈탭
				
				// Cleanup and UI work happen on the main thread: temp files, draft slots and
				// bitmaps are released, then the new article, and the poll if any, is broadcast
				// before the screen finishes.
				runOnUiThread(new Runnable() {
					public void run()
					{
						DialogUtil.showToast(getActivity(), "게시글이 작성되었습니다.");
						deleteTempImageFiles();
						clearTempImagePrefs();
						recycleTempImages();
						tempImages = new ArrayList();
						Intent i = new Intent("com.dralevel.somoim.BC_TOTAL");
						i.putExtra("type", FCBroadCast.BC_RES_ARTICLE_INSERT);
						i.putExtra("article", currentArticle);
						if (isVote()) {
							i.putExtra("vote", vote);
						}
						BroadcastUtil.send(AppConfig.context, i);
						hideKeyboard();
						finish();
					}
				});
				// Returning inside try still runs finally but skips the network-error dialog
				// below.
				return;
			case 222:
				// 가입한 모임이 아님
				AlertUtil.showError(this, "모임의 회원이 아닙니다");
				return;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
		finally 
		{
			isCreatingArticle = false;
		}
		// Reached for unhandled response codes and after exceptions; success, code 222,
		// cancellation and upload failure all return before it.
		DialogUtil.showNetworkError(this);
	}

	/**
	 * removeDialog discards the cached instance, so showDialog calls onCreateDialog again and the
	 * picker opens on the current poll values.
	 */
	private void showDialogById(int id)
	{
		removeDialog(id);
		showDialog(id);
	}

	/**
	 * Handles the Done menu item. A click within 500 ms of the last accepted one is dropped so the
	 * post is not submitted twice; Math.abs treats a clock that moved backwards the same way.
	 * Simple-content edits, which change only the category, take the shorter modifyArticleSimply
	 * path.
	 */
	private void onDoneClicked() {
	    Logger.verbose("START");
	    long cur_time = TimeUtil.now();
	    long diff_time = Math.abs(cur_time - lastDoneClickTime);
	    if (lastDoneClickTime > 0 && diff_time < 500) {
	        Logger.error("double clicked!! diff = " + diff_time);
	        return;
	    }
	    lastDoneClickTime = cur_time;
	    if (isModificationMode && isSimpleContent) {
	        Logger.verbose("check modifyArticleSimply???");
	        modifyArticleSimply();
	        return;
	    }
	    submitArticle();
	}

	/**
	 * Maps editor font-colour styles to colour values; initEditorStyles uses it to recognise
	 * colour styles reported at the cursor.
	 */
	public Map<FCRichEditor.EditorStyle, Integer> createFontColorMap() {
	    Map<FCRichEditor.EditorStyle, Integer> map = new HashMap<>();
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_DEEPPINK, ColorUtil.getColor(this, R.color.RE_DeepPink));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_INDIANRED, ColorUtil.getColor(this, R.color.RE_IndianRed));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_ORANGERED, ColorUtil.getColor(this, R.color.RE_OrangeRed));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_ORANGE, ColorUtil.getColor(this, R.color.RE_Orange));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_LIMEGREEN, ColorUtil.getColor(this, R.color.RE_LimeGreen));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_MEDIUMAQUAMARINE, ColorUtil.getColor(this, R.color.RE_MediumAquaMarine));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_DEEPSKYBLUE, ColorUtil.getColor(this, R.color.RE_DeepSkyBlue));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_ROYALBLUE, ColorUtil.getColor(this, R.color.RE_RoyalBlue));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_MEDIUMSTATEBLUE, ColorUtil.getColor(this, R.color.RE_MediumSlateBlue));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_GRAY, ColorUtil.getColor(this, R.color.RE_Gray));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_DIMGRAY, ColorUtil.getColor(this, R.color.RE_DimGray));
	    map.put(FCRichEditor.EditorStyle.FONT_COLOR_BLACK, ColorUtil.getColor(this, R.color.RE_Black));
	    return map;
	}

	/**
	 * Opens the attach-photo context menu. Without a group it asks for one first, because the
	 * image draft keys need its id.
	 */
	private void showPhotoMenu() {
	    try {
	        // 키보드 감춤
	        hideKeyboard();
	        
	        if (group == null) {
	            showGroupMenu();
	            return;
	        }

	        // 사진 선택 메뉴를 보여줍니다
	        View parentLayout = getWindow().getDecorView().findViewById(android.R.id.content);
	        contextMenuType = 1;
	        registerForContextMenu(parentLayout);
	        openContextMenu(parentLayout);
	    } catch (Exception e) {
	        Logger.exception(e);
	    }
	}

	/**
	 * Picks an image for the rich editor after counting <img> elements in the page rather than
	 * tempImages, since images can also be deleted inside the editor. The count arrives
	 * asynchronously from the WebView. At 30 or more, a toast is shown and editor focus is cleared
	 * instead of opening the gallery.
	 */
	public void checkImageCountAndPick() {
	    try {

	    	// limit image count to 30
	    	countEditorImages((result) -> {
	    		Integer count = (Integer) result;
	    		if (count.intValue() >= 30) {
					String message = String.format("최대 이미지 개수 %d를 초과하였습니다.", Integer.valueOf(30));
	    			DialogUtil.showToast(getActivity(), message);
					hideEditorBars();
					return;
				}
				hideKeyboard();
				Logger.verbose("check mTempImages count:" + tempImages.size());
				imagePicker = new ImagePicker(getActivity(), "CAA", imagePickerCallback, 1);
				imagePicker.launchGallery();
			});		
	    } catch (Exception e) {
	        Logger.exception(e);
	    }
	}

	/**
	 * Plain-text form of the editor HTML, normalised and trimmed; submitArticle uses it only to
	 * check that the body is not empty.
	 */
	private String htmlToPlainText(String contentHtml) {
	    String text = StringUtil.normalize(Html.fromHtml(contentHtml).toString());
	    return StringUtil.trim(text);
	}

	// ************** 투표 데이터 항목 추가 **************
	public void showNextVoteItem() {
	    // Reveals the first hidden item row, in row order, then hides the add button once twenty
	    // rows are visible.
	    ArrayList items = getVoteItemViews();
	    for (int i = 0; i < items.size(); i++) {
	        ItemViews iv = (ItemViews) items.get(i);
	        if (iv.view.getVisibility() != View.VISIBLE) {
	            iv.view.setVisibility(View.VISIBLE);
	            break;
	        }
	    }
	    addVoteItemViews.view.setVisibility(countVisibleVoteItems() >= 20 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Runs JavaScript in the editor that places a collapsed caret just after the image with this
	 * id and focuses its parent; used when the user cancels deleting a tapped image.
	 */
	private void focusImageInEditor(String imageId) {
	    String javascript = "var img = document.getElementById('" + imageId + "');" +
	        "if (img) {" +
	        "    var range = document.createRange();" +
	        "    range.setStartAfter(img);" +
	        "    range.collapse(true);" +
	        "    var selection = window.getSelection();" +
	        "    selection.removeAllRanges();" +
	        "    selection.addRange(range);" +
	        "    img.parentNode.focus();" +
	        "}";
	    richEditor.evaluateJavascript(javascript, null);
	}

	/**
	 * Receives the image count from countEditorImages as an Integer, or 0 when the WebView's
	 * result cannot be parsed.
	 */
	interface ImageCountCallback {
        void accept(Object result);
	}

	/**
	 * Editor HTML with image ids renumbered in document order, so id n matches list position n - 1
	 * and storage key n.
	 */
	private String getEditorHtml() {
	    String contentHtml = richEditor.getHtml();
	    return assignImageIds(contentHtml);
	}

	/**
	 * Clears editor focus on the UI thread; the editor's focus listener then hides the formatting
	 * bar.
	 */
	public final void hideEditorBars() {
	    runOnUiThread(() -> {
	        if (richEditor != null) {
	            richEditor.clearFocusEditor();
	        }
	    });
	}

	// html 안의 img 태그 id를 순서대로 다시 부여한다
	private String assignImageIds(String contentHtml) {
	    // Rewrites the id of every <img> tag that already has one to articleId + n, numbering in
	    // document order from 1. For example, with articleId A, tags with ids x, y and z become
	    // A1, A2 and A3. Tags without an id attribute do not match, are left alone and do not
	    // advance n.
	    StringBuffer video = new StringBuffer();
	    Pattern imgPattern = Pattern.compile("<img\\s+([^>]*?)id=\"[^\"]*\"([^>]*?)>");
	    Matcher matcher = imgPattern.matcher(contentHtml);
	    int i = 1;

	    while (matcher.find()) {
	        String img_tag_const = articleId + i;
	        String img_tag = matcher.group(0);
	        String newImgTag = img_tag.replaceAll("id=\"[^\"]*\"", "id=\"" + img_tag_const + "\"");
	        // appendReplacement copies the text between matches, then the new tag, into the
	        // buffer; appendTail below adds whatever follows the last tag.
	        matcher.appendReplacement(video, newImgTag);
	        i++;
	    }

	    matcher.appendTail(video);
	    return video.toString();
	}

	// 임시 이미지 파일명 생성
	final String createTempFileName(int i) {
	    // Temp file name made of the article id, the current time in ms and the serial i. For
	    // example, articleId A, time 5000 and i 2 give A50002; uniqueness comes from the time plus
	    // the serial.
	    long cur = TimeUtil.now(); // 현재 시간 msec
	    StringBuilder sb = new StringBuilder();
	    sb.append(articleId).append(cur).append(i); // 시리얼번호
	    return sb.toString();
	}

	// 첨부이미지 변경시 id 재부여
	private void renumberTempImages() {
	    // Sets ids articleId1 to articleIdN from list positions after a set or remove, keeping ids
	    // aligned with the storage key numbers that uploadImage derives from the same positions.
	    Logger.verbose("check mTempImages count = " + tempImages.size());
	    int i = 1;
	    for (Object o : tempImages) {
	        TempImage ti = (TempImage) o;
	        ti.id = articleId + (i++);
	    }
	}

	/**
	 * 글쓰기 액티비티 작성
	 * @param subclass
	 * @param modificationMode
	 * @param origin_a
	 * @return 
	 */
	public static Intent createIntent(Activity subclass, boolean modificationMode, Article origin_a, MoimGroup m)
	{
		// Builds the launch intent that handleIntent reads; the "article" and "group" extras are
		// added only when not null.
		Intent intent = new Intent(subclass, FCCreateArticleActivity.class);
		intent.putExtra("isModificationMode", modificationMode);
		if (origin_a != null)
		{
			intent.putExtra("article", origin_a);	
		}
		if (m != null)
		{
			intent.putExtra("group", m);	
		}		
		return intent;
	}

	/**
	 * Runs one upload on uploadExecutor. index is the list position, or -1 for the cover copy of
	 * the first image.
	 */
	private class ImageUploadTask implements Runnable
	{
		int index;
		TempImage image;
		public ImageUploadTask(int i, TempImage ti)
		{
			super();
			
			this.index = i;
			this.image = ti;
		}
		@Override
		public void run()
		{
			uploadImage(index, image);
		}		
	}
	
	/**
	 * Object exposed to the editor page as androidInterface. WebView calls these methods on a
	 * background thread, so editor and ViewModel updates are posted to the UI thread.
	 */
	private class EditorJsBridge {
	    /**
	     * The page reports a tapped image by id. The user confirms deletion, which removes the
	     * image from the DOM, or cancels, which puts the caret after it; no dialog is shown while
	     * the activity is finishing or destroyed.
	     */
	    @JavascriptInterface
	    public void onClickImage(String imageId) {
	    	Logger.verbose("imageId = " + imageId);
	    	try {
				Activity activity = getActivity();
				if (activity == null || activity.isFinishing() || activity.isDestroyed()) 
				{
					// activity is null or finished
					Logger.debug("activity is null or finished");
				}
				else
				{
					AlertUtil.showConfirm(getActivity(), "이미지를 삭제하시겠습니까?",
							null, "삭제", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									removeImageFromEditor(imageId);
								}
							}, "취소", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									focusImageInEditor(imageId);
								}
							}, true);
				}
			} catch (Exception e) {
				Logger.exception(e);
			}
	    }

	    /**
	     * Resets the style state in the ViewModel and sets the text colour back to black.
	     */
	    @JavascriptInterface
	    public void setDefaultOptions() {
			runOnUiThread(() -> {
				editorViewModel.resetOptions();
				richEditor.setTextColor(ColorUtil.getColor(getActivity(), R.color.RE_Black));
			});
	    }

		/**
		 * Hides the formatting option bars through the ViewModel.
		 */
		@JavascriptInterface
	    public void hideOptionBars() {
			runOnUiThread(() -> {
				editorViewModel.hideBars();
			});
	    }
	}

	/**
	 * Posts to the UI thread, so worker code can call it. Hides the soft keyboard using the window
	 * token of each known input: title, body, poll title and poll item rows; null fields are
	 * skipped.
	 */
	@Override
	public void hideKeyboard()
	{
		runOnUiThread(new Runnable() {
			public void run()
			{
				try
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					ArrayList al = new ArrayList();
					al.add(titleEdit);
					al.add(contentEdit);
					if (voteInfoViews != null && voteInfoViews.row1 != null)
					{
						al.add(voteInfoViews.row1.editText);
					}
					ArrayList ary = getVoteItemViews();
					for (int i = 0; i < ary.size(); i++)
					{
						ItemViews iv = (ItemViews) ary.get(i);
						al.add(iv.editText);
					}
					for (int i = 0; i < al.size(); i++)
					{
						EditText edit = (EditText) al.get(i);
						if (edit != null)
						{
							imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
						}
					}
				}
				catch (Exception e)
				{
					Logger.exception(e);
				}
			}
		});
	}
	
	/*****************************************************************
	 * Override Methods
	 *****************************************************************/	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// restoreState runs before initData, so a restored articleId is reused instead of a new
		// one being generated, and image ids and storage keys stay stable when the activity is
		// recreated.
		super.onCreate(savedInstanceState);

		restoreState(savedInstanceState);

		// The layout must exist before initViews looks up views.
		setContentView(R.layout.activity_createarticle);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);		

		initData();
		
		initViews();

		// Task 3 runs prepareArticle, which fetches the body hint from the server.
		runTaskOnStart(3);
	}

	/**
	 * Reads the launch extras: edit flag, article, group, poll, simple-content flag and whether to
	 * ask for a group. currentArticle is taken only while it is null, so a repeated call does not
	 * replace an article already being edited.
	 */
	@Override
	public void handleIntent(Intent intent)
	{
		try
		{
			isModificationMode = intent.getBooleanExtra("isModificationMode", false);
			if (currentArticle == null && intent.hasExtra("article"))
			{
				Article origin_a = (Article) intent.getParcelableExtra("article");
				currentArticle = origin_a;
				// shallow copy
				if (origin_a != null)
				{
					originalArticle = origin_a.copy();
				}				
			}			
			if (intent.hasExtra("group"))
			{
				group = (MoimGroup) intent.getParcelableExtra("group");				
			}
			if (intent.hasExtra("vote")) {
				vote = (Poll) intent.getParcelableExtra("vote");
			}
			isSimpleContent = intent.getBooleanExtra("isSimpleContent", false);
			shouldSelectGroup = intent.getBooleanExtra("KEY_SHOULD_SELECT_GROUP", false);
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * Sets up non-view state before initViews. A new articleId is the user id plus a seconds
	 * offset plus milliseconds; in edit mode it is replaced by the edited article's id. Edit mode
	 * starts task 5 to download the existing images, while a new post reloads draft images from
	 * preferences. Managers get the extra category A, and the poll category V is offered only for
	 * new posts.
	 */
	public void initData()
	{
		try
		{
			if (articleId == null)
			{
				// 작성중인 글 id 생성
				long cur = TimeUtil.now(); // 현재 시간 msec
				// Same seconds-minus-1,000,000,000 offset as submitArticle, which keeps the value
				// in int range.
				int sec = (int) (cur / 1000L) - 1000000000; // second 단위, time offset
				int msec = (int) (cur % 1000L);
				articleId = UserInfo.getInstance().fcid + sec + msec; // article_id			
			}
						
			String key = AppConfig.key;
			isNoticeFixed = false;

			if (isModificationMode)
			{
				// 수정 모드
				articleId = currentArticle.articleId;
				String articleCategory = currentArticle.category;
				// A missing category is treated as F.
				category = articleCategory == null ? "F" : articleCategory;
				// Articles in the older format get a 2000-character body limit.
				if (currentArticle.hasNewVer() == false)
				{
					contentMaxLength = 2000; 
				}
				
				// 기존 첨부 이미지들을 준비한다
				runTask(5);
			}
			else
			{
				// 신규글 작성
				category = "F";

				// 임시 이미지들 save되어 있으면 불러온다
				loadTempImages();
			}

			// 카테고리 표시 데이터를 설정한다
			categories = new ArrayList();
			if (GroupUtil.isManager(group))
			{
				categories.add("F");
				categories.add("I");
				categories.add("E");
				categories.add("J");
				categories.add("A");
				if (isModificationMode == false)
				{
					categories.add("V");
				}				
			}
			else
			{
				categories.add("F");
				categories.add("I");
				categories.add("E");
				categories.add("J");
				if (isModificationMode == false)
				{
					categories.add("V");
				}
			}

			// 메뉴 표시를 위해 내 모임 목록을 준비한다
			if (shouldSelectGroup)
			{
				myGroups = GroupRepository.getMyGroups();
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}
	
	/**
	 * Builds the screen from current state. For a new post it restores the group's drafts, shows
	 * the rich editor unless the category is a poll, and after 500 ms opens the group or category
	 * menu. For an edit it splits the stored body back into title and content, locks the text
	 * fields when the article is not the user's own, and replaces the category row with a
	 * change-category row.
	 */
	public void initViews()
	{
		try
		{
			// 타이틀 표시
			String title_text;
			// Falls back to a default screen title when there is no group or the group has no
			// name.
			if (group == null || (title_text = group.groupName) == null)
			{
				title_text = "게시글 작성";
			}
			setTitleText(title_text);

			// 윈도우 배경색
			boolean bkColorFlag = true;
			if (group != null)
			{
				bkColorFlag = GroupUtil.isPremium(group);
			}
			setThemeStyle(bkColorFlag);

			// progress window init
			progressDialog = ProgressUtil.create(this, false);

			// 게시글 첨부이미지 버튼 표시
			refreshImageButtons();

			// init contents
			boolean isNoticeArticle = GroupUtil.isManager(group);

			titleEdit = (EditText) findViewById(R.id.title_edit);
			titleEdit.setHint("제목(40자)");
			titleEdit.setHintTextColor(ColorUtil.hintColor);
			titleEdit.addTextChangedListener(titleWatcher); // 글자수 관리용
			
			contentEdit = (EditText) findViewById(R.id.createarticle_explainedit);
			contentEdit.setHintTextColor(ColorUtil.hintColor);
			contentEdit.addTextChangedListener(contentWatcher); // 글자수 관리용
						
			contentLengthText = (TextView) findViewById(R.id.content_length_text1);
			contentLengthText.setText("0");
			
			TextView lengthLimitText = (TextView) findViewById(R.id.content_length_text2);
			
			// Built after initData, so it shows the limit that initData may have lowered.
			String limit_text = " / " + contentMaxLength + "자";
			lengthLimitText.setText(limit_text);
			
			View noticeLayout = findViewById(R.id.notice_layout);
			if (isNoticeArticle)
			{
				noticeLayout.setVisibility(View.VISIBLE);
				TextView noticeText = (TextView) findViewById(R.id.notice_text);
				noticeText.setText("게시글 상위고정");
				final View checkButton = findViewById(R.id.check_box);
				checkButton.setSelected(false); // 기본
				checkButton.setOnClickListener(new View.OnClickListener() {
					// Toggles the pin flag that createArticleOnServer sends as "na".
					public void onClick(View v)
					{
						if (isNoticeFixed == false)
						{
							v.setSelected(true);
							isNoticeFixed = true;
						}
						else
						{
							v.setSelected(false);
							isNoticeFixed = false;
						}
					}
				});
			}
			else
			{
				noticeLayout.setVisibility(View.GONE);
			}

			// ************* 투표 레이아웃 초기화 *************	
			initVoteLayout();	
			
			// ************* rich editor 레이아웃 초기화 *************	
			initRichEditor();
			
			// 화면 기능 설정
			if (isModificationMode == false)
			{
				// SharedPreference로부터 임시 저장된 글 표시
				if (group != null)
				{
					String title_key = "tempArticleTitle:" + group.groupId;
					String content_key = "tempArticleContent:" + group.groupId;
					String contentHtml_key = "tempRichEditorContent:" + group.groupId;
					
					SharedPreferences prefs = PrefsUtil.getPrefs();

					String temp2 = prefs.getString(title_key, "");
					titleEdit.setText(temp2);

					String temp1 = prefs.getString(content_key, "");
					contentEdit.setText(temp1);
					
					String tempContentHtml = prefs.getString(contentHtml_key, "");
					// Draft HTML is loaded into the editor even when the plain field is the one
					// shown.
					richEditor.setHtml(tempContentHtml);
				}
				
				richEditor.setVisibility(View.GONE);
				contentEdit.setVisibility(View.VISIBLE);
				if (isHtmlEditor()) {
					contentEdit.setVisibility(View.GONE);
					richEditor.setVisibility(View.VISIBLE);
				}
				
				// 게시글 카테고리
				categoryText = (TextView) findViewById(R.id.category_text);
				categoryText.setText(Article.categoryLabel(category));
				
				// 모임 선택 또는 카테고리 선택 메뉴를 표시한다
				if (shouldSelectGroup)
				{
					// The delay gives the window time to settle before a context menu is opened on
					// its content view.
					new Handler().postDelayed(new Runnable() {
						public void run()
						{
							showGroupMenu();
						}
					}, 500L);
				}
				else
				{
					new Handler().postDelayed(new Runnable() {
						public void run()
						{
							showCategoryMenu();
						}
					}, 500L);
				}
			}
			else
			{
				// 수정 모드
				String orgTitle = currentArticle.articleTitle;
				if (orgTitle == null)
				{
					orgTitle = "";
				}
				String orgContent = currentArticle.content;
				if (orgContent == null)
				{
					orgContent = "";
				}
				String realContent = "";

				// Removes the title prefix, then up to two newlines. For example, title Hi with
				// body Hi\n\nText gives Text; if the body does not start with the title, the
				// content stays empty.
				if (orgTitle != null && orgTitle.length() > 0)
				{
					// 원래 본문에서 타이틀을 뺀 내용이 실제 내용이다
					String temp = "";
					if (orgContent.startsWith(orgTitle))
					{
						temp = orgContent.substring(orgTitle.length());						
					}
					temp = temp.replaceFirst("\n", ""); // 줄바꿈 생성되므로
					temp = temp.replaceFirst("\n", ""); // 한번 더 제거한다
					realContent = temp;
				}
				// Text restored from the instance state takes precedence over the stored article.
				titleEdit.setText(savedTitle != null ? savedTitle : orgTitle);
				contentEdit.setText(savedContent != null ? savedContent : realContent);
				
				richEditor.setVisibility(View.GONE);
				contentEdit.setVisibility(View.VISIBLE);
				if (isHtmlEditor()) {
					contentEdit.setVisibility(View.GONE);
					richEditor.setVisibility(View.VISIBLE);
					richEditor.setHtml(currentArticle.contentHtml);					
				}
				
				// Articles by other users keep title and body read-only, and the editor is hidden.
				if (currentArticle.isMine() == false)
				{
					// 제목, 내용 수정불가
					contentLengthText.setVisibility(View.GONE);
					lengthLimitText.setVisibility(View.GONE);
					titleEdit.setEnabled(false);
					contentEdit.setEnabled(false);
					richEditor.setVisibility(View.GONE);
				}
					
				View imgLayout = findViewById(R.id.imgs_layout);
				imgLayout.setVisibility(View.GONE);
				// The image row is shown for full edits and hidden for simple-content edits.
				if (isModificationMode == true && isSimpleContent == false)
				{
					imgLayout.setVisibility(View.VISIBLE);
				}
				
				noticeLayout.setVisibility(View.GONE);
				
				View cateLayout = findViewById(R.id.category_layout); 
				cateLayout.setVisibility(View.GONE);
				
				View action_layout = findViewById(R.id.change_category_layout);
				action_layout.setVisibility(View.VISIBLE);
				
				selectCategoryText = (TextView) findViewById(R.id.select_category_text);
				selectCategoryText.setText(Article.categoryLabel(category));
				
				// 카테고리 선택시 메뉴를 표시한다
				View sc_layout = findViewById(R.id.select_category_layout);
				sc_layout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v)
					{
						showCategoryMenu();
					}
					
				});
				
				// Poll edits hide the category change row and load the poll into the form.
				if (isVote())
				{
					action_layout.setVisibility(View.GONE);
					updateVoteUi();
				}
				
				if (isSimpleContent == true)
				{
					View v = findViewById(R.id.first_layout);
					v.setVisibility(View.GONE);
				}
			}
			
			// html editor
			if (isHtmlEditor())
			{
				noticeLayout.setVisibility(View.GONE);
				View v = findViewById(R.id.bottom_layout);
				v.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * Frees the bitmaps and stops the upload pool from taking new work; shutdown does not
	 * interrupt uploads already running.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			recycleTempImages();
			uploadExecutor.shutdown();
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * After recreation, reloads draft images for a new post from preferences and redraws the
	 * slots; edit mode relies on prepareTempImages instead.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		try
		{
			// 이미지들은 recover해야한다 
			if (isModificationMode == false)
			{
				loadTempImages();
			}
			refreshImageButtons();
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * Saves bundle state and, for a new post, also writes the draft text and image slots to
	 * preferences, so the draft can be restored even if the bundle is lost.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		saveState(outState);
				
		if (isModificationMode == false)
		{
			saveTempArticle(); // 작성중인 글 내용만 저장
			saveTempImages(); // 이미지들 저장
		}
	}

	/**
	 * Saves the draft before leaving a new post, then lets the base class handle Back.
	 */
	@Override
	protected boolean onBackKeyPressed()
	{
		try
		{
			if (isModificationMode == false) 
			{
				saveTempArticle(); // 작성중인 글 내용만 저장
				saveTempImages(); // 첨부 이미지들만 따로 저장
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
		
		return super.onBackKeyPressed();
	}

	/**
	 * Forwards the result to the picker that launched the gallery or camera.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 선택한 사진 결과 전달
		if (imagePicker != null)
		{
			imagePicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Forwards permission answers to the current picker, which may be waiting for camera or
	 * storage access.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try
		{
			if (imagePicker != null)
			{
				imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * Builds the menu chosen by contextMenuType. Type 1 shows photo actions for
	 * selectedImageIndex, with delete offered when that position holds an image; type 2 lists
	 * categories, with item id equal to the index in categories; type 3 lists groups, with item id
	 * equal to the index in myGroups. onContextItemSelected reads these ids back.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info)
	{
		try
		{
			menu.clear();

			switch (contextMenuType)
			{
			case 1:
				if (selectedImageIndex >= 0)
				{
					if (hasTempImageAt(selectedImageIndex))
					{
						menu.add(0, 1, 1, "사진첩");

						menu.add(0, 2, 2, "카메라");

						menu.add(0, 3, 3, "삭제");
					}
					else
					{
						// 이미지 첨부 가능
						menu.add(0, 1, 1, "사진첩");

						menu.add(0, 2, 2, "카메라");
					}					
				
				}
				break;

			case 2:
				menu.setHeaderTitle("게시글 카테고리");

				if (categories != null && categories.isEmpty() == false)
				{
					for (int i = 0; i < categories.size(); i++)
					{
						// 아이템 식별자, 순서 번호, 타이틀
						final String p = (String) categories.get(i);
						String desc = Article.categoryLabel(p);
						
						if (isModificationMode == false)
						{
							if (p.equals("A"))
							{
								// For a new post, the A label gets an extra suffix.
								desc = desc + "(전체알림)"; 
							}
						}
						
						menu.add(0, i, i + 1, desc);
					}
				}
				break;

			case 3:
				menu.setHeaderTitle("글을 작성할 모임선택");

				if (myGroups != null)
				{
					for (int i = 0; i < myGroups.size(); i++)
					{
						// 아이템 식별자, 순서 번호, 타이틀
						final MoimGroup m = (MoimGroup) myGroups.get(i);
						menu.add(0, i, i, m.groupName);
					}
				}
				break;
			
			default:
				break;
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * Acts on a context menu choice according to contextMenuType, which finally resets to -1
	 * whatever happens. Returns true in every case, including after a caught exception.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		try
		{
			switch (contextMenuType)
			{
			case 1:
				int itemId = item.getItemId();
				switch (itemId)
				{
				// 사진첩
				case 1:
					imagePicker = new ImagePicker(this, "CAA", imagePickerCallback, 1);
					imagePicker.launchGallery();
					break;

				// 카메라
				case 2:
					imagePicker = new ImagePicker(this, "CAA", imagePickerCallback, 1);
					imagePicker.launchCamera();
					break;

				// 이미지 첨부 제거
				case 3:
					// Removing also renumbers ids and marks images changed; the slots are then
					// redrawn.
					removeTempImage(selectedImageIndex);
					refreshImageButtons();
					break;
									
				default:
					break;
				}
				break;

			case 2:
				itemId = item.getItemId();
				// The item id is the position in categories assigned by onCreateContextMenu.
				final String p = (String) categories.get(itemId);
				if (p != null)
				{
					// 게시글 카테고리 저장
					category = p;
					String categoryName = Article.categoryLabel(p);
					
					if (isModificationMode == false)
					{
						if (categoryText != null)
						{
							categoryText.setVisibility(View.VISIBLE);
							categoryText.setText(categoryName);
						}
						// 투표선택일때 처리
						if (isVote())
						{
							// A new poll gets default values the first time V is picked;
							// initVoteLayout then shows the poll form.
							if (vote == null)
							{
								vote = Poll.createDefault();
							}
							initVoteLayout();
						}
						// html editor setting
						if (isHtmlEditor())
						{
							hideEditorBars();
							focusView(richEditor);
						}
						// Returning here skips the edit-mode label update below.
						return true;
					}
					
					// 수정시
					selectCategoryText.setText(categoryName);					
				}
				break;

			case 3:
				itemId = item.getItemId();
				// The item id is the position in myGroups.
				MoimGroup m = (MoimGroup) myGroups.get(itemId);
				group = m;
				
				// 화면 타이틀 표시
				changeTitleText(m.groupName);
								
				// Choosing a group is followed by the category menu after the same 500 ms delay
				// used at start.
				new Handler().postDelayed(new Runnable() {
					public void run()
					{
						showCategoryMenu();
					}
				}, 500L);
				break;
			}
			return true;
		}
		catch (Exception e)
		{
			Logger.exception(e);

			return true;
		}
		finally 
		{
			contextMenuType = -1;	
		}
	}

	/**
	 * Creates the poll deadline pickers. The date picker starts on the saved end day, or today
	 * when none is set, and is limited to 90 days ahead. The time picker starts at now plus 3
	 * hours when the end day is today, otherwise at the saved time, otherwise at the current time.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case 1:
			// 투표 종료일 선택
			try
			{
				int date = vote.voteEndDay;
				if (date <= 0)
				{
					date = TimeUtil.today();
				}
				int year = TimeUtil.yearOf(date);
				int month = TimeUtil.monthOf(date);
				int day = TimeUtil.dayOf(date);
				// yyyymmdd is split back into parts; DatePicker months count from 0, hence month -
				// 1.
				CustomDatePickerDialog dialog = new CustomDatePickerDialog(this, dateSetListener, year, month - 1, day);
				dialog.setMaxDays(90);
				return dialog;
			}
			catch (Exception e)
			{
				Logger.exception(e);
			}
			return null;
		case 2:
			// 투표 종료 시간 선택
			try
			{
				int hour = TimeUtil.currentHour();
				int minute = TimeUtil.currentMinute();
				int endDate = vote.voteEndDay;
				int endTime = vote.voteEndTime;
				int today = TimeUtil.today();
				if (endDate == today)
				{
					Calendar time = Calendar.getInstance();
					time.add(Calendar.HOUR_OF_DAY, 3);
					hour = time.get(Calendar.HOUR_OF_DAY);
					minute = time.get(Calendar.MINUTE);
				}
				else if (endTime > 0)
				{
					hour = TimeUtil.hourOf(endTime);
					minute = TimeUtil.minuteOf(endTime);
				}
				return new CustomTimePickerDialog(this, timeSetListener, hour, minute, false);
			}
			catch (Exception e)
			{
				Logger.exception(e);
			}
			return null;
		default:
			return null;
		}
	}

	/**
	 * Wires the font size bar: the buttons set sizes 3, 5 and 6 in the ViewModel, the same values
	 * that initEditorStyles and updateFontSizeButtons use, and the bar's visibility follows its
	 * LiveData.
	 */
	private void initFontSizeBar() {
	    View textSizeButton = findViewById(R.id.layout_text_size);
	    View textSizeLayout = findViewById(R.id.text_editor_bar);
	    TextView sizeSmall = (TextView) findViewById(R.id.font_size_small);
	    TextView sizeNormal = (TextView) findViewById(R.id.font_size_medium);
	    TextView sizeLarge = (TextView) findViewById(R.id.font_size_big);

	    sizeSmall.setOnClickListener(v -> editorViewModel.setFontSize(3));
	    sizeNormal.setOnClickListener(v -> editorViewModel.setFontSize(5));
	    sizeLarge.setOnClickListener(v -> editorViewModel.setFontSize(6));

	    textSizeButton.setOnClickListener(v -> editorViewModel.toggleTextSizeBar());

	    editorViewModel.getTextSizeBarVisible().observe(this, value -> {
	        Boolean isVisible = value;
	        textSizeButton.setSelected(isVisible);
	        textSizeLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	    });
	}

	/**
	 * Toggles whether the poll has a deadline. Switching on restores the last date and time the
	 * user chose, or two days ahead at the current clock time when none was chosen; switching off
	 * zeroes both, which updateVoteUi treats as no deadline.
	 */
	final View.OnClickListener voteEndTimeCheckListener = new View.OnClickListener() {
		public void onClick(View v)
		{
			TextView v1 = voteInfoViews.row3.textView; // 투표 종료일
			TextView v2 = voteInfoViews.row3.secondTextView; // 투표 종료 시간

			if (v.isSelected() == false)
			{
				v.setSelected(true);

				// 투표기간 정보 복구
				if (vote.voteEndDay == 0)
				{
					if (voteEndDate == 0)
					{
						vote.voteEndDay = TimeUtil.dateAfterDays(2);
						vote.voteEndTime = defaultVoteEndTime();
					}
					else
					{
						// 사용자가 지정한 기간으로 복구
						vote.voteEndDay = voteEndDate;
						vote.voteEndTime = voteEndTime;
					}
				}
				
				v1.setVisibility(View.VISIBLE);
				v1.setText(vote.getDateText());
				v2.setVisibility(View.VISIBLE);
				v2.setText(vote.getEndTimeText());
			}
			else
			{
				v.setSelected(false);

				vote.voteEndDay = 0;
				vote.voteEndTime = 0;

				// 비표시
				v1.setVisibility(View.GONE);
				v2.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * submitArticle reads this selection to set selectableCount to the item count.
	 */
	final View.OnClickListener multiSelectListener = new View.OnClickListener() {
		public void onClick(View v)
		{
			v.setSelected(!v.isSelected());
		}
	};

	/**
	 * Stores the anonymous option as Y or N; it is sent as "anon" when not empty.
	 */
	final View.OnClickListener anonymousVoteListener = new View.OnClickListener() {
		public void onClick(View v)
		{
			v.setSelected(!v.isSelected());
			if (v.isSelected())
			{
				vote.useAnon = "Y";
			}
			else
			{
				vote.useAnon = "N";
			}
		}
	};

	/**
	 * Clear button for the poll title.
	 */
	final View.OnClickListener upper_clear_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteInfoViews.row1.editText.setText("");
		}
	};

	// 데이터 항목 추가 버튼
	final View.OnClickListener upper_activity_List = new View.OnClickListener() {
		// Reveals the next hidden item row.
		public void onClick(View v)
		{
			showNextVoteItem();
		}
	};

	/**
	 * Shows the poll title's clear button only while the field has focus.
	 */
	final View.OnFocusChangeListener upper_clear_List_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteInfoViews.row1;
			if (b)
			{
				// 포커스를 받은 상태
				iv.imageView.setVisibility(View.VISIBLE);
			}
			else
			{
				// 포커스를 잃은 상태
				iv.imageView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Shows row 1's clear button only while its field has focus; the listeners below do the same
	 * for rows 2 to 20.
	 */
	final View.OnFocusChangeListener under_array1_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row1;
			if (b)
			{
				// 포커스를 받은 상태
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				// 포커스를 잃은 상태
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array2_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row2;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array3_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row3;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array4_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row4;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array5_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row5;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array6_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row6;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array7_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row7;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array8_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row8;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array9_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row9;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array10_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row10;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array11_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row11;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array12_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row12;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array13_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row13;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array14_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row14;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array15_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row15;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array16_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row16;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array17_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row17;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array18_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row18;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array19_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row19;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	final View.OnFocusChangeListener under_array20_f = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean b)
		{
			ItemViews iv = voteItemViews.row20;
			if (b)
			{
				iv.secondImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.secondImageView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Clear button of item row 1; the listeners below clear rows 2 to 20.
	 */
	final View.OnClickListener upper_array1_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row1.editText.setText("");
		}
	};

	final View.OnClickListener upper_array2_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row2.editText.setText("");
		}
	};

	final View.OnClickListener upper_array3_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row3.editText.setText("");
		}
	};

	final View.OnClickListener upper_array4_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row4.editText.setText("");
		}
	};

	final View.OnClickListener upper_array5_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row5.editText.setText("");
		}
	};

	final View.OnClickListener upper_array6_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row6.editText.setText("");
		}
	};

	final View.OnClickListener upper_array7_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row7.editText.setText("");
		}
	};

	final View.OnClickListener upper_array8_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row8.editText.setText("");
		}
	};

	final View.OnClickListener upper_array9_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row9.editText.setText("");
		}
	};

	final View.OnClickListener upper_array10_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row10.editText.setText("");
		}
	};

	final View.OnClickListener upper_array11_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row11.editText.setText("");
		}
	};

	final View.OnClickListener upper_array12_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row12.editText.setText("");
		}
	};

	final View.OnClickListener upper_array13_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row13.editText.setText("");
		}
	};

	final View.OnClickListener upper_array14_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row14.editText.setText("");
		}
	};

	final View.OnClickListener upper_array15_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row15.editText.setText("");
		}
	};

	final View.OnClickListener upper_array16_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row16.editText.setText("");
		}
	};

	final View.OnClickListener upper_array17_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row17.editText.setText("");
		}
	};

	final View.OnClickListener upper_array18_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row18.editText.setText("");
		}
	};

	final View.OnClickListener upper_array19_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row19.editText.setText("");
		}
	};

	final View.OnClickListener upper_array20_List = new View.OnClickListener() {
		public void onClick(View v)
		{
			voteItemViews.row20.editText.setText("");
		}
	};

	/**
	 * Adding 24 hours keeps the same clock time, so the result is the current time as hhmm; at
	 * 09:30 it returns 930.
	 */
	public int defaultVoteEndTime()
	{
		// 투표 종료시간 기본값 설정
		Calendar time = Calendar.getInstance();
		time.add(Calendar.HOUR_OF_DAY, 24); // 내일
		int v = time.get(Calendar.HOUR_OF_DAY) * 100 + time.get(Calendar.MINUTE);
		return v;
	}
	
	/**
	 * Dispatches the codes used with runTask, runTaskOnStart and runTaskWithProgress: 1 create, 2
	 * update article, 3 fetch hint, 4 update poll, 5 prepare images. Codes 1 and 2 expect the
	 * Article as args[0]. Returns true for every code.
	 */
	@Override
	public boolean doTask(int what, Object...args)
	{
		switch (what)
		{
		case 5:
			prepareTempImages();
			break;
		case 4:
			modifyVoteOnServer();
			break;			
		case 3:
			prepareArticle();
			break;
		case 2:
			Article article = (Article) args[0];
			modifyArticleToServer(article);
			break;			
		case 1:
			createArticleOnServer((Article) args[0]);
			break;			
		}
		
		return true;
	}
	
	/**
	 * Item id 1 is the Done button added in onCreateOptionsMenu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case 1:
			// 게시글 쓰기
			onDoneClicked();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A single Done item with id 1, shown as an action.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.clear();
		MenuUtil.showAsAction(menu
				.add(0, 1, 1, "  완료  "));
		return true;
	}

	/**
	 * Group chooser as a context menu; item ids are positions in myGroups, which initData loads
	 * only when shouldSelectGroup is set.
	 */
	public void showGroupMenu()
	{
		try
		{
			// 모임 선택 메뉴를 보여줍니다
			View parentLayout = getWindow().getDecorView().findViewById(android.R.id.content);
			contextMenuType = 3; // 모임 표시 중
			registerForContextMenu(parentLayout);
			openContextMenu(parentLayout);
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * Shows the poll form when the category is V and builds its view holders: title row, type
	 * buttons, twenty item rows each with a character filter, length filter, focus listener and
	 * clear button, the add button, and the deadline, multi-select and anonymous toggles. For
	 * other categories it hides the form and returns before touching vote.
	 */
	private void initVoteLayout() {
        // Dialog id 1, the date dialog; it tags both deadline labels below.
        Integer c = 1;
        try {
            View voteLayout = findViewById(R.id.vote_layout); // 투표 layout

            if (isVote() == false)
            {
                voteLayout.setVisibility(View.GONE);
                return; // 중요
            }
            else
            {
                voteLayout.setVisibility(View.VISIBLE);
            }

            // 투표 시작에 필요한 입력창만 보이게 한다
            View firstLayout = findViewById(R.id.first_layout);
            // The regular title and body area and the pin row are hidden while the poll form is
            // shown.
            firstLayout.setVisibility(View.GONE);
            View noticeLayout = findViewById(R.id.notice_layout);
            noticeLayout.setVisibility(View.GONE);

            voteInfoViews = new VoteViews();
            voteInfoViews.layout = voteLayout; // 기본 정보 layout의 포인터들
            ItemViews iv;

            // 투표 제목
            iv = new ItemViews();
            EditText t = (EditText) voteLayout.findViewById(R.id.vote_name_edit); // 기본 정보 > 제목 EditText
            t.setFilters(new InputFilter[]{voteTitleLengthFilter}); // 제목 입력상자 글자수 제한
            iv.editText = t;

            iv.imageView = (ImageView) voteLayout.findViewById(R.id.item_clear_image);
            voteInfoViews.row1 = iv; // 기본 정보 > 제목
            t.setOnFocusChangeListener(upper_clear_List_f);
            voteInfoViews.row1.imageView.setOnClickListener(upper_clear_List);

            // 투표 타입
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_type_button1); // 타입1 버튼
            iv.textView = (TextView) voteLayout.findViewById(R.id.vote_type_text1); // 타입1 텍스트
            iv.secondView = voteLayout.findViewById(R.id.vote_type_button2); // 타입2 버튼
            iv.secondTextView = (TextView) voteLayout.findViewById(R.id.vote_type_text2); // 타입2 텍스트

            voteInfoViews.row2 = iv;

            voteItemViews = new VoteViews();

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name1); // 항목1
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목1 에디트
            // The character filter first strips newlines and semicolons, then the length filter
            // caps the result at 20.
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목1 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목1의 edit의 x버튼
            voteItemViews.row1 = iv; // 항목 1
            t.setOnFocusChangeListener(under_array1_f);
            voteItemViews.row1.secondImageView.setOnClickListener(upper_array1_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name2); // 항목2
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목2 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목2 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목2의 edit의 x버튼	
            voteItemViews.row2 = iv; // 항목 2
            t.setOnFocusChangeListener(under_array2_f);
            voteItemViews.row2.secondImageView.setOnClickListener(upper_array2_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name3); // 항목3
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목3 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목3 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목3의 edit의 x버튼	
            voteItemViews.row3 = iv; // 항목 3
            t.setOnFocusChangeListener(under_array3_f);
            voteItemViews.row3.secondImageView.setOnClickListener(upper_array3_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name4); // 항목4
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목4 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목4 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목4의 edit의 x버튼	
            voteItemViews.row4 = iv; // 항목 4
            t.setOnFocusChangeListener(under_array4_f);
            voteItemViews.row4.secondImageView.setOnClickListener(upper_array4_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name5); // 항목5
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목5 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목5 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목5의 edit의 x버튼	
            voteItemViews.row5 = iv; // 항목 5
            t.setOnFocusChangeListener(under_array5_f);
            voteItemViews.row5.secondImageView.setOnClickListener(upper_array5_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name6); // 항목6
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목6 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목6 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목6의 edit의 x버튼	
            voteItemViews.row6 = iv; // 항목 6
            t.setOnFocusChangeListener(under_array6_f);
            voteItemViews.row6.secondImageView.setOnClickListener(upper_array6_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name7); // 항목7
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목7 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목7 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목7의 edit의 x버튼	
            voteItemViews.row7 = iv; // 항목 7
            t.setOnFocusChangeListener(under_array7_f);
            voteItemViews.row7.secondImageView.setOnClickListener(upper_array7_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name8); // 항목8
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목8 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목8 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목8의 edit의 x버튼	
            voteItemViews.row8 = iv; // 항목 8
            t.setOnFocusChangeListener(under_array8_f);
            voteItemViews.row8.secondImageView.setOnClickListener(upper_array8_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name9); // 항목9
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목9 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목9 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목9의 edit의 x버튼	
            voteItemViews.row9 = iv; // 항목 9
            t.setOnFocusChangeListener(under_array9_f);
            voteItemViews.row9.secondImageView.setOnClickListener(upper_array9_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name10); // 항목10
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목10 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목10 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목10의 edit의 x버튼	
            voteItemViews.row10 = iv; // 항목 10
            t.setOnFocusChangeListener(under_array10_f);
            voteItemViews.row10.secondImageView.setOnClickListener(upper_array10_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name11); // 항목11
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목11 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목11 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목11의 edit의 x버튼	
            voteItemViews.row11 = iv; // 항목 11
            t.setOnFocusChangeListener(under_array11_f);
            voteItemViews.row11.secondImageView.setOnClickListener(upper_array11_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name12); // 항목12
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목12 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목12 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목12의 edit의 x버튼	
            voteItemViews.row12 = iv; // 항목 12
            t.setOnFocusChangeListener(under_array12_f);
            voteItemViews.row12.secondImageView.setOnClickListener(upper_array12_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name13); // 항목13
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목13 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목13 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목13의 edit의 x버튼	
            voteItemViews.row13 = iv; // 항목 13
            t.setOnFocusChangeListener(under_array13_f);
            voteItemViews.row13.secondImageView.setOnClickListener(upper_array13_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name14); // 항목14
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목14 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목14 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목14의 edit의 x버튼	
            voteItemViews.row14 = iv; // 항목 14
            t.setOnFocusChangeListener(under_array14_f);
            voteItemViews.row14.secondImageView.setOnClickListener(upper_array14_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name15); // 항목15
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목15 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목15 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목15의 edit의 x버튼	
            voteItemViews.row15 = iv; // 항목 15
            t.setOnFocusChangeListener(under_array15_f);
            voteItemViews.row15.secondImageView.setOnClickListener(upper_array15_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name16); // 항목16
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목16 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목16 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목16의 edit의 x버튼	
            voteItemViews.row16 = iv; // 항목 16
            t.setOnFocusChangeListener(under_array16_f);
            voteItemViews.row16.secondImageView.setOnClickListener(upper_array16_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name17); // 항목17
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목17 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목17 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목17의 edit의 x버튼	
            voteItemViews.row17 = iv; // 항목 17
            t.setOnFocusChangeListener(under_array17_f);
            voteItemViews.row17.secondImageView.setOnClickListener(upper_array17_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name18); // 항목18
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목18 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목18 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목18의 edit의 x버튼	
            voteItemViews.row18 = iv; // 항목 18
            t.setOnFocusChangeListener(under_array18_f);
            voteItemViews.row18.secondImageView.setOnClickListener(upper_array18_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name19); // 항목19
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목19 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목19 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목19의 edit의 x버튼	
            voteItemViews.row19 = iv; // 항목 19
            t.setOnFocusChangeListener(under_array19_f);
            voteItemViews.row19.secondImageView.setOnClickListener(upper_array19_List);

            // 투표 항목
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name20); // 항목20
            t = (EditText) iv.view.findViewById(R.id.item_name_edit); //  항목20 에디트
            t.setFilters(new InputFilter[]{voteItemCharFilter, voteItemLengthFilter});
            iv.editText = t;
            iv.imageView = (ImageView) iv.view.findViewById(R.id.item_name_image); // 항목20 이미지
            iv.secondImageView = (ImageView) iv.view.findViewById(R.id.item_clear_image); // 항목20의 edit의 x버튼	
            voteItemViews.row20 = iv; // 항목 20
            t.setOnFocusChangeListener(under_array20_f);
            voteItemViews.row20.secondImageView.setOnClickListener(upper_array20_List);

            // 항목 추가
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_item_name_plus_layout); // 하단의 항목 추가 버튼
            addVoteItemViews = iv;
            addVoteItemViews.view.setOnClickListener(upper_activity_List); // 항목 추가 버튼 리스너
            // There are twenty rows, so the add button hides when all of them are visible.
            addVoteItemViews.view.setVisibility(countVisibleVoteItems() < 20 ? View.VISIBLE : View.GONE);

            // 투표 종료
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.vote_endtime_check_button); // 기본 선택된 버튼
            iv.view.setSelected(true);
            iv.textView = (TextView) voteLayout.findViewById(R.id.vote_endtime_text); // 투표 종료일 표시용 텍스트
            iv.secondTextView = (TextView) voteLayout.findViewById(R.id.vote_endtime_text2); // 투표 종료 시각 표시용 텍스트

            // New polls without a deadline default to two days ahead at the current clock time;
            // edited polls keep a zero deadline.
            if (vote.voteEndDay == 0 && isModificationMode == false)
            {
                // 최초 작성시 기본값
                vote.voteEndDay = TimeUtil.dateAfterDays(2);
                vote.voteEndTime = defaultVoteEndTime();
            }
            iv.textView.setText(vote.getDateText());
            iv.textView.setTag(c);
            iv.textView.setOnClickListener(voteDateTimeClickListener); // 날짜 변경 클릭 처리
            iv.secondTextView.setText(vote.getEndTimeText());
            iv.secondTextView.setTag(c);
            iv.secondTextView.setOnClickListener(voteDateTimeClickListener); // 시간 변경 클릭 처리

            voteInfoViews.row3 = iv;
            voteInfoViews.row3.view.setOnClickListener(voteEndTimeCheckListener);

            // 복수항목 선택
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.multi_select_check_button); // 복수항목 선택 버튼
            voteInfoViews.row4 = iv;
            voteInfoViews.row4.view.setOnClickListener(multiSelectListener);

            // 익명투표 여부
            iv = new ItemViews();
            iv.view = voteLayout.findViewById(R.id.use_anon_check_button); // 익명투표 여부 버튼
            voteInfoViews.row5 = iv;
            voteInfoViews.row5.view.setOnClickListener(anonymousVoteListener);         
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

	/**
	 * html editor style change when color change
	 * @param style
	 * @return
	 */
	private View colorButtonFor(FCRichEditor.EditorStyle style) {
	    // Reverse of createFontColorMap: returns the swatch view for a colour style, or null for
	    // other styles.
	    switch (style) {
	        case FONT_COLOR_DEEPPINK:
	            return findViewById(R.id.color_DeepPink);
	        case FONT_COLOR_INDIANRED:
	            return findViewById(R.id.color_IndianRed);
	        case FONT_COLOR_ORANGERED:
	            return findViewById(R.id.color_OrangeRed);
	        case FONT_COLOR_ORANGE:
	            return findViewById(R.id.color_Orange);
	        case FONT_COLOR_LIMEGREEN:
	            return findViewById(R.id.color_LimeGreen);
	        case FONT_COLOR_MEDIUMAQUAMARINE:
	            return findViewById(R.id.color_MediumAquaMarine);
	        case FONT_COLOR_DEEPSKYBLUE:
	            return findViewById(R.id.color_DeepSkyBlue);
	        case FONT_COLOR_ROYALBLUE:
	            return findViewById(R.id.color_RoyalBlue);
	        case FONT_COLOR_MEDIUMSTATEBLUE:
	            return findViewById(R.id.color_MediumSlateBlue);
	        case FONT_COLOR_GRAY:
	            return findViewById(R.id.color_Gray);
	        case FONT_COLOR_DIMGRAY:
	            return findViewById(R.id.color_DimGray);
	        case FONT_COLOR_BLACK:
	            return findViewById(R.id.color_Black);
	        default:
	            return null;
	    }
	}

	/**
	 * Counts visible item rows; the hidden rows are the unused slots that showNextVoteItem can
	 * reveal.
	 */
	private int countVisibleVoteItems()
	{
		ArrayList v = getVoteItemViews();
		int count = 0;
		for (int i = 0; i < v.size(); i++)
		{
			ItemViews iv = (ItemViews) v.get(i);
			if (iv.view.getVisibility() == View.VISIBLE)
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Marks the button of the active size: 3 small, 5 medium, 6 big.
	 */
	private void updateFontSizeButtons(int fontSize) {
	    TextView fontSizeSmall = (TextView) findViewById(R.id.font_size_small);
	    TextView fontSizeMedium = (TextView) findViewById(R.id.font_size_medium);
	    TextView fontSizeBig = (TextView) findViewById(R.id.font_size_big);

	    fontSizeSmall.setSelected(fontSize == 3);
	    fontSizeMedium.setSelected(fontSize == 5);
	    fontSizeBig.setSelected(fontSize == 6);
	}

	// index가 -1이면 커버 이미지(첫 번째 이미지)를 업로드한다
	private int uploadImage(int i, TempImage ti) {
	    // Uploads one image and returns a code: 100 success, 200 no network, 204 final put failed,
	    // 299 unexpected exception, or a positive code from BitmapUtil. For list position i the
	    // storage number is i + 1; the original, three resized versions and a file under the image
	    // id are written, then the entry is marked uploaded Y. With i = -1 the thumbnail goes to
	    // the cover key and entry 0 gets coverUploaded Y.
	    Logger.verbose("START : index = " + i + ", ti = " + ti);
	    try {
	        try {
	            if (!NetworkUtil.isConnected()) {
	                appendErrorCode(200);
	                return 200;
	            }

	            TimeUtil.syncClock();
	            int index = i + 1;
	            String webFileName = ti.id;
	            String path = BitmapUtil.getTempImagePath(100, ti.tempFileName);
	            int sIdx = 0;
	            final FCS3Connect s3 = new FCS3Connect(sIdx, 60000);
	            int errorCode;

	            if (i != -1) {
	                errorCode = BitmapUtil.uploadImage(i, s3, null, path, 3, Article.originalImageKey(articleId, index));
	                if (errorCode > 0) {
	                    appendErrorCode(errorCode);
	                    return errorCode;
	                }

	                final String key_200 = Article.smallImageKey(articleId, index);
	                final String key_400 = Article.mediumImageKey(articleId, index);
	                final String key_600 = Article.largeImageKey(articleId, index);
	                Logger.verbose("check temp_upload_file_path in uploadImageToS3" + path);
	                errorCode = BitmapUtil.uploadResizedImages(i, s3, path, 3, key_200, key_400, key_600);
	                if (errorCode > 0) {
	                    appendErrorCode(errorCode);
	                    return errorCode;
	                }

	                if (!s3.putObject(3, webFileName, path)) {
	                    Logger.error("#" + i + " 라지 크기 s3 fail");
	                    appendErrorCode(204);
	                    return 204;
	                }

	                // Set under the list's lock because uploadAllTempImages reads these flags
	                // after its wait.
	                synchronized (tempImages) {
	                    TempImage temp = (TempImage) tempImages.get(i);
	                    temp.uploaded = "Y";
	                    tempImages.set(i, temp);
	                }
	                return 100;
	            } else {
	                String big_bmp_path = path;
	                Bitmap bmp = ti.bitmap;
	                errorCode = BitmapUtil.uploadImage(i, s3, bmp, big_bmp_path, 3, Article.coverImageKey(articleId));
	                if (errorCode > 0) {
	                    appendErrorCode(errorCode);
	                    return errorCode;
	                }

	                synchronized (tempImages) {
	                    TempImage temp = (TempImage) tempImages.get(0);
	                    temp.coverUploaded = "Y";
	                    tempImages.set(0, temp);
	                }
	                return 100;
	            }
	        } catch (Exception e) {
	            Logger.exception(e);
	        }
	    } finally {
	        // Decrement and notify happen under the same lock uploadAllTempImages waits on, so the
	        // waiter cannot miss the last completion; this runs on every exit path.
	        synchronized (tempImages) {
	            pendingUploadCount--;
	            tempImages.notifyAll();
	        }

	        runOnUiThread(new Runnable() {
	            public void run() {
	                try {
	                    if (progressDialog != null) {
	                        synchronized (progressDialog) {
	                            int tcount = tempImages.size();
	                            // The cover adds one task, so pending can exceed the image count
	                            // and done is clamped at 0. For 3 images, 4 tasks start; after the
	                            // first finishes the label reads 0/3, and after all four it reads
	                            // 3/3.
	                            int done_count = tcount - pendingUploadCount;
	                            if (done_count < 0) {
	                                done_count = 0;
	                            }
	                            progressDialog.setMessage("이미지 업로드중(" + done_count + "/" + tcount + ")");
	                        }
	                    }
	                } catch (Exception e) {
	                    Logger.exception(e);
	                }
	            }
	        });
	    }
	    // Reached only when an exception was caught above.
	    appendErrorCode(299);
	    return 299;
	}

	// FCRichEditor
	private void initRichEditor()
	{
		// Sets up the rich editor: JavaScript bridge, ViewModel, style, colour, size and image
		// buttons, and LiveData observers. The ViewModel is obtained before the init helpers
		// because they register observers on it.
		richEditor = (FCRichEditor) findViewById(R.id.rich_editor);
		richEditorBar = findViewById(R.id.rich_editor_bar);

		richEditor.setEditorHeight(200);
		richEditor.setPaddingRelative(20, 0, 20, 0);
		// Set custom JavaScript interface
		richEditor.addJavascriptInterface(new EditorJsBridge(), "androidInterface");
		editorViewModel = new ViewModelProvider(this).get(EditorViewModel.class);
		
		// for editor style change
		initStyleButtons();
		
		// for editor color change
		initColorBar();
		
		// for editor font size change
		initFontSizeBar();
		
		// for editor image append
		setupImageButton();
		
		// editor styles
		initEditorStyles();
		
		// editor font size
		observeFontSize();

		// when there is focus in rich text editor
		richEditor.setOnFocusChangeListener((v, hasFocus) -> {
			// The formatting bar is visible while the editor has focus and hidden while the title
			// has focus.
			findViewById(R.id.layout_editor_bar).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		});
		// when title edit has focus, hide layout_editor_bar
		EditText t = (EditText) findViewById(R.id.title_edit);
		t.setOnFocusChangeListener((v, hasFocus) -> {
			findViewById(R.id.layout_editor_bar).setVisibility(hasFocus ? View.GONE : View.VISIBLE);
		});
	}

	/**
	 * Redraws the three plain-mode image slots from the first three tempImages entries; rich mode
	 * has no slots and returns at once. When called from a worker thread it reposts itself to the
	 * UI thread. A missing or recycled bitmap shows an empty frame.
	 */
	final void refreshImageButtons() {
	    // UI refresh
	    if (isHtmlEditor()) {
	        Logger.debug("html rich editor!!");
	        return;
	    }

	    if (!AnalyticsUtil.isMainThread()) {
	        runOnUiThread(this::refreshImageButtons);
	        return;
	    }

	    try {
	        if (imageButtonViews == null) {
	            int IMAGE_COUNT = 3;
	            imageButtonViews = new ArrayList(IMAGE_COUNT);
	            int[] imgIds = { R.id.img1, R.id.img2, R.id.img3 };
	            int[] frameIds = { R.id.frameimg1, R.id.frameimg2, R.id.frameimg3 };
	            for (int i = 0; i < IMAGE_COUNT; i++) {
	                ItemViews iv = new ItemViews();
	                iv.imageView = (ImageView) findViewById(imgIds[i]);
	                iv.secondImageView = (ImageView) findViewById(frameIds[i]);
	                iv.secondImageView.setBackgroundResource(R.drawable.selector_photoframe_button);
	                iv.secondImageView.setOnClickListener(imageButtonClickListener);
	                iv.secondImageView.setTag(Integer.valueOf(i));
	                imageButtonViews.add(iv);
	            }
	        }

	        int IMAGE_COUNT = 3;
	        for (int i = 0; i < IMAGE_COUNT; i++) {
	            ItemViews iv = (ItemViews) imageButtonViews.get(i);
	            Bitmap bmp;
	            if (tempImages.size() > i && (bmp = ((TempImage) tempImages.get(i)).bitmap) != null && !bmp.isRecycled()) {
	                iv.imageView.setImageDrawable(new BitmapDrawable(getResources(), bmp));
	                iv.secondImageView.setBackgroundResource(R.drawable.shape_outline_rounded_btn_lightgray_clear);
	            } else {
	                iv.imageView.setImageDrawable(null);
	                iv.secondImageView.setBackgroundResource(R.drawable.selector_photoframe_button);
	            }
	        }
	    } catch (Exception e) {
	        Logger.exception(e);
	    }
	}

	/**
	 * Asks the WebView for the number of <img> elements; the result string is parsed as an int,
	 * and anything unparsable reports 0.
	 */
	private void countEditorImages(ImageCountCallback callback) {
	    richEditor.evaluateJavascript("document.getElementsByTagName('img').length", new ValueCallback<String>() {
	        @Override
	        public void onReceiveValue(String value) {
	            try {
	                int count = Integer.parseInt(value);
	                callback.accept(count);
	            } catch (NumberFormatException e) {
	                Logger.warn("WebView", "Error parsing image count: " + e.getMessage());
	                callback.accept(0);
	            }
	        }
	    });
	}

	/**
	 * Uploads the attached images in parallel and blocks until the workers finish, so it must run
	 * off the UI thread. The first image is submitted twice: a clone sharing its bitmap goes to
	 * the cover key, then the image itself. Success requires coverUploaded Y on entry 0 and
	 * uploaded Y on every entry; an empty list returns true without uploading anything.
	 */
	private boolean uploadAllTempImages() {
	    try {
	        if (tempImages != null) {
	            if (tempImages.size() > 0) {
	                // 이미지 전송 시작
	                runOnUiThread(new Runnable() {
	                    public void run() {
	                        try {
	                            if (progressDialog != null) {
	                                synchronized (progressDialog) {
	                                    int tcount = tempImages.size();
	                                    progressDialog.setMessage("이미지 업로드중(0/" + tcount + ")");
	                                }
	                            }
	                        } catch (Exception e) {
	                            Logger.exception(e);
	                        }
	                    }
	                });
	            }

	            // Reset before submitting; each submit is followed by an increment under the lock,
	            // and the workers decrement under the same lock.
	            pendingUploadCount = 0; // 업로드중 이미지수 초기값 = 0개
	            for (int i = 0; i < tempImages.size(); i++) {
	                // cover
	                if (i == 0) {
	                    // The clone gives the cover task its own entry object, while the bitmap is
	                    // shared rather than copied.
	                    TempImage temp0 = ((TempImage) tempImages.get(0)).clone();
	                    temp0.bitmap = ((TempImage) tempImages.get(0)).bitmap; // 메모리 공동 사용
	                    uploadExecutor.submit(new ImageUploadTask(-1, temp0));
	                    synchronized (tempImages) { ++pendingUploadCount; }
	                }

	                TempImage temp1 = (TempImage) tempImages.get(i);
	                uploadExecutor.submit(new ImageUploadTask(i, temp1));
	                synchronized (tempImages) { ++pendingUploadCount; }
	            }

	            // blocked
	            synchronized (tempImages) {
	                // wait releases the lock and returns on notifyAll from uploadImage or after 60
	                // seconds, then the loop checks again; a wait exception forces the count to 0
	                // so the loop ends.
	                while (pendingUploadCount > 0) {
	                    try {
	                        tempImages.wait(60000L);
	                    } catch (Exception e) {
	                        Logger.error("wait exception = " + e.getMessage());
	                        pendingUploadCount = 0; // 강제 종료
	                    }
	                }
	            }

	            // 결과 확인 시작
	            for (int k = 0; k < tempImages.size(); k++) {
	                TempImage temp0 = (TempImage) tempImages.get(k);

	                // cover
	                if (k == 0) {
	                    if (temp0.coverUploaded == null || temp0.coverUploaded.equals("Y") == false) {
	                        Logger.error("upload images is not complete error#1" + temp0);
	                        return false;
	                    }
	                }

	                if (temp0.uploaded == null || temp0.uploaded.equals("Y") == false) {
	                    // 이미지 업로드 실패
	                    Logger.error("upload images is not complete error#2 = " + temp0);
	                    return false;
	                }
	            }

	            return true;
	        } else {
	            Logger.error("mTempImages is null error");
	            return false;
	        }
	    } catch (Exception e) {
	        Logger.exception(e);
	    }
	    return false;
	}

	/**
	 * Item rows 1 to 20 in order, skipping null rows. The list is empty until initVoteLayout has
	 * built voteItemViews, so callers may run before the poll form exists.
	 */
	public ArrayList getVoteItemViews()
	{
		ArrayList ary = new ArrayList();

		if (voteItemViews != null)
		{
			if (voteItemViews.row1 != null)
			{
				ary.add(voteItemViews.row1);

			}
			if (voteItemViews.row2 != null)
			{
				ary.add(voteItemViews.row2);

			}
			if (voteItemViews.row3 != null)
			{
				ary.add(voteItemViews.row3);

			}
			if (voteItemViews.row4 != null)
			{
				ary.add(voteItemViews.row4);

			}
			if (voteItemViews.row5 != null)
			{
				ary.add(voteItemViews.row5);

			}
			if (voteItemViews.row6 != null)
			{
				ary.add(voteItemViews.row6);

			}
			if (voteItemViews.row7 != null)
			{
				ary.add(voteItemViews.row7);

			}
			if (voteItemViews.row8 != null)
			{
				ary.add(voteItemViews.row8);

			}
			if (voteItemViews.row9 != null)
			{
				ary.add(voteItemViews.row9);

			}
			if (voteItemViews.row10 != null)
			{
				ary.add(voteItemViews.row10);

			}
			if (voteItemViews.row11 != null)
			{
				ary.add(voteItemViews.row11);

			}
			if (voteItemViews.row12 != null)
			{
				ary.add(voteItemViews.row12);

			}
			if (voteItemViews.row13 != null)
			{
				ary.add(voteItemViews.row13);

			}
			if (voteItemViews.row14 != null)
			{
				ary.add(voteItemViews.row14);

			}
			if (voteItemViews.row15 != null)
			{
				ary.add(voteItemViews.row15);

			}
			if (voteItemViews.row16 != null)
			{
				ary.add(voteItemViews.row16);

			}
			if (voteItemViews.row17 != null)
			{
				ary.add(voteItemViews.row17);

			}
			if (voteItemViews.row18 != null)
			{
				ary.add(voteItemViews.row18);

			}
			if (voteItemViews.row19 != null)
			{
				ary.add(voteItemViews.row19);

			}
			if (voteItemViews.row20 != null)
			{
				ary.add(voteItemViews.row20);
			}
		}

		return ary;
	}

	private int tempImageCount() {
	    return tempImages != null ? tempImages.size() : 0;
	}

	/**
	 * The rich editor is used for every non-poll new post and for edits of articles that have HTML
	 * content; polls and plain-text edits use contentEdit. The answer depends on category and
	 * currentArticle, so it changes when the category changes.
	 */
	public final boolean isHtmlEditor()
	{
		if (isVote())
		{
			return false;
		}
		
		if (isModificationMode == true)
		{
			// 수정 모드
			if (currentArticle == null || StringUtil.isEmpty(currentArticle.contentHtml))
			{
				return false;
			}
		}
		
		return true;
	}

	/**
	 * True when position i holds an image; the photo menu offers delete only in that case.
	 */
	public boolean hasTempImageAt(int i) {
	    synchronized (tempImages) {
	        return (tempImages.size() > i);
	    }
	}

	/**
	 * The editor bar's image button closes the other bars and starts the count-limited gallery
	 * pick.
	 */
	private void setupImageButton() {
	    findViewById(R.id.layout_image).setOnClickListener(v -> {
	        editorViewModel.hideBars();
	        checkImageCountAndPick();
	    });
	}

	/**
	 * Applies the ViewModel's font size to the editor and to the size buttons.
	 */
	private void observeFontSize() {
	    editorViewModel.getFontSize().observe(this, value -> {
	        Integer fontSize = value;
	        richEditor.setFontSize(fontSize);
	        updateFontSizeButtons(fontSize);
	    });
	}

	/**
	 * Connects the editor and the ViewModel in both directions. The decoration listener reports
	 * the styles at the cursor; anything not reported falls back to not bold, left aligned and
	 * size 3, and the result goes into the ViewModel. Observers then mark the buttons and call the
	 * editor's toggle commands only when a value differs from isBold, isItalic or isUnderline, so
	 * echoing the cursor's state back does not toggle it again.
	 */
	private void initEditorStyles() {
	    Map<FCRichEditor.EditorStyle, Integer> colorMap = createFontColorMap();

	    // Set listener for decoration state changes
	    richEditor.setOnDecorationChangeListener((text, types) -> {
	        boolean isBoldState = false;
	        boolean isUnderlineState = false;
	        boolean isItalicState = false;
	        int alignmentState = 1;
	        int size = 3;

	        for (Object item : types) {
	            FCRichEditor.EditorStyle type = (FCRichEditor.EditorStyle) item;
	            switch (type) {
	                case BOLD:
	                    isBoldState = true;
	                    break;
	                case UNDERLINE:
	                    isUnderlineState = true;
	                    break;
	                case ITALIC:
	                    isItalicState = true;
	                    break;
	                case JUSTIFYLEFT:
	                    alignmentState = 1;
	                    break;
	                case JUSTIFYCENTER:
	                    alignmentState = 2;
	                    break;
	                case JUSTIFYRIGHT:
	                    alignmentState = 3;
	                    break;
	                case FONT_SIZE_SMALL:
	                    size = 3;
	                    break;
	                case FONT_SIZE_MEDIUM:
	                    size = 5;
	                    break;
	                case FONT_SIZE_BIG:
	                    size = 6;
	                    break;
	                default:
	                    // Colour styles are applied to the editor and their swatch is selected.
	                    if (colorMap.containsKey(type)) {
	                        int color = colorMap.get(type);
	                        richEditor.setTextColor(color);
	                        selectFontColor(colorButtonFor(type), color);
	                    }
	                    break;
	            }
	        }

	        // Update LiveData values in the ViewModel
	        editorViewModel.setBold(isBoldState);
	        editorViewModel.setUnderline(isUnderlineState);
	        editorViewModel.setItalic(isItalicState);
	        editorViewModel.setAlignment(alignmentState);
	        editorViewModel.setFontSize(size);
	    });

	    // Observe LiveData to call appropriate editor methods
	    editorViewModel.getBold().observe(this, value -> {
	        Boolean bold = value;
	        View boldButton = findViewById(R.id.layout_bold);
	        boldButton.setSelected(bold);
	        if (bold.booleanValue() != isBold) {
	            richEditor.setBold();
	            isBold = bold;
	        }
	    });

	    editorViewModel.getItalic().observe(this, value -> {
	        Boolean italic = value;
	        View italicButton = findViewById(R.id.layout_italic);
	        italicButton.setSelected(italic);
	        if (italic.booleanValue() != isItalic) {
	            richEditor.setItalic();
	            isItalic = italic;
	        }
	    });

	    editorViewModel.getUnderline().observe(this, value -> {
	        Boolean underline = value;
	        View underlineButton = findViewById(R.id.layout_underline);
	        underlineButton.setSelected(underline);
	        if (underline.booleanValue() != isUnderline) {
	            richEditor.setUnderline();
	            isUnderline = underline;
	        }
	    });

	    // Alignment 1 is left, 2 center and 3 right, matching the values set by the decoration
	    // listener.
	    editorViewModel.getAlignment().observe(this, value -> {
	        Integer alignmentState = value;
	        ImageView imageView = (ImageView) findViewById(R.id.iv_text_alignment);
	        switch (alignmentState) {
	            case 1:
	                imageView.setImageResource(R.drawable.ic_format_align_left);
	                richEditor.setAlignLeft();
	                break;
	            case 2:
	                imageView.setImageResource(R.drawable.ic_format_align_center);
	                richEditor.setAlignCenter();
	                break;
	            case 3:
	                imageView.setImageResource(R.drawable.ic_format_align_right);
	                richEditor.setAlignRight();
	                break;
	            default:
	                break;
	        }
	    });
	}

	/**
	 * Gives each colour swatch a click handler that applies its colour and marks it selected; the
	 * colour button toggles the bar through the ViewModel, whose LiveData drives the bar's
	 * visibility.
	 */
	private void initColorBar() {
	    // Cache commonly accessed views
	    View textColorButton = findViewById(R.id.layout_text_color);
	    View colorBar = findViewById(R.id.color_editor_bar);

	    // Loop through color mapping
	    for (Map.Entry<View, Integer> entry : createColorButtonMap().entrySet()) {
	        View btn = entry.getKey();
	        Integer color = entry.getValue();

	        btn.setOnClickListener(v -> {
	            richEditor.setTextColor(color);
	            selectFontColor(btn, color);
	        });
	    }

	    // Button to toggle the color bar visibility
	    textColorButton.setOnClickListener(v -> editorViewModel.toggleColorBar());

	    // Observe ViewModel's visibility state and update the UI accordingly
	    editorViewModel.getColorBarVisible().observe(this, value -> {
	        Boolean isVisible = value;
	        textColorButton.setSelected(isVisible);
	        colorBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	    });
	}

	/**
	 * The style buttons toggle ViewModel state only; the observers in initEditorStyles apply the
	 * change to the editor.
	 */
	private void initStyleButtons() {
	    // Cache commonly used views
	    View boldButton = findViewById(R.id.layout_bold);
	    View italicButton = findViewById(R.id.layout_italic);
	    View underlineButton = findViewById(R.id.layout_underline);
	    View justifyTextButton = findViewById(R.id.layout_text_alignment);

	    boldButton.setOnClickListener(v -> editorViewModel.toggleBold());
	    italicButton.setOnClickListener(v -> editorViewModel.toggleItalic());
	    underlineButton.setOnClickListener(v -> editorViewModel.toggleUnderline());
	    justifyTextButton.setOnClickListener(v -> editorViewModel.toggleAlignment());
	}

	/**
	 * Wraps bare http or https links in the HTML in <a> tags before sending. Links on the storage
	 * hosts used for images, links that LinkUtil blocks, and links already inside an <a> with the
	 * same href are left as they are. Skipped matches still reach the output because
	 * appendReplacement and appendTail copy the text between replacements. If an exception occurs,
	 * the input is returned unchanged.
	 */
	private String linkifyUrls(String content) {
	    try {
	        String urlPattern = "\\b((?:https?):\\/\\/[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]*([-a-zA-Z0-9+&@#\\/%=~_|]|&amp;)(&nbsp)?)";
	        Pattern p = Pattern.compile(urlPattern);
	        Matcher m = p.matcher(content);
	        StringBuffer video = new StringBuffer();

	        while (m.find()) {
	            String url = m.group(1); // URL 추출
	            Logger.verbose("url = " + url);

	            // skip image url
	            if (StringUtil.startsWith(url, "https://s3-ap-northeast-1.amazonaws.com") ||
	            	StringUtil.startsWith(url, "https://s3-ap-northeast-2.amazonaws.com")) {
	                Logger.verbose("skip image url : " + url);
	                continue;
	            }

	            // 제한된 아웃링크는 건너뛴다
	            if (LinkUtil.isBlocked(url)) {
	                Logger.debug("아웃링크 제한 : " + url);
	                continue;
	            }

	            // 정규식으로 <a href="..."> 태그가 있는지 확인
	            String aHrefPattern = String.format("<a\\s+[^>]*href=[\"']%s[\"'][^>]*>.*?</a>", Pattern.quote(url));
	            // Pattern.quote makes the URL match literally inside the href.
	            Pattern aTagPattern = Pattern.compile(aHrefPattern);
	            // Only the first such anchor is found; the link is skipped when its position lies
	            // inside that anchor.
	            Matcher aTagMatcher = aTagPattern.matcher(content);

	            // 이미 하이퍼링크된 링크가 있는지 확인
	            if (aTagMatcher.find() && aTagMatcher.start() <= m.start() && aTagMatcher.end() >= m.end()) {
	                Logger.debug("중복 하이퍼링크 건너 뛰기: " + url);
	                continue;
	            }

	            // 하이퍼링크 추가
	            String hyperlinkUrl = "<a href=\"" + url + "\">" + url + "</a>";
	            m.appendReplacement(video, hyperlinkUrl);
	        }

	        m.appendTail(video);
	        return video.toString();
	    } catch (Exception e) {
	        Logger.exception(e);
	        return content;
	    }
	}

	/**
	 * True when the title, stored body or category differs from originalArticle, or, for full
	 * rich-editor edits, when the HTML differs. With no original or a null argument it reports no
	 * change.
	 */
	private boolean hasArticleChanged(Article table_article) {
	    if (table_article != null && originalArticle != null) {
	        if (!table_article.articleTitle.equals(originalArticle.articleTitle))
	            return true;

	        if (!table_article.content.equals(originalArticle.content))
	            return true;

	        if (!table_article.category.equals(originalArticle.category))
	            return true;

	        if (isHtmlEditor() && isSimpleContent == false &&
	            !StringUtil.isEqual(table_article.contentHtml, originalArticle.contentHtml))
	            return true;
	    }

	    return false;
	}

	/**
	 * Category V marks a poll; a null category is not a poll.
	 */
	public boolean isVote()
	{
		return "V".equals(category);
	}

	/**
	 * 게시글 간편수정
	 */
	private void modifyArticleSimply()
	{
		// Simple edit: copies the original article and puts in the chosen category, so title and
		// body cannot change. An unchanged category closes the screen; otherwise task 2 sends the
		// copy.
		Logger.debug("START");
		
		try
		{
			Article table_article = originalArticle.copy();
			table_article.category = category;
			if (hasArticleChanged(table_article) == false)
			{
				// 게시글을 수정하지 않고 수정 중단시
				finish();
			}
			else
			{
				runTaskWithProgress(progressDialog, 2, table_article);
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}

	/**
	 * 게시글 수정
	 * @param table_article 
	 */
	private void modifyArticleToServer(Article table_article)
	{
		// Sends an edited article to articles/modify_article, blocking on uploads and the network.
		// When images changed, the whole current set is uploaded again, since
		// syncTempImagesFromHtml marks rebuilt entries uploaded N. Fields the edit cannot change
		// are restored from originalArticle before the broadcast.
		if (isImageChanged)
		{
			if (uploadAllTempImages() == false)
			{
				Logger.error("upload images error");
				String erMessage = "이미지 업로드 중 오류가 발생하였습니다.\n" + "다시 시도해주세요.\n" + "(CAA" + uploadErrorCodes + ")";
				AlertUtil.showError(this, erMessage);
				return;				
			}
		}		

		try
		{
			// 기본 정보
			String wn = UserInfo.getInstance().name;

			String group_id = table_article.groupId;

			MoimGroup m = group;
			String group_type = m.interest1Id;
			String group_name = m.groupName;

			String p = table_article.articleId; // article id
			int count = table_article.imgCount;
			String type = table_article.articleTitle;
			String title = table_article.content;
			String articleCategory = table_article.category;

			// 서버에 전송할 데이터를 복사한다
			JSONObject json = ApiRequest.newParams();

			json.put("aid", p);
			json.put("gid", group_id);
			json.put("it", group_type);
			json.put("gn", group_name);
			json.put("at", type);
			json.put("c", title);
			json.put("wn", wn);
			json.put("ic", count);
			json.put("cat", articleCategory);
			json.put("new", currentArticle.hasNewVer() ? "Y" : "N");
			json.put("a_hk", currentArticle.groupId);
			json.put("a_rk", currentArticle.originalTime);
			
			if (isSimpleContent == true)
			{
				json.put("isc", "Y"); // is simple content
			}			
			
			if (isImageChanged == true)
			{
				json.put("iim", "Y"); // is image changed
			}
			
			json.put("utb", "Y");
			
			// ***** html add image part *****
			if (isHtmlEditor())
			{
				String htmlContent = table_article.contentHtml;
				Logger.verbose("check contentHtml in modifyArticleToServer before:" + htmlContent);		
				String s3UrlToHtml = replaceS3UrlInHtml(htmlContent);
				Logger.verbose("check contentHtml in modifyArticleToServer after:" + s3UrlToHtml);
				String linkifyedHtml = linkifyUrls(s3UrlToHtml);
				if (!StringUtil.isEmpty(linkifyedHtml))
				{
					json.put("chtml", linkifyedHtml);
				}				
			}
			//**********************************
			// 서버로 전송
			ApiResponse op = NetworkUtil.request(ApiRequest.buildRequest("articles/modify_article", json, getActivity()));
			if (op.isCanceled)
			{
				return;
			}

			int code = op.code;
			switch (code)
			{
			case 100:
				// 성공
				JSONObject ret_json = op.data;

				// 수정할 수 없는 항목은 이전 값으로 복원한다
				table_article.imgCount = originalArticle.imgCount;
				// Image, like and reply counts are taken from the original article before the
				// updated one is broadcast.
				table_article.loveCount = originalArticle.loveCount;
				table_article.replyCount = originalArticle.replyCount;
				
				if (isSimpleContent == true)
				{
					table_article.articleTitle = originalArticle.articleTitle;
					table_article.content = originalArticle.content;
				}
				currentArticle = table_article;

				// 수정된 media_type가 있는지 확인
				if (ret_json.isNull("m_t") == false)
				{
					// When the server reports a moderation type, it is kept together with the
					// newly sent image count.
					currentArticle.moderationType = ret_json.getInt("m_t");
					currentArticle.imgCount = count;
				}

				firebaseAnalytics.logEvent("somoim_android", AnalyticsParams.pageView("/GAForModifyArticle"));
				AnalyticsUtil.onEventLogged();
				firebaseAnalytics.logEvent("somoim_android_2022", AnalyticsParams.pageView2022("/GAForModifyArticle"));
				AnalyticsUtil.onEventLogged();
				
				runOnUiThread(new Runnable() {
					public void run()
					{
						DialogUtil.showToast(getActivity(), "수정되었습니다.");
						
						// Clears the WebView cache after image changes, so images stored again
						// under the same keys are fetched fresh.
						if (isHtmlEditor() && isImageChanged == true && richEditor != null)
						{
							// remove html viewer cache
							richEditor.clearCache(true);
						}
						
						// reload feed
						FCTabInterestActivity.needsRefresh = true; // 홈탭

						// 수정된 글 정보를 전달한다
						Intent i = new Intent("com.dralevel.somoim.BC_TOTAL");
						i.putExtra("type", FCBroadCast.BC_RES_ARTICLE_SYNC);
						i.putExtra("article", currentArticle);
						BroadcastUtil.send(AppConfig.context, i);
						hideKeyboard();
						finish();
					}
				});
				break;
			case 222:
				// 가입한 모임이 아님
				AlertUtil.showError(this, "모임의 회원이 아닙니다");
				break;
			default:
				DialogUtil.showNetworkError(this);
				break;
			}
			// Handled codes return here; the network-error dialog below is for exceptions.
			return;
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}

		DialogUtil.showNetworkError(this);
	}
	
	/**
	 * 기존 투표 수정
	 */
	private void modifyVoteOnServer()
	{
		// Updates an existing poll through vote_infos/modify_vote; v_hk and v_rk, the poll's group
		// id and write time, identify it. The same poll fields as in creation are sent, and the
		// server's copy replaces vote before the broadcast.
		try
		{
			// 서버에 전송할 데이터를 복사한다
			JSONObject json = ApiRequest.newParams();
			
			json.put("v_hk", vote.groupId);
			json.put("v_rk", vote.writeTime);
						
			json.put("vn", vote.voteName);
			json.put("end_d", vote.voteEndDay);
			json.put("end_t", vote.voteEndTime);
			json.put("ics", vote.itemsCount);
			json.put("ins", vote.itemNames);
			
			if (!StringUtil.isEmpty(vote.itemImgNums))
			{
				json.put("iins", vote.itemImgNums);
			}
			json.put("sc", vote.selectableCount);
			
			if (!StringUtil.isEmpty(vote.useAnon))
			{
				json.put("anon", vote.useAnon); // 익명옵션
			}

			// 서버로 전송
			ApiResponse op = NetworkUtil.request(ApiRequest.buildRequest("vote_infos/modify_vote", json, getActivity()));
			if (op.isCanceled)
			{
				return;
			}

			int code = op.code;
			switch (code)
			{
			case 100:
				// 성공
				JSONObject ret_json = op.data;
				if (ret_json.isNull("vot") == false)
				{
					Poll m2 = new Poll();
					m2.fromJson(ret_json.getJSONObject("vot"), null);						
					vote = m2;
				}

				runOnUiThread(() -> {
					DialogUtil.showToast(getActivity(), "수정되었습니다.");
					recycleTempImages();
					tempImages = new ArrayList();

					// reload feed
					FCTabInterestActivity.needsRefresh = true;

					// 수정된 글 정보를 전달한다
					Intent i = new Intent("com.dralevel.somoim.BC_TOTAL");
					i.putExtra("type", FCBroadCast.BC_RES_ARTICLE_SYNC);
					i.putExtra("article", currentArticle);
					if (isVote())
					{
						i.putExtra("vote", vote);
					}
					BroadcastUtil.send(AppConfig.context, i);
					hideKeyboard();
					finish();
				});
				break;
			case 222:
				// 가입한 모임이 아님
				AlertUtil.showError(this, "모임의 회원이 아닙니다");
				break;
			default:
				DialogUtil.showNetworkError(this);
				break;
			}
			return;
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
		
		DialogUtil.showNetworkError(this);		
	}

	/**
	 * Loads vote into the form: title, type buttons, item names into rows in order (revealing rows
	 * as needed), add-button visibility, deadline, multi-select and anonymous toggles. Rows beyond
	 * the item count keep their current visibility. A positive deadline is also copied to
	 * voteEndDate and voteEndTime as the restore point.
	 */
	public void updateVoteUi()
	{
		try
		{
			if (isVote() == false)
			{
				voteInfoViews.layout.setVisibility(View.GONE);
				return;
			}			
			voteInfoViews.layout.setVisibility(View.VISIBLE);
			
			if (vote.voteName != null)
			{
				voteInfoViews.row1.editText.setText(vote.voteName);
			}
			
			// 투표 타입
			ItemViews iv0 = voteInfoViews.row2; // 투표 타입 버튼
			iv0.view.setSelected(vote.voteType == 1);
			iv0.textView.setTextColor(vote.voteType == 1 ? ColorUtil.highlightColor : ColorUtil.normalColor);
			
			iv0.secondView.setSelected(vote.voteType == 2);
			iv0.secondTextView.setTextColor(vote.voteType == 2 ? ColorUtil.highlightColor : ColorUtil.normalColor);
			
			// 항목 초기화
			ArrayList ary = getVoteItemViews();
			ArrayList v1 = vote.splitItemNames();
			for (int i = 0; i < ary.size(); i++)
			{
				ItemViews iv = (ItemViews) ary.get(i);
				if (v1.size() > i)
				{
					iv.view.setVisibility(View.VISIBLE);

					String name = (String) v1.get(i);
					iv.editText.setText(name);
				}
			}

			addVoteItemViews.view.setVisibility(countVisibleVoteItems() < 20 ? View.VISIBLE : View.GONE);

			// 종료 날짜 설정
			ItemViews iv = voteInfoViews.row3;

			iv.view.setSelected(vote.voteEndDay > 0);

			iv.textView.setVisibility(View.GONE); // 종료 일자
			iv.secondTextView.setVisibility(View.GONE); // 종료 시각

			if (vote.voteEndDay > 0)
			{
				iv.textView.setVisibility(View.VISIBLE);
				iv.secondTextView.setVisibility(View.VISIBLE);

				iv.textView.setText(vote.getDateText());
				iv.secondTextView.setText(vote.getEndTimeText());

				// 사용자 지정 설정 백업
				voteEndDate = vote.voteEndDay;
				voteEndTime = vote.voteEndTime;
			}
			
			// 복수 선택, 익명 여부
			voteInfoViews.row4.view.setSelected(vote.selectableCount >= 2 ? true : false);
			// Row 4 above is selected when two or more items are selectable; row 5 follows
			// useAnon.
			voteInfoViews.row5.view.setSelected(ValueUtil.isYes(vote.useAnon));
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}
	
	// 게시글 작성 준비 정보를 서버에서 받아 내용 힌트를 설정한다
	private void prepareArticle()
	{
		// Task 3: asks articles/prepare_article about this group and, on code 100, uses "opt1" as
		// the body hint, set on the UI thread. Without a group no request is made.
		if (group != null)
		{
			try
			{
				JSONObject json = ApiRequest.newParams();
				json.put("gid", group.groupId);
				json.put("gt", group.groupType);
				json.put("aim", GroupUtil.isManager(group));

				ApiResponse op = NetworkUtil.request(ApiRequest.buildRequest("articles/prepare_article", json, getActivity()));
				if (!op.isCanceled && op.code == 100)
				{
					JSONObject ret_json = op.data;
					final String hint = !ret_json.isNull("opt1") ? ret_json.getString("opt1") : null;
					runOnUiThread(new Runnable() {
						public void run()
						{
							if (hint != null)
							{
								contentHint = hint;
								if (contentEdit != null)
								{
									contentEdit.setHint(contentHint);
								}
							}
						}
					});
				}
			}
			catch (Exception e)
			{
				Logger.exception(e);
			}
		}
	}

	// 임시 첨부 이미지들 recycle한다(메모리 해방)
	public void recycleTempImages() {
	    // Recycles the attached bitmaps to free memory; refreshImageButtons skips recycled ones.
	    // The list entries themselves remain.
	    try {
	        synchronized (tempImages) {
	            for (int i = 0; i < tempImages.size(); i++) {
	                Bitmap bmp = ((TempImage) tempImages.get(i)).bitmap;
	                if (bmp != null && !bmp.isRecycled()) {
	                    bmp.recycle();
	                }
	            }
	        }
	    } catch (Exception e) {
	        Logger.exception(e);
	    }
	}
	
	/**
	 * Removes an image from the editor DOM by id and calls RE.callback() so the editor reports a
	 * content change; isImageChanged is set when the script completes. tempImages is brought into
	 * line later by syncTempImagesFromHtml. Nothing runs while the WebView is not shown.
	 */
	private void removeImageFromEditor(String imageId) {
	    if (richEditor == null || !richEditor.isShown() || richEditor.getContext() == null) {
	        Logger.error("WebView is not ready or has invalid context.");
	        return;
	    }

	    // JavaScript to remove the image from the DOM by its ID
	    String js = "var imageElement = document.getElementById('" + imageId + "');" +
	                "if (imageElement) {" +
	                "    imageElement.parentNode.removeChild(imageElement);" +
	                "} else {" +
	                "    console.log('Image element not found');" +
	                "}" +
	                "RE.callback();";  // Call the callback to let the editor know content has changed

	    try {
	        richEditor.evaluateJavascript(js, new ValueCallback<String>() {
	            @Override
	            public void onReceiveValue(String s) {
	                Logger.verbose("JavaScript execution completed");
	                isImageChanged = true;
	            }
	        });
	    } catch (Exception e) {
	        Logger.error("Error removing image: " + e.getMessage());
	    }
	}

	/**
	 * Deletes the temp file and the entry at position i, renumbers the ids, and marks images
	 * changed.
	 */
	private void removeTempImage(int i)
	{
		try
		{
			synchronized (tempImages)
			{
				if (tempImages.size() > i)
				{
					TempImage removedTI = (TempImage) tempImages.get(i);
					String file_path_100 = BitmapUtil.getTempImagePath(100, removedTI.tempFileName);
					File f = new File(file_path_100);
					f.delete(); // file delete
					tempImages.remove(i);
				}
				
				// renumber image id
				renumberTempImages();
				isImageChanged = true;
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}
	
	/**
	 * Replaces the entry at i when it exists, otherwise appends while fewer than 30 images are
	 * attached, then renumbers. For example, with 30 images, i = 5 replaces image 6, while i = 30
	 * is refused and logged.
	 */
	final void setTempImage(int i, TempImage ti)
	{
		try
		{
			synchronized (tempImages)
			{
				if (tempImages.size() < 30 || tempImages.size() > i)
				{
					if (tempImages.size() > i)
					{
						tempImages.set(i, ti); // 기존 위치면 교체한다
					}
					else
					{
						// 새 이미지는 추가한다
						tempImages.add(ti);
					}		
					
					renumberTempImages();
				}
				else
				{
					Logger.error("array max error");
				}								
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
	}
	
	/**
	 * 선택한 글자색 버튼 표시 및 글자색 적용
	 * @param btn
	 * @param color
	 */
	private void selectFontColor(View btn, int color) {
	    // Moves the selected mark from the previous swatch to btn and applies its colour; choosing
	    // the swatch that is already selected does nothing.
	    if (selectedColorButton != btn) {
	        if (selectedColorButton != null) {
	            selectedColorButton.setSelected(false);
	        }
	        selectedColorButton = btn;
	        btn.setSelected(true);
	        richEditor.setTextColor(color);
	    }
	}

	/**
	 * 에디터 html의 임시 이미지 순서에 맞춰 첨부 이미지 목록을 다시 만든다
	 */
	private void syncTempImagesFromHtml(String contentHtml) {
	    // Rebuilds tempImages from the editor HTML in the order images appear. Each
	    // "tempimage/<name>" match takes the name up to the first dot, is paired with the list
	    // entry at the same position for its metadata, and gets id articleId + (position + 1), a
	    // fresh 480x480 bitmap and uploaded N. Matches beyond the list size are logged and
	    // dropped.
	    Pattern pattern = Pattern.compile("tempimage/([^.]+)");
	    Matcher matcher = pattern.matcher(contentHtml);

	    ArrayList updatedTempImages = new ArrayList();

	    synchronized (tempImages) {
	        int i = 0;
	        while (matcher.find()) {
	        	String tempFileName = matcher.group(1);
	            Logger.verbose("Extracted tempFileName: " + tempFileName);

	            if (i < tempImages.size()) {
	        	    // load small size to prevent large image out of memory
	        	    Bitmap bmp = null;
	        	    String file_path_100 = BitmapUtil.getTempImagePath(100, tempFileName);
	        	    bmp = BitmapUtil.decodeFile(file_path_100, 480, 480);

	        	    // One unreadable file stops the whole rebuild with a toast and leaves
	        	    // tempImages as it was.
	        	    if (bmp == null) {
	        	        DialogUtil.showToast(getActivity(), "이미지 처리중 오류가 발생하였습니다.(CAA108)");
	        	        return;
	        	    }
	        	    
	            	TempImage newImage = new TempImage();
		            newImage.id = articleId + (i + 1); 
		            newImage.tempFileName = tempFileName;
		            newImage.bitmap = bmp;
		            newImage.uploaded = "N"; // always pass to new upload image
		            newImage.metadata = ((TempImage) tempImages.get(i)).metadata; // Keep other attributes from the original image		            
		            updatedTempImages.add(newImage);
		            i++;
	            } else {
	                Logger.error("Index out of bounds for mTempImages: " + i);
	            }
	        }
	        
	        // Check if there are more images than the updated HTML
	        if (i < tempImages.size()) {
	            // For example, three entries and two matches give a two-entry list and set
	            // isImageChanged to true.
	            Logger.verbose("Detected images deleted by backspace. Removing excess images from mTempImages.");
	            isImageChanged = true; // Mark that an image was deleted
	        }

	        // Replace the list with the updated images
	        tempImages = new ArrayList(updatedTempImages);
	    }
	}
}
