// Stand-in for Firebase encoders' DataEncoder (com.google.firebase.encoders.DataEncoder, firebase-encoders): carries the JSON encoder configuration.
package com.google.firebase.encoders;

public class DataEncoder {
    public final Object config;

    public DataEncoder(Object config) {
        this.config = config;
    }
}
