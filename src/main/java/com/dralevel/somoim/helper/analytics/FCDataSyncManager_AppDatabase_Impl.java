/*
 * Supplies the database's setup hooks. These are an open delegate, an i_2 over the "events" table
 * with two empty maps, an empty list and set, and a map with one entry.
 */
package com.dralevel.somoim.helper.analytics;

import app.data.AppDatabaseOpenDelegate;

import app.net.NetworkUtils;

import i1.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.net.i_2;

public final class FCDataSyncManager_AppDatabase_Impl extends FCDataSyncManager$AppDatabase {
    @Override
    public final g_2 e() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final i_2 d() {
        // Both maps start empty with capacity zero.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new i_2(this, hashMap, hashMap2, "events");
    }

    @Override
    public final List g(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set k() {
        return new HashSet();
    }

    @Override
    public final Map l() {
        HashMap hashMap = new HashMap();
        // NetworkUtils is the only key, mapped to an immutable empty list.
        hashMap.put(NetworkUtils.class, Collections.EMPTY_LIST);
        return hashMap;
    }
}
