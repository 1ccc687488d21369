/*
 * Routes a click on a row of one of several list adapters to the screen that owns that adapter.
 * Each instance holds an adapter, a payload and a case number, all fixed when it is built. onClick
 * casts the adapter and the payload to the types that case expects, so all three must match or the
 * click throws ClassCastException. Every case whose payload is a group first writes a
 * case-specific number into the group's extraCount, then passes the group to the owner's
 * openEvent, openGroup or openEventActivity. The other cases start a category search, open a
 * lesson article, or log an analytics event before opening a category list.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.base.SectionListAdapter;
import app.model.Article3;
import app.model.Lesson;
import app.model.MoimGroup;
import app.ui.MixedViewAdapter;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

public final class ActionClickListener8 implements View.OnClickListener {
    // Selects which of the bundled click actions runs
    public final int actionKind;
    /**
     * Adapter that built this listener. Its concrete class depends on actionKind: case 0 expects
     * FeedTabAdapter, case 12 expects InterestTabAdapter4, and so on.
     */
    public final SectionListAdapter target;
    /**
     * Item bound to the clicked row. It is a String category for case 0, case 25 and the default
     * case, a Lesson for cases 8 and 19, and a MoimGroup for every other case.
     */
    public final Object payload;
    /**
     * Stores the values without checking that target and payload suit actionKind, so a mismatch
     * only shows up as a ClassCastException on the first click.
     */
    public ActionClickListener8(final SectionListAdapter target, final Object payload, final int actionKind) {
        this.actionKind = actionKind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final void onClick(final View view) {
        // Any actionKind above 28, or any negative one, reaches the default branch, which treats
        // the target as a DrariRexAdapter.
        switch (this.actionKind) {
            case 0:
                final FeedTabAdapter adapter = (FeedTabAdapter)this.target;
                final String category = (String)this.payload;
                final BaseActivity activity = adapter.tabActivity;
                final boolean cond = FCTabFeedActivity.isReady;
                // Opens the category event search for the tapped category with a fixed fromType of
                // 226, launched through the feed activity.
                final Intent i = new Intent(activity, FCFindEventInCategoryActivity.class);
                i.putExtra("currentCategory", category);
                i.putExtra("fromType", 226);
                activity.launch(i);
                break;
            case 1:
                final InterestListAdapter adapter2 = (InterestListAdapter)this.target;
                final MoimGroup group = (MoimGroup)this.payload;
                // The write changes the payload object itself, not a copy, so every holder of this
                // group sees the new extraCount. It is made before openEvent so the opened screen
                // receives the tagged group.
                group.extraCount = 272;
                final FCTabInterestActivity activity2 = adapter2.activity;
                final boolean cond2 = FCTabInterestActivity.needsRefresh;
                // Every case that goes through FCTabInterestActivity passes null and false as the
                // last two openEvent arguments.
                activity2.openEvent(group, null, false);
                break;
            case 2:
                final InterestListAdapter adapter3 = (InterestListAdapter)this.target;
                final MoimGroup group2 = (MoimGroup)this.payload;
                // Same steps as case 1 with a different extraCount value. Cases 3 to 7 follow the
                // same pattern, each with its own adapter type and value.
                group2.extraCount = 273;
                final FCTabInterestActivity activity3 = adapter3.activity;
                final boolean cond3 = FCTabInterestActivity.needsRefresh;
                activity3.openEvent(group2, null, false);
                break;
            case 3:
                final InterestCategoryAdapter adapter4 = (InterestCategoryAdapter)this.target;
                final MoimGroup group3 = (MoimGroup)this.payload;
                group3.extraCount = 38;
                final FCTabInterestActivity activity4 = adapter4.activity;
                final boolean cond4 = FCTabInterestActivity.needsRefresh;
                activity4.openEvent(group3, null, false);
                break;
            case 4:
                final TabInterestAdapter2 adapter5 = (TabInterestAdapter2)this.target;
                final MoimGroup group4 = (MoimGroup)this.payload;
                group4.extraCount = 284;
                final FCTabInterestActivity activity5 = adapter5.activity;
                final boolean cond5 = FCTabInterestActivity.needsRefresh;
                activity5.openEvent(group4, null, false);
                break;
            case 5:
                final InterestTabAdapter3 adapter6 = (InterestTabAdapter3)this.target;
                final MoimGroup group5 = (MoimGroup)this.payload;
                final FCTabInterestActivity activity6 = adapter6.activity;
                final boolean cond6 = FCTabInterestActivity.needsRefresh;
                // Here the extraCount write comes after the activity is read, but it still happens
                // before openEvent, the only call that uses it.
                group5.extraCount = 221;
                activity6.openEvent(group5, null, false);
                break;
            case 6:
                final InterestTabAdapter5 adapter7 = (InterestTabAdapter5)this.target;
                final MoimGroup group6 = (MoimGroup)this.payload;
                final FCTabInterestActivity activity7 = adapter7.activity;
                final boolean cond7 = FCTabInterestActivity.needsRefresh;
                group6.extraCount = 286;
                activity7.openEvent(group6, null, false);
                break;
            case 7:
                final InterestTabAdapter5 adapter8 = (InterestTabAdapter5)this.target;
                final MoimGroup group7 = (MoimGroup)this.payload;
                group7.extraCount = 301;
                final FCTabInterestActivity activity8 = adapter8.activity;
                final boolean cond8 = FCTabInterestActivity.needsRefresh;
                activity8.openEvent(group7, null, false);
                break;
            case 8:
                final TabInterestAdapter2 adapter10 = (TabInterestAdapter2)this.target;
                final Lesson lesson = (Lesson)this.payload;
                final BaseActivity activity10 = adapter10.activity;
                final boolean cond10 = FCTabInterestActivity.needsRefresh;
                // Converts the lesson with toArticle and opens the lesson article screen with the
                // fixed value 305, launched through the adapter's activity.
                activity10.launch(FCLessonArticleActivity.createIntent(activity10, lesson.toArticle(), 305));
                break;
            case 9:
                final InterestListAdapter adapter11 = (InterestListAdapter)this.target;
                final MoimGroup group8 = (MoimGroup)this.payload;
                final FCTabInterestActivity activity11 = adapter11.activity;
                // The flag is set on the activity before openEvent runs, so it is already in place
                // during that call; unlike the other cases, the static needsRefresh is not read.
                activity11.skipViewedRefresh = true;
                group8.extraCount = 302;
                activity11.openEvent(group8, null, false);
                break;
            case 10:
                final InterestSectionAdapter adapter12 = (InterestSectionAdapter)this.target;
                final MoimGroup group9 = (MoimGroup)this.payload;
                group9.extraCount = 1;
                // The host field is cast to the interest activity here, while case 21 casts the
                // same adapter type's host to TabInterestFragment. The case number must therefore
                // match the kind of host the adapter was built with.
                final FCTabInterestActivity activity12 = (FCTabInterestActivity)adapter12.host;
                final boolean cond12 = FCTabInterestActivity.needsRefresh;
                activity12.openEvent(group9, null, false);
                break;
            case 11:
                final MultiViewAdapter adapter13 = (MultiViewAdapter)this.target;
                final MoimGroup group10 = (MoimGroup)this.payload;
                group10.extraCount = 275;
                // Same constraint as case 10: MultiViewAdapter's activity field must hold
                // FCTabInterestActivity for this case and a TabInterestFragment for case 22.
                final FCTabInterestActivity activity13 = (FCTabInterestActivity)adapter13.activity;
                final boolean cond13 = FCTabInterestActivity.needsRefresh;
                activity13.openEvent(group10, null, false);
                break;
            case 12:
                final InterestTabAdapter4 adapter14 = (InterestTabAdapter4)this.target;
                final MoimGroup group11 = (MoimGroup)this.payload;
                group11.extraCount = 272;
                // Cases 12 to 22 repeat cases 1 to 11 one for one, with the same extraCount
                // values, the lesson case and the skip flag. They call the owner reached through
                // the adapter's fragment, host or activity field instead of FCTabInterestActivity.
                adapter14.fragment.openEvent(group11, null, false);
                break;
            case 13:
                final InterestTabAdapter4 adapter15 = (InterestTabAdapter4)this.target;
                final MoimGroup group12 = (MoimGroup)this.payload;
                group12.extraCount = 273;
                adapter15.fragment.openEvent(group12, null, false);
                break;
            case 14:
                final InterestFragmentAdapter adapter16 = (InterestFragmentAdapter)this.target;
                final MoimGroup group13 = (MoimGroup)this.payload;
                group13.extraCount = 38;
                adapter16.fragment.openEvent(group13, null, false);
                break;
            case 15:
                // The host is cast to TabInterestFragment at the call, so a host of any other type
                // throws ClassCastException on click.
                final MoimTabAdapter adapter17 = (MoimTabAdapter)this.target;
                final MoimGroup group14 = (MoimGroup)this.payload;
                group14.extraCount = 284;
                ((TabInterestFragment)adapter17.host).openEvent(group14, null, false);
                break;
            case 16:
                final InvitationAdapter adapter18 = (InvitationAdapter)this.target;
                final MoimGroup group15 = (MoimGroup)this.payload;
                final TabInterestFragment fragment = adapter18.fragment;
                group15.extraCount = 221;
                fragment.openEvent(group15, null, false);
                break;
            case 17:
                final MoimsTrackerAdapter adapter19 = (MoimsTrackerAdapter)this.target;
                final MoimGroup group16 = (MoimGroup)this.payload;
                final TabInterestFragment host = adapter19.host;
                group16.extraCount = 286;
                host.openEvent(group16, null, false);
                break;
            case 18:
                final MoimsTrackerAdapter adapter20 = (MoimsTrackerAdapter)this.target;
                final MoimGroup group17 = (MoimGroup)this.payload;
                group17.extraCount = 301;
                adapter20.host.openEvent(group17, null, false);
                break;
            case 19:
                final MixedViewAdapter adapter21 = (MixedViewAdapter)this.target;
                final Lesson lesson2 = (Lesson)this.payload;
                final TabInterestFragment host2 = (TabInterestFragment)adapter21.host;
                final Article3 article = lesson2.toArticle();
                // The intent is built with the fragment's hosting activity as its Context, and the
                // fragment launches it. getActivity returns null when the fragment is not
                // attached.
                final Activity context = host2.getActivity();
                host2.launch(FCLessonArticleActivity.createIntent(context, article, 305));
                break;
            case 20:
                final InterestTabAdapter4 adapter23 = (InterestTabAdapter4)this.target;
                final MoimGroup group18 = (MoimGroup)this.payload;
                final TabInterestFragment host3 = adapter23.fragment;
                // Mirrors case 9: the flag is set on the fragment before openEvent reads the
                // group.
                host3.skipViewedClusterRefresh = true;
                group18.extraCount = 302;
                host3.openEvent(group18, null, false);
                break;
            case 21:
                final InterestSectionAdapter adapter24 = (InterestSectionAdapter)this.target;
                final MoimGroup group19 = (MoimGroup)this.payload;
                group19.extraCount = 1;
                ((TabInterestFragment)adapter24.host).openEvent(group19, null, false);
                break;
            case 22:
                final MultiViewAdapter adapter25 = (MultiViewAdapter)this.target;
                final MoimGroup group20 = (MoimGroup)this.payload;
                group20.extraCount = 275;
                ((TabInterestFragment)adapter25.activity).openEvent(group20, null, false);
                break;
            case 23:
                final MoimCategoryAdapter adapter26 = (MoimCategoryAdapter)this.target;
                final MoimGroup group21 = (MoimGroup)this.payload;
                // Cases 23 to 28 serve FCDrariRexActivity and DrariRexFragment owners. Their
                // groups are opened with openGroup or openEventActivity, which take the group and
                // false.
                group21.extraCount = 54;
                final FCDrariRexActivity activity21 = adapter26.activity;
                final boolean cond21 = FCDrariRexActivity.isFirstRun;
                activity21.openGroup(group21, false);
                break;
            case 24:
                final MoimTabAdapter2 adapter27 = (MoimTabAdapter2)this.target;
                final MoimGroup group22 = (MoimGroup)this.payload;
                final FCDrariRexActivity activity22 = adapter27.activity;
                final boolean cond22 = FCDrariRexActivity.isFirstRun;
                group22.extraCount = 221;
                activity22.openGroup(group22, false);
                break;
            case 25:
                final DrariRexAdapter2 adapter28 = (DrariRexAdapter2)this.target;
                final String category2 = (String)this.payload;
                final FCDrariRexActivity activity23 = adapter28.activity;
                // Logs the click with a bundle built from 54, then launches the category group
                // search with the same 54 and the tapped category.
                activity23.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(54, null));
                activity23.launch(FCFindGroupInCategoryActivity.createIntent(activity23, category2, 54, null));
                break;
            case 26:
                final DrariRexAdapter2 adapter30 = (DrariRexAdapter2)this.target;
                final MoimGroup group23 = (MoimGroup)this.payload;
                group23.extraCount = 54;
                // Besides the extraCount, this case sets amIMember to "Y" on the group before it
                // is opened.
                group23.amIMember = "Y";
                final FCDrariRexActivity activity25 = adapter30.activity;
                final boolean cond25 = FCDrariRexActivity.isFirstRun;
                activity25.openGroup(group23, false);
                break;
            case 27:
                final CategoryGroupAdapter adapter31 = (CategoryGroupAdapter)this.target;
                final MoimGroup group24 = (MoimGroup)this.payload;
                group24.extraCount = 54;
                adapter31.fragment.openEventActivity(group24, false);
                break;
            case 28:
                final HorizontalGroupAdapter2 adapter32 = (HorizontalGroupAdapter2)this.target;
                final MoimGroup group25 = (MoimGroup)this.payload;
                final DrariRexFragment dataSource = adapter32.dataSource;
                group25.extraCount = 221;
                dataSource.openEventActivity(group25, false);
                break;
            default:
                // Reached for actionKind 29 and any unlisted value, so the target must really be a
                // DrariRexAdapter or the cast throws.
                final DrariRexAdapter adapter33 = (DrariRexAdapter)this.target;
                final String category3 = (String)this.payload;
                final DrariRexFragment fragment2 = adapter33.fragment;
                // Logs the same event and bundle as case 25, then calls the static
                // openCategoryGroups with the fragment and true, where case 25 launches an
                // activity directly.
                fragment2.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(54, null));
                DrariRexFragment.openCategoryGroups(fragment2, category3, true);
                break;
        }
    }
}
