package com.amplifyframework.storage.s3;

import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ChatIdMap;
import app.state.PagedListState;
import app.util.SomoimHelper;

/**
 * Hands lists built by a screen's loader over to the screen on the UI thread; kind picks the
 * screen. Kind 3: FCKeepGroupEventActivity gets its kept events, their groups and, when given, the
 * attending members per event. Kind 4: FCTabFeedActivity's category state (first is the category
 * key) gets one more page of events and their groups; FeedTabRunnable redraws afterwards.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public b_2(Object target, Object first, Object second, Object third, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 3: {
                    FCKeepGroupEventActivity activity = (FCKeepGroupEventActivity) target;
                    activity.keepEvents = (ArrayList) first;
                    activity.eventHolder = (ChatIdMap) second;
                    // A null map (the first load) keeps the member lists already shown.
                    if (third != null) {
                        activity.eventStates = (HashMap) third;
                    }
                    activity.reloadData();
                    break;
                }
                case 4: {
                    FCTabFeedActivity activity = (FCTabFeedActivity) target;
                    PagedListState state = activity.feedStateMap == null ? null
                            : (PagedListState) activity.feedStateMap.get((String) first);
                    // A category without a state (the map was rebuilt meanwhile) drops the page.
                    if (state == null) {
                        break;
                    }
                    state.items.addAll((ArrayList) second);
                    state.requestState.putAll((ChatIdMap) third);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
