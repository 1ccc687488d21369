// Stand-in for Firebase encoders' JsonDataEncoderBuilder (com.google.firebase.encoders.json.JsonDataEncoderBuilder, firebase-encoders-json): the encoders per type and the fallback.
package com.google.firebase.encoders.json;

import java.util.HashMap;
import java.util.Map;

public class JsonDataEncoderBuilder {
    public final Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
