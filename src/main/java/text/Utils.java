/*
 * Static helpers with no shared state: string building, hash combining, logging, copying a JSON
 * int into ContentValues, filling an attribute bag from a client config, and small factories for
 * maps, descriptor lists and results. Several of them mutate the builders or lists they are given,
 * rather than copying them.
 */
package text;

import feed.FeedLove;

import android.content.ContentValues;
import android.util.Log;

import app.attributes.AttributeBag;

import app.dispatch.ConfigProvider;

import model.LocationInfo;

import support.MainThreadTask;
import app.support.TaggedHelper;

import app.util.AppHelper;
import app.util.GroupChatCrypt;

import com.google.firebase.encoders.proto.Protobuf;

import bytes.ByteSource;

import options.DefaultOptions;

import callbacks.DialogCallback;

import token.TokenResult;
import token.TokenSource;

import provider.ProviderKeys;

import repository.CategoryRepository;

import config.AppBarLayoutParams;
import config.ClientConfig;

import schema.descriptor.Flushable;
import schema.descriptor.ListFieldDescriptor;
import schema.descriptor.SdkFieldDescriptor;

import aws.smithy.kotlin.runtime.collections.AttributesKt;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Utils {
    /**
     * The whole builder is logged, so any text the caller already put in sb comes before the
     * message.
     */
    public static void appendExceptionMessage(Exception exception, StringBuilder sb) {
        sb.append(exception.getMessage());
        AppHelper.logError(sb.toString());
    }

    /**
     * Logs str followed by i under tag str2; for example ("count=", 3, "Tag") logs "count=3".
     */
    public static void logDebugWithIndex(String str, int i, String str2) {
        Log.d(str2, new StringBuilder(str).append(i).toString());
    }

    /**
     * json.getInt throws JSONException if key str is missing or not numeric; the value is stored
     * under key str2.
     */
    public static void putIntegerFromJson(JSONObject json, String str, ContentValues contentValues, String str2) throws JSONException {
        contentValues.put(str2, Integer.valueOf(json.getInt(str)));
    }

    public static void applyConfigParams(AppBarLayoutParams aop, AttributeBag attributeBag, ConfigProvider bindable) {
        AttributeKey<String> primaryKey = DialogCallback.KEY_PRIMARY;
        ClientConfig clientConfig = aop.config;
        AttributesKt.putIfAbsentNotNull(attributeBag, primaryKey, null);
        AttributesKt.putIfAbsentNotNull(attributeBag, DialogCallback.KEY_SECONDARY, null);
        // The putIfAbsent calls leave existing bag entries in place, so values the caller set
        // earlier win over the config.
        AttributesKt.putIfAbsent(attributeBag, CategoryRepository.KEY_USER_POOL, clientConfig.userPoolId);
        AttributesKt.putIfAbsent(attributeBag, CategoryRepository.KEY_IDENTITY_POOL, clientConfig.identityPoolId);
        AttributeKey providerKey = ProviderKeys.PROVIDER;
        String region = clientConfig.region;
        // The same region value goes under both the provider key and the app id key.
        AttributesKt.putIfAbsentNotNull(attributeBag, providerKey, region);
        AttributesKt.putIfAbsentNotNull(attributeBag, MainThreadTask.KEY_APP_ID, region);
        AttributesKt.putIfAbsent(attributeBag, MainThreadTask.KEY_SOURCE, "cognito-idp");
        AttributesKt.putIfAbsent(attributeBag, MainThreadTask.KEY_REGION, clientConfig.endpoint);
        // Called last, once the bag has been filled.
        bindable.bindAfter(new DefaultOptions());
    }

    public static int combineHashInt(int value, int i, int i2) {
        // Integer.hashCode returns the value itself, so (5, 1, 31) gives (5+1)*31 = 186; large
        // products wrap.
        return (Integer.hashCode(value) + i) * i2;
    }

    public static int combineHashLong(long value, int i, int i2) {
        // Long.hashCode folds the high and low 32 bits by XOR; for a small value such as 2, (2, 0,
        // 31) gives 62.
        return (Long.hashCode(value) + i) * i2;
    }

    public static int combineHashString(String str, int i, int i2) {
        // str must not be null.
        return (str.hashCode() + i) * i2;
    }

    public static int sizeOf(ArrayList arrayList) {
        // The set is created and discarded; the result is only the list's size.
        new LinkedHashSet();
        return arrayList.size();
    }

    public static ByteSource createFromBytes(FeedLove feedLove, byte[] bytes) {
        return new ByteSource(bytes);
    }

    public static ClassCastException castFailure(Object obj) {
        // getClass dereferences obj, so a null argument throws NullPointerException. Otherwise the
        // exception is returned, not thrown, and the caller must throw it.
        obj.getClass();
        return new ClassCastException();
    }

    public static ClassCastException castFailureIterator(Iterator it) {
        // Consumes one element; an exhausted iterator throws NoSuchElementException instead.
        it.next().getClass();
        return new ClassCastException();
    }

    public static Object getFromEnd(int i, ArrayList arrayList) {
        // i counts back from the end: 1 is the last element, and 0 or anything above size throws
        // IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - i);
    }

    public static String concatIntString(int i, String str) {
        // The number follows the text: (7, "id") gives "id7".
        return new StringBuilder(str).append(i).toString();
    }

    public static String appendInt(int i, StringBuilder sb) {
        // Mutates the caller's builder and returns its entire contents, not just the number.
        sb.append(Integer.toString(i));
        return sb.toString();
    }

    public static String concatWithChar(String str, char c, String str2) {
        // ("a", ':', "b") gives "a:b".
        return str + c + str2;
    }

    public static String concatStringChar(String str, String str2, char c) {
        return new StringBuilder(str).append(str2).append(c).toString();
    }

    public static String formatError(String str, String str2, Exception exception) {
        // The exception's toString sits between the two strings.
        return new StringBuilder(str).append(exception).append(str2).toString();
    }

    public static String concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String appendStringChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Both builders are mutated: with sb "x", str "y", sb2 "[" and str2 "]", the result is "[xy]"
     * and sb holds "xy".
     */
    public static String appendAndCopy(StringBuilder sb, String str, StringBuilder sb2, String str2) {
        sb.append(str);
        sb2.append(sb.toString());
        return sb2.append(str2).toString();
    }

    public static StringBuilder newBuilder3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static StringBuilder newBuilder5(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static StringBuilder appendAndReset(StringBuilder sb, String str, char c, StringBuilder sb2, String str2) {
        sb.append(str);
        sb.append(c);
        sb2.append(sb.toString());
        // Flushes sb plus str and c into sb2, then returns a fresh builder starting with str2 for
        // the caller to continue.
        return new StringBuilder(str2);
    }

    public static HashMap singletonMap(Class cls, Protobuf config) {
        // Returns a mutable one-entry map.
        HashMap hashMap = new HashMap();
        hashMap.put(cls, config);
        return hashMap;
    }

    public static Map unmodifiableCopy(HashMap hashMap) {
        // Copies first, so later changes to hashMap do not show through the returned view.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static TaggedHelper newListWith(SdkFieldDescriptor descriptor) {
        TaggedHelper helper = new TaggedHelper(16);
        helper.addWithIndex(descriptor);
        return helper;
    }

    public static TaggedHelper newListWith2(SdkFieldDescriptor descriptor, SdkFieldDescriptor descriptor2) {
        TaggedHelper helper = new TaggedHelper(16);
        // descriptor is added before descriptor2.
        helper.addWithIndex(descriptor);
        helper.addWithIndex(descriptor2);
        return helper;
    }

    public static LocationInfo addAndReturnNew(ArrayList arrayList, LocationInfo locationInfo) {
        // Appends the given info and returns a new LocationInfo for the caller to fill next.
        arrayList.add(locationInfo);
        return new LocationInfo();
    }

    public static Flushable wrapAndCall(TaggedHelper helper, TokenSource tokenSource) {
        // The helper is wrapped in a ListFieldDescriptor, and whatever readToken returns is passed
        // back.
        return tokenSource.readToken(new ListFieldDescriptor(helper));
    }

    public static TokenResult initAndReturn(GroupChatCrypt crypt, String str) {
        // parseEncoded runs only for its effect on crypt; the TokenResult returned is newly
        // constructed, not taken from the parse.
        crypt.parseEncoded(str);
        return new TokenResult();
    }
}
