/*
 * Collects separate static helpers that keep no state of their own. They cover a next-run time for
 * WorkManager backoff and windows, parsers that turn profile-file lines into Token values, an HTTP
 * date parser built on findTokenEnd and DatePatterns, and an HMAC over a supplied HashFunction.
 * Put and copy helpers serve smithy Attributes stores, and copyInstancesInto relies on
 * getRequiredInstance. The remaining methods bind user images and labels into views, resize a
 * RecyclerView item, interleave strings and mix int hashes.
 */
package utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.libs.glide.FCGlide;

import kotlin.jvm.functions.Function0;

import aws.smithy.kotlin.runtime.hashing.HashFunctionKt;
import app.attributes.AttributeBag;
import app.model.UserInfo;
import kotlin.text.StringsKt;
import app.util.ImageRequest;
import com.dralevel.somoim.helper.FCLog;

import checks.Preconditions;

import dates.DatePatterns;


import aws.smithy.kotlin.runtime.auth.awscredentials.CloseableCredentialsProvider;

import app.core.AppContext;

import androidx.recyclerview.widget.RecyclerView;

import aws.sdk.kotlin.runtime.config.profile.FileLine;
import aws.sdk.kotlin.runtime.config.profile.TextKt;
import aws.sdk.kotlin.runtime.config.profile.Token;

import resolver.ResolverAdapter;

import androidx.work.BackoffPolicy;

import aws.sdk.kotlin.services.s3.model.RequestPayer;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import engine.ResolverEngine;

import errors.ErrorReporter;

import okhttp3.internal.Util;

import kotlin.Pair;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.collections.AttributeKey;
import aws.smithy.kotlin.runtime.collections.MutableAttributes;
import aws.smithy.kotlin.runtime.collections.AttributesKt;

import aws.smithy.kotlin.runtime.hashing.HashFunction;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Utils
{
  /**
   * Checks four cases in order. First, when nextWindowFlex is not Long.MAX_VALUE and
   * currentWindowEndMet is true, it returns nextWindowFlex, raised to start + 900000 if
   * currentInitialDelayMet is nonzero. Otherwise skipCurrentWindow adds a capped backoff, and
   * otherwise currentWindowEndMet schedules from the window spans. Failing all of these, a start
   * of -1 gives Long.MAX_VALUE and any other start adds currentWindowSpex.
   */
  public static long computeNextAttempt(
          boolean skipCurrentWindow, int stopReason, BackoffPolicy backoffPolicy, long backoffDelayDuration,
          long currentWindowStartMillis, int currentInitialDelayMet, boolean currentWindowEndMet,
          long currentWindowSpex, long currentWindowFlex, long nextWindowSpex, long nextWindowFlex) {
    if(nextWindowFlex != Long.MAX_VALUE && currentWindowEndMet) {
      if(currentInitialDelayMet != 0) {
        long earliest = currentWindowStartMillis + 900000L;
        if(nextWindowFlex < earliest) {
          return earliest;
        }
      }
      return nextWindowFlex;
    }

    if(skipCurrentWindow) {
      long delay;
      if(backoffPolicy == BackoffPolicy.LINEAR) {
        // Linear backoff scales with stopReason: a delay of 30000 with stopReason 3 gives 90000.
        delay = backoffDelayDuration * stopReason;
      } else {
        // Exponential backoff doubles per step in floating point via Math.scalb: 30000 with
        // stopReason 3 gives 30000 * 2^2 = 120000.
        delay = (long) Math.scalb(backoffDelayDuration, stopReason - 1);
      }
      // Both kinds are capped at 18000000, so exponential with stopReason 20 still adds only
      // 18000000.
      return currentWindowStartMillis + (delay > 18000000L ? 18000000L : delay);
    }

    if(currentWindowEndMet) {
      long nextTime;
      if(currentInitialDelayMet == 0) {
        nextTime = currentWindowStartMillis + currentWindowSpex;
      } else {
        nextTime = currentWindowStartMillis + nextWindowSpex;
      }
      // With the initial delay unmet and currentWindowFlex differing from nextWindowSpex, the gap
      // is added: start 1000, currentWindowSpex 500, nextWindowSpex 300 and currentWindowFlex 100
      // give 1500 + 200 = 1700.
      if(currentWindowFlex != nextWindowSpex && currentInitialDelayMet == 0) {
        return nextWindowSpex - currentWindowFlex + nextTime;
      }
      return nextTime;
    }

    if(currentWindowStartMillis == -1L) {
      return Long.MAX_VALUE;
    }

    return currentWindowStartMillis + currentWindowSpex;
  }



  /**
   * Returns a continuation only for a line that starts with whitespace, has non-blank text after
   * that first character and follows a property with a non-empty value; it holds the fully trimmed
   * text. An empty line makes StringsKt.first throw NoSuchElementException.
   */
  public static final Token.Continuation parseIdentifier(FileLine repository, Token.Property folder) {
    repository.getClass();
    String text = repository.getContent();
    if(kotlin.text.CharsKt.isWhitespace(StringsKt.first(text))) {
      if(!StringsKt.isBlank(text.substring(1)) && folder != null && folder.getValue().length() != 0) {
        return new Token.Continuation(StringsKt.trim(text).toString());
      }
    }

    return null;
  }




  // Returns the first index from start whose character is a delimiter (delimiter true) or a non-delimiter (delimiter false).
  public static int findTokenEnd(int start, int end, String input, boolean delimiter) {
    // Token characters are digits, ASCII letters, ':', control characters other than tab, and
    // anything from 127 up; everything else is a delimiter. If no match is found, end is returned.
    // For example, findTokenEnd(0, 7, "  12:30", false) gives 2.
    while(start < end) {
      char ch = input.charAt(start);
      if((ch < 32 && ch != 9 || ch >= 127 || '0' <= ch && ch < 58 || 'a' <= ch && ch < '{' || 'A' <= ch && ch < '[' || ch == 58) == !delimiter) {
        return start;
      }

      ++start;
    }

    return end;
  }


  /**
   * Loads the marshalled bytes into a fresh Parcel and rewinds it to position 0 so the creator
   * reads from the start. The Parcel is recycled after the object is built. The creator's result
   * must be a SafeParcelable, or the cast throws ClassCastException.
   */
  public static SafeParcelable unmarshallParcelable(byte[] bytes, Parcelable.Creator c) {
    com.google.android.gms.common.internal.Preconditions.checkNotNull(c);
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    parcel.setDataPosition(0);
    SafeParcelable obj = (SafeParcelable) c.createFromParcel(parcel);
    parcel.recycle();
    return obj;
  }


  public static RequestPayer fromName(String name) {
    RequestPayer result;
    // "requester" maps to the shared RequestPayer.Requester.INSTANCE, and any other name gets a new
    // RequestPayer.SdkUnknown. A null name throws NullPointerException.
    if (name.equals("requester")) {
      result = RequestPayer.Requester.INSTANCE;
    } else {
      result = new RequestPayer.SdkUnknown(name);
    }
    return result;
  }


  /**
   * Throws IllegalStateException with "No instance for " plus the key when getOrNull gives null;
   * the null return is never reached, because that helper always throws.
   */
  public static final Object getRequiredInstance(Attributes payload, AttributeKey key) {
    payload.getClass();
    key.getClass();
    Object instance = payload.getOrNull(key);
    if (instance != null) {
      return instance;
    } else {
      Preconditions.throwIllegalStateWrapped(key, "No instance for ");
      return null;
    }
  }

  /**
   * Rounds a positive quotient up: (7, 2) gives 3 and (6, 3) gives 2. A zero numerator or divisor
   * returns 0 without dividing.
   */
  public static int ceilDiv(int paramInt1, int paramInt2) {
    if (paramInt1 != 0 && paramInt2 != 0) {
      if (paramInt2 == 1) return paramInt1;
      return (paramInt1 % paramInt2 == 0) ? (paramInt1 / paramInt2) : (paramInt1 / paramInt2 + 1);
    }
    return 0;
  }

  /**
   * Computes an HMAC with the HashFunction that algorithm supplies. A key longer than the block
   * size is hashed first, then the key is zero-padded to the block size. The first digest covers
   * key XOR 0x36 plus the message. The same digest object then covers key XOR 0x5C plus that inner
   * hash, and this second result is returned.
   */
  public static final byte[] hmac(byte[] key, byte[] message, Function0 algorithm)
  {
    key.getClass();
    algorithm.getClass();

    HashFunction digest = (HashFunction) algorithm.invoke();
    digest.getClass();

    int blockSize = digest.getBlockSizeBytes();
    if (key.length > blockSize) {
      key = HashFunctionKt.hash(digest, key);
    }

    // Also runs after hashing: with a 64-byte block, a 20-byte hashed key gains 44 zero bytes.
    if (key.length < blockSize) {
      key = Arrays.copyOf(key, blockSize);
    }

    int keyLen = key.length;
    byte[] innerKey = new byte[keyLen];
    for (int i = 0; i < keyLen; i++) {
      innerKey[i] = (byte) (key[i] ^ 0x36);
    }

    byte[] outerKey = new byte[key.length];
    for (int j = 0; j < outerKey.length; j++) {
      outerKey[j] = (byte) (key[j] ^ 0x5C);
    }

    digest.update(innerKey, 0, innerKey.length);
    digest.update(message, 0, message.length);
    byte[] hash = digest.digest();

    digest.update(outerKey, 0, outerKey.length);
    digest.update(hash, 0, hash.length);
    byte[] result = digest.digest();

    return result;
  }


  /**
   * Wraps engine in a ResolverAdapter, so closing the returned provider closes the engine.
   */
  public static final CloseableCredentialsProvider toResolver(ResolverEngine engine) {
    return new ResolverAdapter(engine);
  }


  /**
   * Overwrites any value already in store. A key whose value is missing makes getRequiredInstance
   * throw partway through, and the keys copied before it stay in store.
   */
  public static final void copyInstancesInto(MutableAttributes store, Attributes payload) {
    store.getClass();
    payload.getClass();
    Iterator iterator = payload.getKeys().iterator();

    while(iterator.hasNext()) {
      AttributeKey key = (AttributeKey)iterator.next();
      key.getClass();
      store.set(key, getRequiredInstance(payload, key));
    }

  }


  /**
   * Alternates characters, starting with firstStr, which must equal secondStr in length or be one
   * longer: ("ace", "bd") gives "abcde". Other lengths, such as ("a", "bc"), go to
   * ErrorReporter.throwInvalidArgument.
   */
  public static String interleave(String firstStr, String secondStr) {
    int diff = firstStr.length() - secondStr.length();
    if(diff >= 0 && diff <= 1) {
      StringBuilder builder = new StringBuilder(firstStr.length() + secondStr.length());

      for(int i = 0; i < firstStr.length(); ++i) {
        builder.append(firstStr.charAt(i));
        if(secondStr.length() > i) {
          builder.append(secondStr.charAt(i));
        }
      }

      return builder.toString();
    } else {
      ErrorReporter.throwInvalidArgument("Invalid input received");
      return null;
    }
  }

  public static final MutableAttributes createRegistry() {
    return AttributesKt.mutableAttributes();
  }



  /**
   * Scans the first length characters as delimiter-separated tokens. Each token fills the first
   * still-unset field among time, day of month, month and year, in that priority. Missing or
   * out-of-range fields, or a year below 1601 after two-digit expansion, go to
   * ErrorReporter.throwInvalidArgument. Otherwise the fields become UTC milliseconds.
   */
  public static long parseHttpDate(int length, String input) {
    int pos = findTokenEnd(0, length, input, false);
    Matcher matcher = DatePatterns.TIME.matcher(input);
    int year = -1;
    int hour = -1;
    int dayOfMonth = -1;
    int month = -1;
    int minute = -1;
    int second = -1;

    while(pos < length) {
      int tokenEnd = findTokenEnd(pos + 1, length, input, true);
      // Confines matching to the current token, so matches() must cover the whole token.
      matcher.region(pos, tokenEnd);
      // Each field is filled only once; a second time-like token skips this branch but may still
      // match a later pattern.
      if(hour == -1 && matcher.usePattern(DatePatterns.TIME).matches()) {
        hour = Integer.parseInt(matcher.group(1));
        minute = Integer.parseInt(matcher.group(2));
        second = Integer.parseInt(matcher.group(3));
      } else if(dayOfMonth == -1 && matcher.usePattern(DatePatterns.DAY_OF_MONTH).matches()) {
        dayOfMonth = Integer.parseInt(matcher.group(1));
      } else if(month == -1 && matcher.usePattern(DatePatterns.MONTH).matches()) {
        Pattern monthPattern = DatePatterns.MONTH;
        String monthName = matcher.group(1);
        Locale locale = Locale.US;
        monthName.getClass();
        locale.getClass();

        String str = monthName.toLowerCase(locale);
        str.getClass();
        String pattern = monthPattern.pattern();
        pattern.getClass();
        int index = StringsKt.indexOf(pattern, str, 0, false);
        // The month number is the lowercased name's position within the MONTH pattern's own text,
        // divided by 4, so that text's layout decides the result.
        month = index / 4;
      } else if(year == -1 && matcher.usePattern(DatePatterns.YEAR).matches()) {
        year = Integer.parseInt(matcher.group(1));
      }

      ++tokenEnd;
      pos = findTokenEnd(tokenEnd, length, input, false);
    }

    // Two-digit years expand: 94 gives 1994 and 5 gives 2005. An unset year stays -1 and fails the
    // 1601 check.
    if(70 <= year && year < 100) {
      year += 1900;
    }

    if(0 <= year && year < 70) {
      year += 2000;
    }

    if(year < 1601) {
      ErrorReporter.throwInvalidArgument("Failed requirement.");
      return 0L;
    } else if(month != -1) {
      if(1 <= dayOfMonth && dayOfMonth < 32) {
        if(hour >= 0 && hour < 24) {
          if(minute >= 0 && minute < 60) {
            if(second >= 0 && second < 60) {
              // The calendar is non-lenient, so an impossible date such as day 31 in a 30-day
              // month makes getTimeInMillis throw IllegalArgumentException instead of rolling
              // over.
              Calendar calendar = new GregorianCalendar(Util.UTC);
              calendar.setLenient(false);
              // Field numbers are Calendar constants: 1 is YEAR, 2 is the zero-based MONTH (hence
              // month - 1), 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND and 14
              // MILLISECOND.
              calendar.set(1, year);
              calendar.set(2, month - 1);
              calendar.set(5, dayOfMonth);
              calendar.set(11, hour);
              calendar.set(12, minute);
              calendar.set(13, second);
              calendar.set(14, 0);
              return calendar.getTimeInMillis();
            } else {
              ErrorReporter.throwInvalidArgument("Failed requirement.");
              return 0L;
            }
          } else {
            ErrorReporter.throwInvalidArgument("Failed requirement.");
            return 0L;
          }
        } else {
          ErrorReporter.throwInvalidArgument("Failed requirement.");
          return 0L;
        }
      } else {
        ErrorReporter.throwInvalidArgument("Failed requirement.");
        return 0L;
      }
    } else {
      ErrorReporter.throwInvalidArgument("Failed requirement.");
      return 0L;
    }
  }




  /**
   * Returns a property only for a line that does not start with whitespace, passes
   * com.bumptech.glide.d_2.h and lies inside a section. Inline comments are stripped from the
   * value only. An empty line throws from StringsKt.first.
   */
  public static final Token.Property parseHeaderPair(FileLine repository, Token.Section section) {
    repository.getClass();
    String text = repository.getContent();
    if(!kotlin.text.CharsKt.isWhitespace(StringsKt.first(text)) && com.bumptech.glide.d_2.h(text) && section != null) {
      Pair pair = TextKt.splitProperty(text);

      String key = (String) pair.getFirst();
      String value = (String) pair.getSecond();
      value.getClass();
      value = TextKt.stripInlineComments(value);
      return new Token.Property(key, value);
    } else {
      return null;
    }
  }



  /**
   * An existing entry is never replaced, yet a null value throws NullPointerException even when
   * key is present.
   */
  public static final void putIfAbsent(MutableAttributes store, AttributeKey key, Object value) {
    store.getClass();
    key.getClass();
    value.getClass();
    if(!store.contains(key)) {
      store.set(key, value);
    }

  }

  /**
   * Skips a null value silently, where putIfAbsent rejects it.
   */
  public static final void putIfAbsentNotNull(AttributeBag bag, AttributeKey key, Object value) {
    bag.getClass();
    key.getClass();
    if(value != null) {
      putIfAbsent(bag, key, value);
    }
  }


  /**
   * Does nothing unless userId and ivPicture are both non-null. When userId equals the current
   * UserInfo fcid, the image comes from AppContext.selfProfileDrawable; otherwise imageRequest is
   * loaded through FCGlide. The delete button is shown either way, and it gets position as its tag
   * only when a listener is given.
   */
  public static void bindThumbnail(String userId, ImageRequest imageRequest, ImageView ivPicture, Button btnDel, int position, View.OnClickListener clickListener) {
    if(userId != null && ivPicture != null) {
      if(userId.equals(UserInfo.getInstance().fcid)) {
        ivPicture.setImageDrawable(AppContext.selfProfileDrawable());
        if(btnDel != null) {
          btnDel.setVisibility(View.VISIBLE);
        }
      } else {
        FCGlide.showImage(imageRequest, ivPicture);
        if(btnDel != null) {
          btnDel.setVisibility(View.VISIBLE);
        }
      }

      if(btnDel != null && clickListener != null) {
        btnDel.setTag(position);
        btnDel.setOnClickListener(clickListener);
      }

    }
  }



  /**
   * Unlike putIfAbsent, this overwrites an existing value; only a null value is skipped.
   */
  public static final void putIfNotNull(MutableAttributes store, AttributeKey key, Object value) {
    store.getClass();
    key.getClass();
    if(value != null) {
      store.set(key, value);
    }

  }


  /**
   * percent is a fraction of screen width: 0.8 on 1080 px gives 864. The view's params must be
   * RecyclerView.LayoutParams, and any failure is logged, not thrown.
   */
  public static void setWidthFraction(Context context, View view, float percent) {
    try {
      int width = (int)((float) context.getResources().getDisplayMetrics().widthPixels * percent);
      ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
      layoutParams.width = width;
      view.setLayoutParams(layoutParams);
    } catch (Exception e) {
      FCLog.exLog(e);
    }
  }



  /**
   * Sets the label only when userId is non-null, and it clears the click listener for the current
   * UserInfo fcid; for other users, any listener already set stays.
   */
  public static void bindLabel(String userId, String label, TextView tvLabel) {
    if(userId != null) {
      tvLabel.setText(label);
      if(userId.equals(UserInfo.getInstance().fcid)) {
        tvLabel.setOnClickListener(null);
      }

    }
  }


  /**
   * Multiplies, rotates left 15 bits, then multiplies again. The long products are cut back to
   * int, which keeps the low 32 bits just as int overflow would. mixHash(0) returns 0.
   */
  public static int mixHash(int value) {
    int firstShift = (int)((long)value * -862048943L);
    int rotated = Integer.rotateLeft(firstShift, 15);
    return (int)((long)rotated * 461845907L);
  }


  /**
   * Returns a sub-property only for an indented line under a property whose value is empty, and
   * only when com.bumptech.glide.d_2.h accepts the text once its leading whitespace is removed.
   * The pair is split from the untrimmed line. parseIdentifier needs a non-empty value, so an
   * indented line fits at most one of the two.
   */
  public static final Token.SubProperty parseNamePair(FileLine repository, Token.Property folder) {
    repository.getClass();
    String text = repository.getContent();
    if(kotlin.text.CharsKt.isWhitespace(StringsKt.first(text))) {
      int length = text.length();
      int index = 0;
      CharSequence trimmed;
      while(true) {
        if(index >= length) {
          trimmed = "";
          break;
        }
        if(!kotlin.text.CharsKt.isWhitespace(text.charAt(index))) {
          trimmed = text.subSequence(index, text.length());
          break;
        }
        index++;
      }

      if(com.bumptech.glide.d_2.h(trimmed.toString()) && folder != null && folder.getValue().length() <= 0) {
        Pair pair = TextKt.splitProperty(text);
        return new Token.SubProperty((String) pair.getFirst(), (String) pair.getSecond());
      }
      return null;
    }

    return null;
  }
}
