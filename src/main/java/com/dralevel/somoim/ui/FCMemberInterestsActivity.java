/*
 * Shows the current user's detail interests. loadInterests reads the user's InterestItem rows by
 * fcid, and buildInterestData copies each into an Interest2 inside an ItemPage stored in
 * interestData. onCreate loads the data, sets up a ScreenAdapter with code 11 and posts two tasks.
 * When a result with request code 26 returns OK, the screen reloads its data and reports RESULT_OK
 * to its own caller.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralevel.somoim.R;

import io.adrop.ads.TaskRunnable;

import java.util.ArrayList;

import app.base.ToolbarActivity;

import app.model.Interest2;
import app.model.ItemPage;
import app.model.InterestItem;
import app.model.UserInfo;

import app.db.MemberInterestHelper;

import app.util.ColorPalette;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import app.handlers.ActionTask2;
import app.handlers.ScreenAdapter;

/**
 * 상세관심사 셋팅화면
 */
public class FCMemberInterestsActivity extends ToolbarActivity {
    public ArrayList interestList;   // InterestItem 목록
    public ItemPage interestData;
    /**
     * Read from the "isInterestSelected" preference before the interests are loaded.
     */
    public boolean isInterestSelected;

    public final static int defaultFlag = 0;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, FCMemberInterestsActivity.class);
    }

    /**
     * interestData is replaced only at the end, so an exception midway, for instance a null
     * interestList, leaves the previous page in place. Two rows give a page of two Interest2 items
     * in the same order, each with its name and both ids copied.
     */
    public final void buildInterestData() {
        try {
            ItemPage itemPage = new ItemPage();
            ArrayList items = new ArrayList();
            int listSize = interestList.size();
            InterestItem interestItem;
            Interest2 item;
            for (int i = 0; i < listSize; i++) {
                interestItem = (InterestItem) interestList.get(i);
                item = new Interest2();
                item.name = interestItem.interest2Name;
                item.interest2Id = interestItem.interest2Id;
                item.interest1Id = interestItem.interest1Id;
                items.add(item);
            }
            itemPage.items = items;

            int activeColor = ColorPalette.colorAccent;
            getResources().getColor(R.color.light_gray);
            getResources().getColor(R.color.gray);
            interestData = itemPage;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void loadInterests() {
        try {
            UserInfo userInfo = UserInfo.getInstance();
            // Each call replaces the list with a fresh read, so a reload reflects changes made on
            // another screen.
            interestList = MemberInterestHelper.getInterestsByMember(userInfo.fcid);
            buildInterestData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberinterests);

        try {
            isInterestSelected = SomoimUtil.getPrefBoolean("isInterestSelected");
            loadInterests();
            postToApp(new TaskRunnable(7));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            String acTitle = "상세 관심사";
            initActionBar(acTitle, true);
            ScreenAdapter adapter = new ScreenAdapter(11, this);
            setRecyclerAdapter(adapter, false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        postToApp(new ActionTask2(17, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 26 is handled; other codes get just the base class handling.
        if (requestCode == 26) {
            if (resultCode == RESULT_OK) {
                try {
                    // The result is set before reloading, so the caller still sees RESULT_OK even
                    // if the reload throws.
                    setResult(Activity.RESULT_OK);
                    loadInterests();
                    // Runs after loadInterests so the refresh uses the newly built interestData.
                    reloadData();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;
        }
    }
}
