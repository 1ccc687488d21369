/*
 * One-argument function that picks one of many small conversions by caseIndex. These include null
 * checks that return constants, trimming and regex cleanup of strings, header and map-entry
 * formatting, cursor reading, and wrapping part of an input object in a new SwitchedFunction or
 * CaseFunction. Indexes 0 to 28 have their own case. Any other index, including the 29 set by the
 * ImageTransferHelper constructor, reaches the final branch, which only null-checks a Marker and
 * returns Unit.
 */
package app.auth;

import app.check.CharClass;
import app.dispatch.SwitchedFunction;
import app.http.client.ClientConfigBuilder;
import app.net.CharSet;
import kotlin.text.StringsKt;
import app.support.Logger2;
import app.tasks.ImageTransferHelper;
import android.util.Pair;
import kotlin.Unit;
import collections.IntList;
import com.amplifyframework.auth.cognito.helpers.HostedUIHttpHelper;
import com.amplifyframework.core.configuration.AmplifyOutputsData;
import com.google.android.gms.internal.play_billing.e0_2;
import kotlin.coroutines.CoroutineContext;
import formatting.Formatter;
import kotlin.jvm.functions.Function1;
import headers.Header;
import headers.Headers;
import identity.Identifiable;
import kotlinx.coroutines.Job;
import metadata.MetadataFormat;
import pipeline.Block;
import pipeline.Holder;
import pipeline.Marker;
import pipeline.Node;
import pipeline.Request;
import pipeline.Wrapper;
import kotlinx.serialization.json.JsonBuilder;
import sqlite.SqlCursor;
import kotlin.random.Random;
import transport.Transport;

import java.util.Locale;
import java.util.Map;

public final class CaseFunction implements Function1 {
    /**
     * Set once by a constructor and never changed; selects the branch taken in invoke.
     */
    public final int caseIndex;

    public CaseFunction(ImageTransferHelper helper) {
        super();
        // 29 has no case of its own, so this function always takes the final Marker branch.
        this.caseIndex = 29;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.caseIndex) {
            case 0:
                ((String)input).getClass();
                return Boolean.TRUE;
            case 1:
                return HostedUIHttpHelper.a((JsonBuilder)input);
            case 2: {
                return AmplifyOutputsData.Companion.a((JsonBuilder)input);
            }
            case 3: {
                Map.Entry entry = (Map.Entry)input;
                entry.getClass();
                String k = (String)entry.getKey();
                Object v = entry.getValue();
                // A value equal to "true" in any letter case is passed on as null, so ("flag",
                // "TRUE") formats as format("md", "flag", null); other values pass unchanged.
                return MetadataFormat.format("md", k, (String)(StringsKt.equals(((String)v), "true", true) ? null : v));
            }
            case 4: {
                ((ClientConfigBuilder)input).getClass();
                return Unit.INSTANCE;
            }
            case 5: {
                ((ClientConfigBuilder)input).getClass();
                return Unit.INSTANCE;
            }
            case 6: {
                Identifiable providerId = (Identifiable)input;
                providerId.getClass();
                return providerId.getIdentifier();
            }
            case 7: {
                input.getClass();
                // Adds 0x10000 to a random int; int arithmetic wraps, so draws near
                // Integer.MAX_VALUE come out negative.
                return Random.Default.nextInt() + 0x10000;
            }
            case 8: {
                CoroutineContext.Element obj = (CoroutineContext.Element)input;
                // Returns the element only when it is a Job, otherwise null.
                return obj instanceof Job ? (Job)obj : null;
            }
            case 9: {
                ((String)input).getClass();
                return Boolean.TRUE;
            }
            case 10: {
                Header it = (Header)input;
                it.getClass();
                return Headers.DEFAULT.lookup(it.value);
            }
            case 11: {
                Header it = (Header)input;
                it.getClass();
                return it;
            }
            case 12: {
                String parent = (String)input;
                parent.getClass();
                // Each match of Logger2.pattern becomes one space before surrounding whitespace is
                // trimmed.
                return StringsKt.trim(Logger2.pattern.replace(parent, " ")).toString();
            }
            case 13: {
                String value = (String)input;
                value.getClass();
                return StringsKt.trim(value).toString();
            }
            case 14: {
                Map.Entry header = (Map.Entry)input;
                header.getClass();
                // Locale.ROOT keeps lowercasing independent of the default locale, so a key such
                // as "TITLE" does not turn into a dotless-i form under a Turkish default.
                String lowercase = ((String)header.getKey()).toLowerCase(Locale.ROOT);
                lowercase.getClass();
                return new Pair(lowercase, header.getValue());
            }
            case 15: {
                Pair pair = (Pair)input;
                pair.getClass();
                return (CharSequence)pair.first;
            }
            case 16: {
                ((Character)input).getClass();
                CharSet charSet = CharClass.charSet;
                // Always returns 0, whatever the character.
                return 0;
            }
            case 17: {
                ((String)input).getClass();
                return 0;
            }
            case 18: {
                String str = (String)input;
                str.getClass();
                return StringsKt.trim(str).toString();
            }
            case 19: {
                return input;
            }
            case 20: {
                return Unit.INSTANCE;
            }
            case 21: {
                SqlCursor cursor = (SqlCursor)input;
                cursor.getClass();
                // Advances the cursor by one row and returns whether a row was available.
                return cursor.step();
            }
            case 22: {
                SqlCursor cursor = (SqlCursor)input;
                cursor.getClass();
                IntList all = new IntList();
                // Reads column 0 of every remaining row; each long is narrowed to int, keeping
                // only its low 32 bits.
                while (cursor.step()) {
                    all.add((int)cursor.getLong(0));
                }
                return android.support.v4.media.session.b_2.a(all);
            }
            case 23: {
                Transport extra = (Transport)input;
                extra.getClass();
                e0_2 spec = extra.spec();
                spec.getClass();
                // Cases 23, 26 and 27 wrap the extracted spec, block or node in a SwitchedFunction
                // with index 21, 22 or 23 respectively.
                return new SwitchedFunction(21, spec);
            }
            case 24: {
                // Masking with 0xFF maps the signed byte to 0..255 before it becomes decimal text,
                // so (byte) -1 gives "255".
                return String.valueOf((int)(char)(((Byte)input).byteValue() & 0xFF));
            }
            case 25: {
                Formatter formatter = Formatter.INSTANCE;
                Map.Entry param = (Map.Entry)input;
                param.getClass();
                Header key = (Header)param.getKey();
                Header param2 = (Header)param.getValue();
                // Key and value go through the same formatter and are joined as key=value.
                return (String)formatter.format(key) + "=" + ((String)formatter.format(param2));
            }
            case 26: {
                Holder handlerRaw = (Holder)input;
                handlerRaw.getClass();
                Block handler = handlerRaw.block;
                handler.getClass();
                return new SwitchedFunction(22, handler);
            }
            case 27: {
                Request invoke = (Request)input;
                invoke.getClass();
                Node invoker = invoke.node;
                return new SwitchedFunction(23, invoker);
            }
            case 28: {
                Wrapper wrapper = (Wrapper)input;
                wrapper.getClass();
                ImageTransferHelper handler2 = (ImageTransferHelper) wrapper.helper;
                // The new CaseFunction is built through the helper constructor, so it takes the
                // index-29 path.
                return new CaseFunction(handler2);
            }
        }
        ((Marker)input).getClass();
        return Unit.INSTANCE;
    }


    public CaseFunction(int n) {
        super();
        // Any int is accepted; values without a case go to the final Marker branch.
        this.caseIndex = n;
    }
}
