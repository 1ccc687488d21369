// Stand-in for com.google.android.gms.auth.api.signin.internal.Storage (play-services-auth): the
// signed-in account and sign-in options kept in the app's own shared preferences, read and
// written under one lock.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Storage {

    private static final Lock instanceLock = new ReentrantLock();

    private static Storage instance;

    public final Lock lock = new ReentrantLock();

    public final SharedPreferences prefs;

    private String defaultAccount;

    Storage(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static Storage getInstance(Context context) {
        instanceLock.lock();
        try {
            if (instance == null) {
                instance = new Storage(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /** The key of a value stored per account: prefix, a colon, then the account name. */
    public static String prefixedKey(String prefix, String suffix) {
        return prefix + ":" + suffix;
    }

    /** Reads the default account's name into memory; null when none is stored. */
    public String readDefaultAccount() {
        defaultAccount = getFromStore("defaultGoogleSignInAccount");
        return defaultAccount;
    }

    public String getFromStore(String key) {
        lock.lock();
        try {
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    public void saveToStore(String key, String value) {
        lock.lock();
        try {
            prefs.edit().putString(key, value).apply();
        } finally {
            lock.unlock();
        }
    }
}
