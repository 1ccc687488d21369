/*
 * Lists a group's second-level interests. handleIntent takes the group and a modification flag.
 * loadInterests reads the interest records for `group.groupId` from the local DB and
 * prepareInterestData turns them into `Interest2` items in `interestData`. The title switches
 * between keyword wording and detail wording through isKeywordMode. When request 26 returns OK,
 * the screen marks its own result OK, copies the first-level interest id from the local group
 * record and rebuilds the list.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.db.GroupInterestDbHelper;
import app.model.Interest2;
import app.model.InterestGroupRecord;
import app.model.ItemPage;
import app.model.MoimGroup;
import app.util.ColorPalette;
import app.util.SomoimHelper;
import io.adrop.ads.TaskRunnable;
import app.handlers.ActionTask2;
import app.handlers.ScreenAdapter;

import java.util.ArrayList;

public class FCGroupInterestsActivity extends ToolbarActivity {

    public static final int DEFAULT_UNSET = 0;

    public MoimGroup group;

    public ArrayList<InterestGroupRecord> interests;                // 클러스터의 카테고리 2 목록

    public ItemPage interestData;           // 리스트 표시용 데이터

    public boolean modificationMode;

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("group")) {
            group = intent.getParcelableExtra("group");
        }

        // Defaults to false when the extra is absent.
        modificationMode = intent.getBooleanExtra("isModificationMode", false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 26) {
                // Any result other than OK leaves the list and this screen's result untouched.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                // Passes the OK result on to whoever opened this screen.
                setResult(Activity.RESULT_OK);

                // 로컬 디비의 카테고리 1 반영
                MoimGroup u = GroupInfoHelper.getGroupInfo(group.groupId);

                // When the local record is missing, the group keeps its current first-level
                // interest id.
                if (u != null) {
                    group.interest1Id = u.interest1Id;
                }

                // Rebuilds the data from the DB before asking the list to redraw.
                loadInterests();
                reloadData();
            }
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_groupinterests);

        try {
            // A load failure is logged, and the title and list are still set up below.
            loadInterests();

            postToApp(new TaskRunnable(6));
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar(isKeywordMode() ? "관심사 키워드" : "상세 관심사", true);

            ScreenAdapter detailAdapter = new ScreenAdapter(9, this);

            setRecyclerAdapter(detailAdapter, false);

            TextView view = (TextView)findViewById(R.id.bottom_text);

            view.setText("모임 주제와 맞지 않는 카테고리는 변경처리될 수 있습니다.");
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        postToApp(new ActionTask2(6, this));
    }

    public final void loadInterests() {
        try {
            // 화면에 표시할 항목 구성 (카테고리 2)
            interests = GroupInterestDbHelper.getInterestsByGroup(group.groupId);
            // Needs `interests` to be set; if the DB read above throws, this step is skipped.
            prepareInterestData();
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void prepareInterestData() {
        try {
            // The new page is assigned only at the end, so a failure keeps the previous
            // `interestData`.
            final ItemPage data = new ItemPage();

            ArrayList<Interest2> items = new ArrayList<>();

            // A null `interests` throws here; the exception is caught and logged.
            for(InterestGroupRecord rcd : interests) {
                Interest2 i = new Interest2();

                i.interest1Id = rcd.interest1Id;
                i.interest2Id = rcd.interest2Id;
                // The record's second-level name becomes the item's display name.
                i.name = rcd.interest2Name;

                items.add(i);
            }

            data.items = items;

            int colorAccent = ColorPalette.colorAccent;
            getResources().getColor(R.color.light_gray);
            getResources().getColor(R.color.gray);

            interestData = data;
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final boolean isKeywordMode() {
        // A missing group counts as not keyword mode.
        return (group != null && group.isTypeTwo());
    }

}
