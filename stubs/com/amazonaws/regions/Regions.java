// Stand-in for com.amazonaws.regions.Regions (AWS SDK for Android): the regions the app names.
package com.amazonaws.regions;

public enum Regions {
    AP_NORTHEAST_1("ap-northeast-1"),
    AP_NORTHEAST_2("ap-northeast-2");

    private final String mName;

    Regions(String name) {
        mName = name;
    }
}
