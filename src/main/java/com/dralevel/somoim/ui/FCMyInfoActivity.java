/*
 * Lets the signed-in user edit their own profile: name, gender, birth date, region, keyword, MBTI,
 * interests, photo and whether the groups they joined are shown. On create it takes a working copy
 * of the UserInfo singleton into myProfile, builds the interest chips from the local interest
 * table, and starts task 2, which pulls the server profile and writes any differences into the
 * local DB. The done menu runs validateForm, which copies the edits into myProfile and puts only
 * the changed fields into pendingProfile; task 1 then sends that diff to the server, stores it
 * locally, flags the other tabs to refresh and finishes. Photo work goes through mediaHelper,
 * which receives this activity's results and permission callbacks whenever it is set.
 */
package com.dralevel.somoim.ui;

import app.adrop.AdropUtils;

import app.ui.ActivityTextWatcher;
import app.ui.DateRangePickerDialog;
import app.ui.ViewHelper;
import app.ui.ScreenAdapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.view.chipview.ChipView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.permission.SplashController;

import app.dialog.DispatchAdapter;

import app.chip.ChipAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.tasks.ImageTransferHelper;

import app.model.Interest2;
import app.model.ItemPage;
import app.model.LocationDetail;
import app.model.InterestItem;
import app.model.UserInfo;

import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;

import org.json.JSONObject;

import app.util.TextHelper;
import app.util.MenuItemHelper;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ImagePicker;
import app.util.ImageUtils;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.AppSettings;
import app.util.BadgeCounter;

import app.handlers.IntentEventReceiver;
import app.handlers.InterestsClickListener;
import app.handlers.CallbackDispatcher;
import app.handlers.HideKeyboardTask;
import app.handlers.DateSetListener;
import app.handlers.ActionTask2;
import app.handlers.MyInfoChipAdapter;
import app.handlers.ProfileTabFragment;
import app.handlers.DrariRexFragment;
import app.handlers.ClickHandler;
import app.handlers.ProfileInfoUpdater;
import app.handlers.DialogClickHandler;

/**
 * Background work is chosen by task id in runTask: 1 saves the edited fields, 2 syncs the profile
 * from the server, 3 downloads the profile image, 4 starts an image upload, and 5 changes whether
 * the profile's groups are shown.
 */
public class FCMyInfoActivity extends ToolbarActivity {
	public static final int DEFAULT_CODE = 0;

	public EditText					nameEdit;
	public TextView					maleText;
	public TextView					femaleText;
	public ImageView					profileImage;
	public TextView					birthText;
	public TextView					locationText;
	public EditText					keywordEdit;
	/** The keyword's length, next to its "/ 40" limit. */
	public TextView					keywordCountText;
	public EditText					mbtiEdit;
	public TextView					bottomText;
	/**
	 * Raw list of InterestItem rows for the current fcid; buildChipList casts each element, so any
	 * other element type throws and leaves chipData as it was.
	 */
	public ArrayList					tagList;
	/**
	 * Holds Interest2 entries made from tagList; stays null until buildChipList first succeeds,
	 * and bindChipView then skips setting up the chip adapter.
	 */
	public ItemPage 					chipData;
	/**
	 * bindChipView returns at once while this is null.
	 */
	public View 						interestView;

	public Switch 						profileOpenSwitch;
	public Button saveButton;
	/**
	 * Once this is set, onActivityResult hands every result to it and returns, so the
	 * interest-result branch (request 26) only runs while it is still null.
	 */
	public SplashController mediaHelper;

	/**
	 * Edits land here and not on the singleton; validateForm compares them with
	 * UserInfo.getInstance(), and reloadProfile replaces this copy, dropping unsaved edits.
	 */
	public UserInfo					myProfile;
	/**
	 * Null until validateForm returns 1; fields left unset are skipped by task 1, which sends only
	 * non-null strings and a birth above 0.
	 */
	public UserInfo					pendingProfile; // 변경 요청할 값들만.
	public FirebaseAnalytics			analytics;

	/**
	 * If copy() throws, loadTags is skipped as well because both share one try block; the sync in
	 * task 2 still starts afterwards.
	 */
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
		analytics = FirebaseAnalytics.getInstance(this);
        try {
			myProfile = UserInfo.getInstance().copy();
			loadTags();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
	        initActionBar("프로필 편집", true);
			setRecyclerAdapter(new ScreenAdapter(5, this), false);
			listenForLayout();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 내 프로필 동기화
        executeTask(2);
		// The result is set to OK before any edit, so the caller gets OK even when the user leaves
		// without saving.
		setResult(RESULT_OK);
		
		// Registered for the BC_TOTAL broadcast here and unregistered in onDestroy.
		registerReceiverSafe(totalReceiver, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));

		analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/myInfo"));
	}

	/*
	 * Listener
	 */

	public final DateSetListener birthDateListener = new DateSetListener(this, 4);

	/**
	 * Tag 1 picks "M" and tag 2 picks "F"; any other tag leaves sex unchanged. Both labels are
	 * then recomputed from sex, so at most one shows as selected.
	 */
	public static void onGenderClick(FCMyInfoActivity activity, View v) {
		try {
			// onCleanup posts HideKeyboardTask(this, 0) to the UI thread before the gender
			// changes.
			activity.onCleanup();
			int tag = (Integer) v.getTag();
			if ( tag == 1 )
				activity.myProfile.sex = "M";
			else if ( tag == 2 )
				activity.myProfile.sex = "F";

			activity.maleText.setSelected( activity.myProfile.sex.equals("M") );
			activity.femaleText.setSelected( activity.myProfile.sex.equals("F") );
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public final ClickHandler clickListener = new ClickHandler(17, this);

	public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(16, this);
	public final AppSettings primarySettings = new AppSettings(2);
	public final AppSettings secondarySettings = new AppSettings(3);
	public final AppSettings tertiarySettings = new AppSettings(4);

	public final ProfileInfoUpdater locationCallback = new ProfileInfoUpdater(this, 1);

	/*
	 * validation
	 */

	public final int validateForm() {
		// Checks run in the order name, gender, birth, region, keyword, MBTI, and the first
		// failure shows a message and returns -1; so does any exception. It returns 2 when the
		// name, gender, birth, keyword and MBTI equal the singleton's values, and 1 when any
		// differ, with pendingProfile set. The region is only checked for validity and is never
		// part of the diff.
		try {
			// Mention markup is stripped before the blank check, so a name made only of markup
			// counts as empty.
			String nickname = TextHelper.stripMentionMarkup(ViewHelper.getTrimmedText(nameEdit));

			if ( TextHelper.isBlank(nickname) ) {
				// Puts the stripped, blank value back into the field so the rejected text is
				// visible.
				nameEdit.setText(nickname);
				PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, FCMyInfoActivity.this, "이름을 입력해 주세요.");
				PurchaseHelper.showViewFadeOut(nameEdit, this);
				return -1;
			}
			// Stored before the later checks, so a later failure still leaves the new name in
			// myProfile.
			myProfile.nickname = nickname;

			String sex = myProfile.sex;
			if ( !sex.equals("M") && !sex.equals("F") ) {
				PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, FCMyInfoActivity.this, "성별을 선택해 주세요.");
				return -1;
			}

			// Birth is a yyyymmdd integer (see createBirthDialog); 0 or less means it is not set
			// yet.
			int birth = myProfile.birth;
			if ( birth <= 0 ) {
				PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, FCMyInfoActivity.this, "생일을 입력해 주세요.");
				try {
					// Removing dialog 0 before showing it makes onCreateDialog rebuild the picker
					// from the current myProfile.birth, instead of reusing a cached dialog.
					onCleanup();
					removeDialog(0);
					showDialog(0);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return -1;
			}

			// An invalid region opens the region picker with locationCallback and returns -1, so
			// the user has to press done again after choosing one.
			if ( !LocationDetail.isValidCode(myProfile.workingLocation4Id) ) {
				PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, FCMyInfoActivity.this, "지역을 선택해 주세요.");

				launch(FCProfileLocation4Activity.createIntent(FCMyInfoActivity.this, true, locationCallback));
				return -1;
			}

			String keyword = ViewHelper.getTrimmedText(keywordEdit);
			if ( TextHelper.isBlank(keyword) ) {
				PurchaseHelper.showConfirmDialog(this, "키워드를 입력해 주세요.");
				PurchaseHelper.showViewFadeOut(keywordEdit, this);
				return -1;
			}

			if ( keyword != null ) {
				try {
					// Colons and at-signs are removed after the blank check, and before the
					// keyword is stored and compared.
					keyword = keyword.replace(":", "");
					keyword = keyword.replace("@", "");
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			myProfile.keyword = keyword;

			String mbti = ViewHelper.getTrimmedText(mbtiEdit);
			if ( !TextHelper.isBlank(mbti) ) {
				// Exactly four uppercase letters, one from each pair: "INTJ" passes, while "intj"
				// and "INT" fail. A blank value skips the check and is still stored below.
				Pattern p = Pattern.compile("^[EI][SN][TF][JP]$");
				Matcher m = p.matcher(mbti);
				if ( !m.matches() ) {
					PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this, "올바른 MBTI를 입력해주세요.");
					PurchaseHelper.showViewFadeOut(mbtiEdit, this);
					return -1;
				}
			}
			myProfile.home5 = mbti;

			// Cleared here, so a result of 2 leaves no diff from an earlier press.
			pendingProfile = null;

			// DB
			UserInfo p = UserInfo.getInstance();
			// The comparison uses the singleton, because myProfile already holds the edits. For
			// example, a changed keyword with everything else equal yields 1, and pendingProfile
			// then carries only the keyword.
			boolean same = true;
			if ( nickname.equals(p.nickname) &&
					sex.equals(p.sex) &&
					birth == p.birth &&
					keyword.equals(p.keyword) &&
					TextHelper.safeEquals(mbti, p.home5)
				)
				same = true;
			else
				same = false;
			if ( same )
				return 2;

			// A fresh UserInfo, so each field that is not assigned below keeps its default and
			// task 1 leaves it out of the request.
			pendingProfile = new UserInfo();
			if ( !nickname.equals(p.nickname) )
				pendingProfile.nickname = nickname;
			if ( !sex.equals(p.sex) )
				pendingProfile.sex = sex;
			if ( birth != p.birth )
				pendingProfile.birth = birth;
			if ( !keyword.equals(p.keyword) )
				pendingProfile.keyword = keyword;
			if ( !TextHelper.safeEquals(mbti, p.home5) )
				pendingProfile.home5 = mbti;

			return 1;

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return -1;
	}

    public final DateRangePickerDialog createBirthDialog() {
    	int bd = myProfile.birth;
		int by = 1;
		int bm = 1;
		int bd1 = 1;
		// 생일
		if ( bd > 0 ){
			by = bd / 10000;
			// Decoding example: 19900315 gives year 1990, month 3 and day 15; month 3 is passed to
			// the dialog as 2 because DatePicker months start at 0. With no birth set, the picker
			// opens on 1 January, 30 years before the current KST year.
			bm = bd % 10000 / 100;
			bd1 = bd % 100;
		}
		else
			by = SomoimUtil.getYearKst() - 30;

		DateRangePickerDialog d = new DateRangePickerDialog(FCMyInfoActivity.this, R.style.FCBirthDialogTheme, birthDateListener, by, bm-1, bd1);
		
		try {
			DatePicker picker = d.getDatePicker();
			// Limits the picker to 1 January 1930 through 31 December of getMinimumBirthYear(),
			// with months written from 0 as in the dialog call above.
			long min = SomoimUtil.makeTimeMillis(1930, 0, 1, 0, 0, 0);
			long max = SomoimUtil.makeTimeMillis(SomoimUtil.getMinimumBirthYear(), 11, 31, 0, 0, 0);
			picker.setMinDate(min);
			picker.setMaxDate(max);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return d;
    }

	/*
	 * View
	 */

	public final void buildChipList () {
		// Builds into a local ItemPage and assigns chipData only at the end, so an exception
		// part-way keeps the previous chips. Each interest is reduced to its two ids and its
		// interest2 name, because chips are drawn per interest2.
		try {
			ItemPage _item = new ItemPage();
			ArrayList interest2List = new ArrayList();
			// 화면에 그릴 관심사는 interest2 단위다.

			for ( Object w : this.tagList ) {
				InterestItem i = (InterestItem) w;
				Interest2 u = new Interest2();
				u.interest1Id = i.interest1Id;
				u.interest2Id = i.interest2Id;
				u.name = i.interest2Name;
				interest2List.add(u);
			}

			_item.items = interest2List;


			int enable_color = ColorPalette.colorAccent;
			int disable_color = getResources().getColor(R.color.light_gray);
			int disable_font_color = getResources().getColor(R.color.gray);

			this.chipData = _item;
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

	}
	/**
	 * When called off the main thread it posts ActionTask2(18, this) through runOnUiThread and
	 * returns; on the main thread it builds a new MyInfoChipAdapter with 5dp item spacing and 10dp
	 * line spacing each time.
	 */
	public final void bindChipView () {
		// UI Thread 에서만 동작가능.
		if ( !SomoimHelper.isMainThread() ) {
			runOnUiThread(new ActionTask2(18, this));
			return;
		}

		try {
			View v = this.interestView;
			if ( v == null )
				return;

			v.setOnClickListener(new InterestsClickListener(this, 0));
			ChipView mChipView = v.findViewById(R.id.chipview);
			ItemPage item = this.chipData;

			if ( item != null ) {
				ArrayList list = item.items;

				ChipAdapter adapter = new MyInfoChipAdapter(this);
				adapter.itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_5);
				adapter.lineSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
				mChipView.setAdapter(adapter);
				mChipView.setChipList(list);
			}
			View button = v.findViewById(R.id.sub_text);

			// Attached whether or not chipData exists; if sub_text is missing, the resulting
			// exception is caught and logged.
			button.setOnClickListener(new InterestsClickListener(this, 1));

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Only rebuilds chipData; it does not redraw, which is why onActivityResult calls bindChipView
	 * after it.
	 */
	public final void loadTags() {
		try {
			String fcid = UserInfo.getInstance().fcid;
			tagList = MemberInterestHelper.getInterestsByMember(fcid);

			buildChipList();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Discards any unsaved edits in myProfile, for example a gender change, then posts
	 * HideKeyboardTask(this, 1) through runOnUiThread.
	 */
	public final void reloadProfile() {
		try {
			myProfile = UserInfo.getInstance().copy();

			runOnUiThread(new HideKeyboardTask(this, 1));
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public final CallbackDispatcher syncCallback = new CallbackDispatcher(3, this);


	/*
	 * Task
	 */

	@Override
	public final void runTask(int taskId, Object... data) {
		// In every branch a hasError response returns without a message, and a result code of 100
		// means success.
		if ( taskId == 2 ) {
			// 내 프로필 동기화
			try {
				// Local values are compared against this singleton, so only fields that differ
				// from the server's get written.
				UserInfo my = UserInfo.getInstance();
				String fcid = my.fcid;

				JSONObject params = ApiRequest.buildDeviceParams();
				params.put("vern", AppContext.getVersionName());

				ApiRequest r = ApiRequest.create("members/get_my_profile", params, this);
				r.authRequired = true;
				
				ApiResponse res = ApiClient.performRequest(r);
				if ( res.hasError )
					return;

				int resultCode = res.resultCode;
				if ( resultCode == 100 ) {
					JSONObject d = res.resultJson;

					// Collects DB columns to update. Name, keyword, interests, birth, age line and
					// location are added only when they differ from local values; the remaining
					// fields are added whenever the server sends them.
					ContentValues us = new ContentValues();

					if ( !d.isNull("n") ) {
						String n = d.getString("n");
						// A null local value is compared as "", so a server name "Kim" against a
						// null nickname writes both the name and nickname columns.
						if ( !((my.nickname!=null) ? my.nickname : "").equals(n) ) {
							us.put("name", n);
							us.put("nickname", n);
						}
					}
					if ( !d.isNull("k") ) {
						String k = d.getString("k");
						if ( !((my.keyword!=null) ? my.keyword : "").equals(k) ) {
							us.put("keyword", k);
						}
					}
					if ( !d.isNull("it") ) {
						String i = d.getString("it");
						if ( !((my.interests!=null) ? my.interests : "").equals(i) ) {
							us.put("interests", i);
						}
					}
					if ( !d.isNull("bir") ) {
						int b = d.getInt("bir");
						if ( my.birth != b )
							us.put("birth", b);
					}
					if ( !d.isNull("al") ) {
						int a = d.getInt("al");
						if ( my.ageLine != a )
							us.put("age_line", a);
					}
					if ( !d.isNull("loc") ) {
						String loc = d.getString("loc");
						if ( !((my.location!=null) ? my.location : "").equals(loc) )
							us.put("location", loc);
					}
					if ( !d.isNull("teach") ) {
						String i = d.getString("teach");
						us.put("is_teacher", i);
					}

					UserInfo u = new UserInfo();
					u.fromNeighborJson(d, us);

					if ( !d.isNull("loc2") )
						us.put("location2", d.getString("loc2"));

					if ( !d.isNull("w_loc4") )
						us.put("working_location4_id", d.getString("w_loc4"));

					if ( !d.isNull("b_loc4") )
						us.put("bookmark_location4_id", d.getString("b_loc4"));

					if ( !d.isNull("w_ng_id") )
						us.put("working_neighbor_id", d.getString("w_ng_id"));

					if ( !d.isNull("b_ng_id") )
						us.put("bookmark_neighbor_id", d.getString("b_ng_id"));

					if ( !d.isNull("ipu") )
						us.put("is_premium_user", d.getString("ipu"));

					if ( !d.isNull("ipo") )
						us.put("is_profile_open", d.getString("ipo"));

					if ( !d.isNull("il") )
						us.put("item_level", d.getString("il"));
					if ( !d.isNull("lsi_t") ) {
						long t = d.getLong("lsi_t");
						us.put("last_sync_item_time", t);
					}
					if ( !d.isNull("i2_t") ) {
						long t = d.getLong("i2_t");
						us.put("image2_time", t);
					}

					if ( !d.isNull("h5") )
						us.put("home5", d.getString("h5"));

					// After a successful write, the singleton is rebuilt, the neighbor, setting
					// and profile screens are flagged and the moim badge is updated, and myProfile
					// is recopied.
					if ( us.size() > 0 ) {
						boolean r1 = MyInfoDbHelper.updateMyInfo(us);
						if ( r1 ) {
							UserInfo.createInstance();
							FCTabNeighborActivity.needsRefresh = true;
							BadgeCounter.updateMoimTabBadge();

							FCTabSettingActivity.needsRefresh = true;
							FCTabProfileActivity.needsRefresh = true;
							ProfileTabFragment.pendingReload = true;

							reloadProfile();
						}
					}

					// 이미지 다운로드
					{
						// Acts only when the server's image time is newer than the local
						// image1Time, so a repeated sync with the same time does nothing.
						if ( !d.isNull("i") && !d.isNull("i_t") ) {
							String im = d.getString("i");
							int it = d.getInt("i_t");
							if ( it > my.image1Time ) {
								// 이미지 상태 변경
								if ( im.equals("Y") ) {
									// Runs task 3 with result code 1, the only code task 3
									// handles, together with the new image time.
									runOnUiThread(() -> executeTask(3, 1, it));
								}
								else {
									// When the server reports no image, the DB row is marked "N",
									// and the cached images in both slots 1 and 2 are deleted only
									// if that write succeeds.
									ContentValues q2 = new ContentValues();
									q2.put("image", "N");
									q2.put("image1_time", it);

									boolean ret = MyInfoDbHelper.updateMyInfo(q2);
									if ( ret ) {
										my.image = "N";
										my.image1Time = it;

										ImageUtils.deleteCachedImage(1, fcid);
										ImageUtils.deleteCachedImage(2, fcid);

										// 프로필 이미지 설정이 변경되었을 때
										FCTabSettingActivity.needsRefresh = true;
										FCTabProfileActivity.needsRefresh = true;
										ProfileTabFragment.pendingReload = true;

										reloadProfile();
									}
								}

							}
						}
					}
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
		else if ( taskId == 1 ) {
			// 내 정보 수정
			UserInfo p = (UserInfo)data[0];
			// data[0] is the pendingProfile built by validateForm.
			try {
				String name = p.nickname;
				String sex = p.sex;
				int birth = p.birth;
				String l1 = p.location;
				String l2 = p.location2;
				String keyword = p.keyword;
				String home5 = p.home5;

				JSONObject params = ApiRequest.buildDeviceParams();
				params.put("vern", AppContext.getVersionName());
				// Only fields set in the diff are sent; loc2 goes out only together with loc.
				if ( name != null )
					params.put("n", name);
				if ( sex != null )
					params.put("s", sex);
				if ( birth > 0 )
					params.put("bir", birth);
				if ( l1 != null ) {
					params.put("loc", l1);
					if ( l2 != null )
						params.put("loc2", l2);
				}
				if ( keyword != null ) {
					params.put("k", keyword);
				}
				if ( home5 != null ) {
					params.put("h5", home5);
				}

				ApiResponse res = ApiClient.performRequest(ApiRequest.create("members/update_myinfo", params, this));
				if ( res.hasError )
					return;

				int resultCode = res.resultCode;
				if ( resultCode == 100 ) {
					JSONObject j = res.resultJson;
					boolean ret = true;
					ContentValues q = new ContentValues();
					if ( name != null ) {
						q.put("nickname", name);
						q.put("name", name);
					}
					if ( sex != null )
						q.put("sex", sex);
					if ( birth > 0 ) {
						q.put("birth", birth);
						// The age line comes from the server's "al" reply and is stored only when
						// birth was sent.
						q.put("age_line", j.getInt("al"));
					}
					if ( l1 != null  ) {
						q.put("location", l1);
						if ( l2 != null )
							q.put("location2", l2);
					}

					if ( keyword != null ) {
						q.put("keyword", keyword);
					}

					if ( home5 != null ) {
						q.put("home5", home5);
					}
					ret = MyInfoDbHelper.updateMyInfo(q);

					// If the local write fails, a server error is shown and the screen stays open
					// with the edits kept.
					if ( !ret ) {
						SomoimHelper.logError("db error");
						PurchaseHelper.showServerError(this);
						return;
					}

					// Runs only after a successful local write: the singleton is rebuilt, ad
					// targeting is reapplied, two cached sync times are reset to 0 and the tabs
					// are flagged, then the activity finishes with OK.
					UserInfo.createInstance();
					AdropUtils.applyTargeting();

					// 내 모임 탭.
					SomoimUtil.putPrefInt(0, "latestSyncOnlyGroupInfosTime");

					// 홈.
					SomoimUtil.putPrefInt(0, "recentMyRcmdGroupTime");

					// 설정탭
					FCTabSettingActivity.needsRefresh = true;

					FCTabProfileActivity.needsRefresh = true;
					ProfileTabFragment.pendingReload = true;

					setResult(RESULT_OK);
					finish();
					return;
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}

			// Reached on a result code other than 100 or on an exception.
			PurchaseHelper.showServerError(this);
		}
		else if ( taskId == 3 ) {
			// 내 프로필 이미지 다운로드
			int resultCode = (Integer)data[0];
			// data[0] is a result code, and only 1 is acted on; data[1] is the image time stored
			// with the image.
			int imageTime = (Integer)data[1];
			
			if ( resultCode == 1 ) {
				// 이미지 수정한 경우.
				try {
					UserInfo my = UserInfo.getInstance();
					String fcid = my.fcid;
					boolean ret = ImageTransferHelper.downloadImage(1, fcid);
					if ( ret ) {
						// 캐쉬때문에 해당 이미지를 지움.
						ImageUtils.deleteCachedImage(2, fcid);
						
						ContentValues us = new ContentValues();
						us.put("image", "Y");
						us.put("image1_time", imageTime);
						ret = MyInfoDbHelper.updateMyInfo(us);
						if ( ret ) {
							my.image = "Y";
							my.image1Time = imageTime;

							// The working copy is updated as well as the singleton, so myProfile
							// holds the new image state.
							myProfile.image = "Y";
							myProfile.image1Time = imageTime;

							AppContext.onProfileImageChanged();

							reloadProfile();
							
							// 프로필 이미지 설정이 변경되었을 때
							FCTabHomeActivity.needsReload = true;
							FCTabSettingActivity.needsRefresh = true;
							FCTabProfileActivity.needsRefresh = true;
							ProfileTabFragment.pendingReload = true;
						}
					}
					else {
						SomoimHelper.logError("my image download fail");
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
		}
		else if ( taskId == 4 ) {
			// 이미지 업로드
			try {
				// A new controller replaces any earlier one, so later activity results and
				// permission callbacks go to this upload.
				mediaHelper = new SplashController(this, "MIA", syncCallback);
				mediaHelper.startUpload();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
		else if ( taskId == 5 ) {
			// 프로필 공개 설정
			String ipo = (String)data[0];
			// data[0] is the new value sent as "ipo" and stored in is_profile_open.
			try {
				JSONObject params = ApiRequest.buildDeviceParams();
				params.put("ipo", ipo);

				ApiResponse res = ApiClient.performRequest(ApiRequest.create("members/update_ipo", params, this));
				if ( res.hasError )
					return;

				int resultCode = res.resultCode;
				if ( resultCode == 100 ) {
					ContentValues us = new ContentValues();
					us.put("is_profile_open", ipo);
					MyInfoDbHelper.updateMyInfo(us);
					UserInfo.createInstance();

					FCDrariRexActivity.pendingSync = true;
					DrariRexFragment.needRefresh = true;

					// The message is chosen by reading the rebuilt singleton, so it reflects the
					// value just stored.
					String msg = "";
					if ( UserInfo.isProfileOpenUnset() )
						msg = "프로필에서 내가 가입한 모임이 공개됩니다.";
					else
						msg = "프로필에서 내가 가입한 모임이 비공개됩니다.\n(프로필 방문자와 공통으로 가입된 모임과 내가 개설한 모임은 공개될 수 있습니다.)";

					PurchaseHelper.showConfirmDialog(this, msg);
					return;
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			// On a non-100 code or an exception, myProfile is recopied and a server error is
			// shown.
			reloadProfile();

			PurchaseHelper.showServerError(this);
		}
	}

	/*
	 * Menu
	 */

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The single item uses the id Menu.FIRST, which onOptionsItemSelected matches.
        menu.clear();
        MenuItem i = null;
        i = menu.add(0, Menu.FIRST+0, 1, "  완료  ");
        MenuItemHelper.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT, i);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case Menu.FIRST+0: {
        		try {
					onCleanup();
					// 1 saves the diff with a spinner, 2 closes because nothing changed, and -1
					// keeps the screen open; validateForm has already shown the reason.
					int r = validateForm();
					if ( r == 1 ) {
						if ( pendingProfile != null )
							executeWithSpinner(1, pendingProfile);
					}
					else if ( r == 2 ) // 아무것도 변경하지 않음.
						finish();
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
        	}
        	default:
        		return super.onOptionsItemSelected(item);
		}
        return true;
    }

	/**
	 * Id 0 is the birth picker and id 4 confirms deleting the photo; any other id, or an
	 * exception, returns null.
	 */
	@Override
	public final Dialog onCreateDialog(int id) {
		if ( id == 0 ) {
			try {
				return createBirthDialog();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
		else if ( id == 4 ) {
			// 프로필 사진 삭제
			try {
				return PurchaseHelper.createDialogBuilder(this).setMessage("프로필 사진을 삭제하시겠습니까?")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
							// Confirming creates a new controller, so later callbacks go to it,
							// and posts its markImageUpdated through postToApp.
							mediaHelper = new SplashController(FCMyInfoActivity.this, "MIA", syncCallback);
							postToApp(mediaHelper::markImageUpdated);
						}})
						.setNegativeButton("취소", null).create();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}

		return null;
	}


	public final IntentEventReceiver totalReceiver = new IntentEventReceiver(this, 2);

	/**
	 * The unregister is wrapped in a try block, so an exception from unregisterReceiver is logged
	 * instead of being thrown.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(totalReceiver);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onCleanup() {
		runOnUiThread(new HideKeyboardTask(this, 0));
	}

	/**
	 * When mediaHelper is set it takes every result. Otherwise only request 26 with RESULT_OK
	 * reloads the interests from the DB and redraws the chips.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (mediaHelper != null) {
				mediaHelper.onActivityResult(requestCode, resultCode, data);
				return;
			}
			if (requestCode == 26 && resultCode == RESULT_OK) {
				loadTags();
				bindChipView();
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Static twin of task 4: it sets a new upload controller on the given activity.
	 */
	public static void startImageUpload(FCMyInfoActivity activity) {
		try {
			activity.mediaHelper = new SplashController(activity, "MIA", activity.syncCallback);
			activity.mediaHelper.startUpload();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public final void showPermissionNotice() {
		try {
			// The first call only shows the permission notice; each later call goes straight to
			// the camera.
			boolean ret = SomoimUtil.getPrefBoolean("DBShowFirstAppPermitAlert");
			if ( !ret ) {
				// The flag is saved before the dialog is shown, so the notice appears at most once
				// even if it is dismissed.
				SomoimUtil.putPrefBoolean("DBShowFirstAppPermitAlert", true);

				// 최초 권한 안내.
				String msg = "[선택적 접근 권한]\n" +
						"- 저장공간: 모임내 사진첩 사용시 사진 로딩 및 저장\n" +
						"- 카메라: 프로필 등 사진 등록시 카메라 사용 가능\n" +
						"\n" +
						"선택적 접근 권한은 해당 기능을 사용시 허용이 필요하며, 비허용 시에도 해당 기능 외 서비스 이용이 가능합니다.";
				PurchaseHelper.showConfirmDialog(FCMyInfoActivity.this, "접근 권한 안내", msg, new DialogClickHandler(this, 1), false);
			}
			else {
				mediaHelper = new SplashController(this, "MIA", syncCallback);
				try {
					DispatchAdapter adapter = (DispatchAdapter) mediaHelper.playReceiver;
					// The picker uses the controller's playReceiver as its DispatchAdapter and is
					// stored as the controller's worker before the camera starts.
					ImagePicker picker = new ImagePicker(this, "MIA", adapter, 3);
					mediaHelper.worker = picker;
					picker.useTabBarActivity = mediaHelper.iconBackground;
					picker.launchCamera();
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Permission results are forwarded only while a media controller exists; otherwise only the
	 * superclass sees them.
	 */
	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			if (mediaHelper != null) {
				mediaHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

	}
}
