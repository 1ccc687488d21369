/*
 * Dispatches clicks for the neighbor tab screen, with the branch chosen by a mode fixed at
 * construction so one class serves every button kind. Most branches read a position from the
 * clicked view's Integer tag, or in modes 3, 4, 5 and 10 from its view id. They use it to index
 * the activity's articles, pendingItems or tabs list before opening a profile, article, lesson
 * finder or creation screen. Filter and sort branches write activity fields, then call resetState,
 * reloadData and runOnWorker in a set order. Exceptions are caught and logged only in branches
 * wrapped in try blocks.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCCreateTripActivity;
import com.dralevel.somoim.ui.FCFindLessonInCategoryActivity;
import com.dralevel.somoim.ui.FCNGCreateArticleActivity;
import com.dralevel.somoim.ui.FCProfileLocation4Activity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.Article;
import app.model.Article3;
import app.model.CarCategoryFilter;
import app.model.Comment3;
import app.model.Interest;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;

import app.db.GroupInfoHelper;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import app.handlers.DialogActionListener3;
import app.handlers.NeighborDialogClick;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. 0 is the category more/less toggle that NeighborBaseActivity
     * installs, and any value no case matches opens the location screen.
     */
    public final int mode;
    public final FCTabNeighborActivity activity;

    public TabClickListener(FCTabNeighborActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FCTabNeighborActivity activityRef = this.activity;
        switch (this.mode) {
            // Flips the grid state and reapplies it, e.g. from ten visible category slots to
            // twenty.
            case 0:
                activityRef.categoryExpanded = !activityRef.categoryExpanded;
                activityRef.updateCategoryToggle();
                break;
            // The tag is an index into articles; the profile is built from that Article3 and
            // opened with a Bundle carrying its boardId.
            case 1:
                try {
                    int position = ((Integer) v.getTag()).intValue();
                    Article3 emotion = (Article3) activityRef.articles.get(position);
                    UserProfile2 profile = new UserProfile2(emotion);
                    Bundle analyticsParams = new Bundle();
                    analyticsParams.putString("boardId", emotion.boardId);
                    FCTabNeighborActivity.openProfile(activityRef, profile, analyticsParams);
                    break;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    break;
                }
            // Same as mode 1, but the profile comes from the article's status comment instead of
            // the article itself.
            case 2:
                try {
                    int position2 = ((Integer) v.getTag()).intValue();
                    Article3 emotion2 = (Article3) activityRef.articles.get(position2);
                    Comment3 status = emotion2.status;
                    UserProfile2 profile2 = new UserProfile2(status);
                    Bundle analyticsParams2 = new Bundle();
                    analyticsParams2.putString("boardId", emotion2.boardId);
                    FCTabNeighborActivity.openProfile(activityRef, profile2, analyticsParams2);
                    break;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    break;
                }
            // Uses the view id, not the tag, as the position, so these views need ids equal to
            // their list indexes.
            case 3:
                try {
                    FCTabNeighborActivity.openArticle(activityRef, (Article3) activityRef.articles.get(v.getId()));
                    break;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    break;
                }
            case 4:
                try {
                    activityRef.openLessonArticle((Article3) activityRef.articles.get(v.getId()));
                    break;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    break;
                }
            // Blocked articles only get a toast saying the post is frozen. Otherwise
            // clickWriteCommentButton, raised by modes 7 and 12, is copied into the intent and
            // then cleared, so it applies to one launch only; 214 is passed to createIntent.
            case 5:
                try {
                    Article3 article = (Article3) activityRef.articles.get(v.getId());
                    if (article.isBlocked()) {
                        PurchaseHelper.showToastOnUi(0, activityRef, "얼려진 글입니다.");
                        break;
                    } else {
                        try {
                            Intent intent = FCTripArticleActivity.createIntent(activityRef, article, 214);
                            intent.putExtra("clickWriteCommentButton", activityRef.clickWriteCommentButton);
                            activityRef.clickWriteCommentButton = false;
                            activityRef.launch(intent);
                            break;
                        } catch (Exception e5) {
                            SomoimHelper.logException(e5);
                            break;
                        }
                    }
                } catch (Exception e6) {
                    SomoimHelper.logException(e6);
                    break;
                }
            case 6:
                try {
                    FCTabNeighborActivity.openArticle(activityRef, (Article3) activityRef.articles.get(((Integer) v.getTag()).intValue()));
                    break;
                } catch (Exception e7) {
                    SomoimHelper.logException(e7);
                    break;
                }
            // Raises clickWriteCommentButton before opening the article, which mode 6 does not.
            case 7:
                try {
                    Article3 article2 = (Article3) activityRef.articles.get(((Integer) v.getTag()).intValue());
                    activityRef.clickWriteCommentButton = true;
                    FCTabNeighborActivity.openArticle(activityRef, article2);
                    break;
                } catch (Exception e8) {
                    SomoimHelper.logException(e8);
                    break;
                }
            // Handles the write button per board. On the neighbor board it gathers type-2 groups
            // that SomoimUtil.isOwnedGroup accepts. If any exist, a dialog saying classes are
            // opened from a class group is shown with the first one; otherwise an event is logged
            // and a dialog about creating a class group is shown. Board board003 opens trip
            // creation, a board isTeiBoard accepts opens article creation with group selection,
            // and any other board opens FCNGCreateArticleActivity.
            case 8:
                boolean b = FCTabNeighborActivity.needsRefresh;
                try {
                    if (activityRef.isNeighborBoard()) {
                        ArrayList groups = new ArrayList();
                        Iterator<MoimGroup> it = GroupInfoHelper.getGroupsType2().iterator();
                        while (it.hasNext()) {
                            MoimGroup moimGroup = it.next();
                            if (SomoimUtil.isOwnedGroup(moimGroup)) {
                                groups.add(moimGroup);
                            }
                        }
                        if (groups.size() > 0) {
                            PurchaseHelper.showOkDialog(activityRef, "클래스 모임에서 개설할 수 있습니다.", new DialogActionListener3(activityRef, 26, (MoimGroup) groups.get(0)));
                        } else {
                            activityRef.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/createLessonBtn_board002"));
                            PurchaseHelper.showOkDialog(activityRef, "클래스 모임을 개설합니다.", new NeighborDialogClick(activityRef, 1));
                        }
                    } else {
                        boolean isTripBoard = false;
                        String str = activityRef.boardId;
                        if (str != null && str.equals("board003")) {
                            isTripBoard = true;
                        }
                        if (isTripBoard) {
                            int z = FCCreateTripActivity.DEFAULT_FLAG;
                            activityRef.launch(new Intent(activityRef, FCCreateTripActivity.class));
                        } else if (activityRef.isTeiBoard()) {
                            try {
                                // Picks groups whose type is not 3 and whose owner_id is not 'N'.
                                // A null or empty result shows a message that no group exists to
                                // post in, instead of opening the editor.
                                ArrayList groups2 = GroupInfoHelper.getInstance().queryGroups("SELECT * FROM group_infos WHERE group_type != 3 AND owner_id != 'N'", null, false);
                                if (groups2 == null || groups2.isEmpty()) {
                                    PurchaseHelper.showPurchaseError(activityRef, "게시글을 작성할 모임이 존재하지 않습니다.");
                                } else {
                                    Intent intent2 = FCCreateArticleActivity.createIntent(activityRef, false, null, null);
                                    intent2.putExtra("KEY_SHOULD_SELECT_GROUP", true);
                                    activityRef.launch(intent2);
                                }
                            } catch (Exception e9) {
                                SomoimHelper.logException(e9);
                            }
                        } else {
                            String str2 = activityRef.boardId;
                            int z2 = FCNGCreateArticleActivity.requestCode;
                            Intent intent3 = new Intent(activityRef, FCNGCreateArticleActivity.class);
                            intent3.putExtra("isModificationMode", false);
                            // boardId is added only when present, so a null board opens the editor
                            // without one.
                            if (str2 != null) {
                                intent3.putExtra("boardId", str2);
                            }
                            activityRef.launch(intent3);
                        }
                    }
                    break;
                } catch (Exception e10) {
                    SomoimHelper.logException(e10);
                    break;
                }
            // isLove is Y when likedIds is null or lacks the article's full id, and N when it
            // contains it. For an unliked article at position 4 the bundle holds isLove Y, type 1
            // and position 4, and goes to worker task 2.
            case 9:
                int position3 = ((Integer) v.getTag()).intValue();
                String fullId = ((Article3) activityRef.articles.get(position3)).getFullId();
                ArrayList arrayList = activityRef.likedIds;
                String isLove = (arrayList == null || !arrayList.contains(fullId)) ? "Y" : "N";
                Object[] objArr = new Object[1];
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("isLove", isLove);
                analyticsBundle.putInt("type", 1);
                analyticsBundle.putInt("position", position3);
                objArr[0] = analyticsBundle;
                activityRef.runOnWorker(2, objArr);
                break;
            // Like mode 3, but indexes pendingItems by view id and opens through
            // openArticleFromList.
            case 10:
                try {
                    FCTabNeighborActivity.openArticleFromList(activityRef, (Article) activityRef.pendingItems.get(v.getId()));
                    break;
                } catch (Exception e11) {
                    SomoimHelper.logException(e11);
                    break;
                }
            // Builds the profile from a pendingItems Article and passes its groupId instead of a
            // boardId.
            case 11:
                try {
                    int position4 = ((Integer) v.getTag()).intValue();
                    Article article3 = (Article) activityRef.pendingItems.get(position4);
                    UserProfile2 profile3 = new UserProfile2(article3);
                    Bundle analyticsParams3 = new Bundle();
                    analyticsParams3.putString("groupId", article3.groupId);
                    FCTabNeighborActivity.openProfile(activityRef, profile3, analyticsParams3);
                    break;
                } catch (Exception e12) {
                    SomoimHelper.logException(e12);
                    break;
                }
            // Comment-button counterpart of mode 10: raises clickWriteCommentButton, then opens
            // the article.
            case 12:
                try {
                    Article article4 = (Article) activityRef.pendingItems.get(((Integer) v.getTag()).intValue());
                    activityRef.clickWriteCommentButton = true;
                    FCTabNeighborActivity.openArticleFromList(activityRef, article4);
                    break;
                } catch (Exception e13) {
                    SomoimHelper.logException(e13);
                    break;
                }
            // Modes 13 and 14 set sortMode to 2 and 1 and reload; no reset or worker task follows.
            case 13:
                activityRef.sortMode = 2;
                activityRef.reloadData();
                break;
            case 14:
                activityRef.sortMode = 1;
                activityRef.reloadData();
                break;
            // Clears both filters with an empty Lesson and a null interest, then resets and
            // reloads. filterChanged is set only after reloadData returns, and worker task 1 runs
            // last.
            case 15:
                boolean b2 = FCTabNeighborActivity.needsRefresh;
                activityRef.lessonCondition = new Lesson();
                activityRef.interestFilter = null;
                activityRef.resetState();
                activityRef.reloadData();
                activityRef.filterChanged = true;
                activityRef.runOnWorker(1);
                break;
            // Same sequence as mode 15, but sets interestFilter to the id of the tab at the tag
            // index and leaves lessonCondition unchanged.
            case 16:
                try {
                    activityRef.interestFilter = ((Interest) activityRef.tabs.get(((Integer) v.getTag()).intValue())).id;
                    activityRef.resetState();
                    activityRef.reloadData();
                    activityRef.filterChanged = true;
                    activityRef.runOnWorker(1);
                    break;
                } catch (Exception e14) {
                    SomoimHelper.logException(e14);
                    break;
                }
            // Without a neighborhood location4 the user is sent to the location profile screen
            // first. With one, the lesson finder opens on the tapped tab's category with fromType
            // 200.
            case 17:
                try {
                    if (!UserInfo.hasNgLocation4()) {
                        boolean b3 = FCTabNeighborActivity.needsRefresh;
                        activityRef.launch(FCProfileLocation4Activity.createIntent(activityRef, true, null));
                        break;
                    } else {
                        String str3 = ((Interest) activityRef.tabs.get(((Integer) v.getTag()).intValue())).id;
                        Intent intent4 = new Intent(activityRef, FCFindLessonInCategoryActivity.class);
                        intent4.putExtra("currentCategory", str3);
                        intent4.putExtra("fromType", 200);
                        activityRef.launch(intent4);
                        break;
                    }
                } catch (Exception e15) {
                    SomoimHelper.logException(e15);
                    break;
                }
            // Mode 17 without the location check.
            case 18:
                try {
                    String str4 = ((Interest) activityRef.tabs.get(((Integer) v.getTag()).intValue())).id;
                    Intent intent5 = new Intent(activityRef, FCFindLessonInCategoryActivity.class);
                    intent5.putExtra("currentCategory", str4);
                    intent5.putExtra("fromType", 200);
                    activityRef.launch(intent5);
                    break;
                } catch (Exception e16) {
                    SomoimHelper.logException(e16);
                    break;
                }
            // Toggles filterExpanded and reloads so the list is redrawn with it.
            case 19:
                try {
                    activityRef.filterExpanded = !activityRef.filterExpanded;
                    activityRef.reloadData();
                    break;
                } catch (Exception e17) {
                    SomoimHelper.logException(e17);
                    break;
                }
            // Modes 20 and 21 only reload.
            case 20:
                boolean b4 = FCTabNeighborActivity.needsRefresh;
                activityRef.reloadData();
                break;
            case 21:
                boolean b5 = FCTabNeighborActivity.needsRefresh;
                activityRef.reloadData();
                break;
            // Replaces searchCondition with a fresh CarCategoryFilter, then resets, reloads and
            // runs worker task 1. Unlike modes 15 and 16, it leaves filterChanged untouched.
            case 22:
                boolean b6 = FCTabNeighborActivity.needsRefresh;
                activityRef.searchCondition = new CarCategoryFilter();
                activityRef.resetState();
                activityRef.reloadData();
                activityRef.runOnWorker(1);
                break;
            // contextMenuMode is set to 1 before the view is registered and the menu opened, so
            // the value is in place when the menu is built.
            case 23:
                try {
                    activityRef.contextMenuMode = 1;
                    activityRef.registerForContextMenu(v);
                    activityRef.openContextMenu(v);
                    break;
                } catch (Exception e18) {
                    SomoimHelper.logException(e18);
                    break;
                }
            // Tag 1 shows managed dialog 0 and tag 2 dialog 1; other tags do nothing. removeDialog
            // first discards any cached instance, so showDialog builds it afresh.
            case 24:
                int actionType = ((Integer) v.getTag()).intValue();
                if (actionType != 1) {
                    if (actionType != 2) {
                        break;
                    } else {
                        activityRef.removeDialog(1);
                        activityRef.showDialog(1);
                        break;
                    }
                } else {
                    activityRef.removeDialog(0);
                    activityRef.showDialog(0);
                    break;
                }
            // Resets and reloads, then runs worker task 8 instead of 1.
            case 25:
                boolean b7 = FCTabNeighborActivity.needsRefresh;
                activityRef.resetState();
                activityRef.reloadData();
                activityRef.runOnWorker(8);
                break;
            // Here the tag is a URL string. A null tag does nothing, and a non-String tag fails
            // the cast.
            case 26:
                String str5 = (String) v.getTag();
                if (str5 != null) {
                    boolean z3 = FCTabNeighborActivity.needsRefresh;
                    FCWebBrowserActivity.openUrl(activityRef, str5);
                    break;
                } else {
                    break;
                }
            // Any mode not listed, including values above 26, opens the location profile screen.
            default:
                boolean b8 = FCTabNeighborActivity.needsRefresh;
                activityRef.launch(FCProfileLocation4Activity.createIntent(activityRef, true, null));
                break;
        }
    }
}
