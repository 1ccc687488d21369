/*
 * Packs many one-argument callbacks into one Function1. The constructor stores a kind number and a
 * target object, and invoke switches on the kind, casting the target and the argument to whatever
 * that case expects. The cases copy fields between objects, add non-null request fields as named
 * parameters, run cleanup on completion, format hex and filter map entries. A kind paired with a
 * target of the wrong type throws ClassCastException only when invoke runs.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

import aws.sdk.kotlin.runtime.ConfigurationException;
import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.GetRoleCredentialsRequest;

import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.auth.cognito.RealAWSCognitoAuthPlugin;
import com.amplifyframework.core.Action;
import com.amplifyframework.statemachine.codegen.states.AuthState;
import com.google.android.gms.internal.play_billing.e0_2;

import aws.sdk.kotlin.services.s3.model.UploadPartRequest;
import aws.sdk.kotlin.services.s3.model.AbortMultipartUploadRequest;
import aws.sdk.kotlin.services.s3.model.ListObjectsV2Request;
import aws.sdk.kotlin.services.s3.model.CompleteMultipartUploadRequest;

import e7.f_2;

import app.net.g_2;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.ExceptionsKt;

import k3.r_2;

import app.support.n_2;

import app.net.v_2;

import kotlin.Unit;

import q7.i_2;

import ri.d_2;

import app.sync.support.s_2;

import t7.j;

import u7.h_2;

import v6.o_2;

public final class SwitchedFunction
  implements Function1
{
  public final int kind;
  public final Object target;
  
  public SwitchedFunction(d_2 paramResultHolder, ri.c_2 paramCallback)
  {
    // This constructor always sets kind 20, so invoke treats the target as a d_2 and calls h(null)
    // on it for any throwable passed in.
    kind = 20;
    target = paramResultHolder;
  }
  
  // The kind selects which of the bundled callbacks runs.
  public final Object invoke(Object paramObject)
  {
    Object localObject1 = target;
    // Any kind without its own case, such as 23 or a negative number, goes to the default branch.
    switch (kind)
    {
    // Copies fields a, b, c and d from the target onto the argument and returns Unit.
    default: 
    {
      u7.i_2 localSource = (u7.i_2)localObject1;
      h_2 localDestination = (h_2)paramObject;
      // getClass() here and in later cases acts only as a null check: a null argument throws
      // NullPointerException before any field is written.
      localDestination.getClass();
      localDestination.a = localSource.a;
      localDestination.b = localSource.b;
      localDestination.c = localSource.c;
      localDestination.d = localSource.d;
      return Unit.INSTANCE;
    }
    case 22: 
    {
      u7.b_2 localSource = (u7.b_2)localObject1;
      u7.a_2 localDestination = (u7.a_2)paramObject;
      localDestination.getClass();
      localSource.getClass();
      localDestination.a = localSource.a;
      localDestination.b = localSource.b;
      localDestination.c = localSource.c;
      localDestination.d = localSource.d;
      localDestination.e = localSource.e;
      return Unit.INSTANCE;
    }
    case 21: 
    {
      e0_2 localSource = (e0_2)localObject1;
      j localDestination = (j)paramObject;
      localDestination.getClass();
      // Field b is copied directly, but c and d are passed to the d method on the destination's a
      // and c fields rather than assigned.
      u7.j localFirst = (u7.j)localSource.c;
      localDestination.a.d(localFirst);
      localDestination.b = localSource.b;
      u7.r_2 localSecond = (u7.r_2)localSource.d;
      localDestination.c.d(localSecond);
      return Unit.INSTANCE;
    }
    case 20: 
    {
      paramObject = (Throwable)paramObject;
      ((d_2)localObject1).h(null);
      return Unit.INSTANCE;
    }
    case 19: 
    {
      i_2 localHolder = (i_2)localObject1;
      int i = ((Integer)paramObject).intValue();
      // The mask keeps the low 16 bits as a non-negative int. For example, -1 becomes 65535 and is
      // printed as "ffff", and 10 becomes "a", in lowercase and without padding.
      int code = ((mh.v_2)localHolder.c.getValue()).a[i] & 0xFFFF;
      kotlin.text.CharsKt.checkRadix(16);
      String localHex = Integer.toString(code, 16);
      localHex.getClass();
      return localHex;
    }
    case 18: 
    {
      // Avoids recursing into the collection's own string form.
      if (paramObject == (kotlin.collections.AbstractCollection)localObject1) {
        return "(this Collection)";
      }
      return String.valueOf(paramObject);
    }
    case 17: 
    {
      ((v2.a_2)paramObject).getClass();
      // The argument is only null-checked; the result is whatever the stored Function0 returns.
      return ((kotlin.jvm.functions.Function0)localObject1).invoke();
    }
    case 16: 
    {
      m2.b_2 localRequest = (m2.b_2)paramObject;
      localRequest.getClass();
      return ((v_2)localObject1).f(localRequest);
    }
    case 15: 
    {
      m2.s_2 localHolder = (m2.s_2)localObject1;
      x2.d_2 localInfo = (x2.d_2)paramObject;
      localInfo.getClass();
      // Replaces the holder's g field with the argument and keeps no earlier value.
      localHolder.g = localInfo;
      return Unit.INSTANCE;
    }
    case 14: 
    {
      ((v2.a_2)paramObject).getClass();
      return ((s_2)localObject1).call();
    }
    case 13: 
    {
      k6.g_2 localFilter = (k6.g_2)localObject1;
      Map.Entry localEntry = (Map.Entry)paramObject;
      localEntry.getClass();
      String key = (String)localEntry.getKey();
      Set localExcluded = n_2.a;
      // Locale.ROOT keeps the lowercasing independent of the device locale, so a key such as "ID"
      // matches "id" in every locale.
      String lowerKey = key.toLowerCase(Locale.ROOT);
      lowerKey.getClass();
      // An entry is kept only if its lowercased key is not in the excluded set and the filter's d
      // predicate accepts the original key. Either test failing returns FALSE.
      if ((localExcluded.contains(lowerKey)) || (!((Boolean)localFilter.d.invoke(key)).booleanValue())) {
        paramObject = Boolean.FALSE;
      } else {
        paramObject = Boolean.TRUE;
      }
      return paramObject;
    }
    case 12: 
    {
      String localIndent = (String)localObject1;
      String localLine = (String)paramObject;
      localLine.getClass();
      // A blank line keeps the longer of itself and the indent; others get the indent prepended.
      if (kotlin.text.StringsKt.isBlank(localLine))
      {
        // For example, with a four-space indent, a blank line of two spaces returns the indent, a
        // blank line of six spaces returns itself, and "x" returns "    x".
        if (localLine.length() >= localIndent.length()) {
          localIndent = localLine;
        }
      }
      else
      {
        localIndent = localIndent.concat(localLine);
      }
      return localIndent;
    }
    case 11: 
      return ((g_2)localObject1).t((Integer)paramObject);
    case 10: 
    {
      UploadPartRequest localRequest = (UploadPartRequest)localObject1;
      o_2 localParams = (o_2)paramObject;
      localParams.getClass();
      // Each request field is added only when non-null, passed to p as the value followed by its
      // parameter name. Absent fields add nothing.
      if (localRequest.partNumber != null) {
        localParams.p(localRequest.partNumber.toString(), "partNumber");
      }
      if (localRequest.uploadId != null) {
        localParams.p(localRequest.uploadId, "uploadId");
      }
      return Unit.INSTANCE;
    }
    case 9: 
    {
      ListObjectsV2Request localRequest = (ListObjectsV2Request)localObject1;
      o_2 localParams = (o_2)paramObject;
      localParams.getClass();
      if (localRequest.continuationToken != null) {
        localParams.p(localRequest.continuationToken, "continuation-token");
      }
      if (localRequest.delimiter != null) {
        localParams.p(localRequest.delimiter, "delimiter");
      }
      if (localRequest.maxKeys != null) {
        // maxKeys is passed as text, so 1000 becomes "1000".
        localParams.p(localRequest.maxKeys.toString(), "max-keys");
      }
      if (localRequest.prefix != null) {
        localParams.p(localRequest.prefix, "prefix");
      }
      return Unit.INSTANCE;
    }
    case 8: 
    {
      AbortMultipartUploadRequest localRequest = (AbortMultipartUploadRequest)localObject1;
      o_2 localParams = (o_2)paramObject;
      localParams.getClass();
      if (localRequest.uploadId != null) {
        localParams.p(localRequest.uploadId, "uploadId");
      }
      return Unit.INSTANCE;
    }
    case 7: 
    {
      CompleteMultipartUploadRequest localRequest = (CompleteMultipartUploadRequest)localObject1;
      o_2 localParams = (o_2)paramObject;
      localParams.getClass();
      if (localRequest.uploadId != null) {
        localParams.p(localRequest.uploadId, "uploadId");
      }
      return Unit.INSTANCE;
    }
    case 6: 
    {
      GetRoleCredentialsRequest localRequest = (GetRoleCredentialsRequest)localObject1;
      o_2 localParams = (o_2)paramObject;
      localParams.getClass();
      if (localRequest.getAccountId() != null) {
        localParams.p(localRequest.getAccountId(), "account_id");
      }
      if (localRequest.getRoleName() != null) {
        localParams.p(localRequest.getRoleName(), "role_name");
      }
      return Unit.INSTANCE;
    }
    case 5: 
    {
      paramObject = (Throwable)paramObject;
      ((f_2)localObject1).shutdown();
      return Unit.INSTANCE;
    }
    case 4: 
    {
      paramObject = (Throwable)paramObject;
      ((DisposableHandle)localObject1).dispose();
      return Unit.INSTANCE;
    }
    case 3: 
    {
      Job localJob = (Job)localObject1;
      Throwable localError = (Throwable)paramObject;
      if (localError != null) {
        // A null throwable means normal completion and leaves the job running. Otherwise the job
        // is cancelled with a CancellationException that carries the error's message and keeps the
        // error as its cause.
        localJob.cancel(ExceptionsKt.CancellationException(localError.getMessage(), localError));
      }
      return Unit.INSTANCE;
    }
    case 2: 
      return RealAWSCognitoAuthPlugin.d((RealAWSCognitoAuthPlugin)localObject1, (AuthState)paramObject);
    case 1: 
      return AWSCognitoAuthPlugin.c((Action)localObject1, (Unit)paramObject);
    case 0: 
    {
      Number localNumber = (Integer)localObject1;
      j localConfig = (j)paramObject;
      localConfig.getClass();
      if (localNumber != null)
      {
        int i = localNumber.intValue();
        // A null value leaves the config untouched. A value of 3 sets b to 3, while 0 throws a
        // ConfigurationException reading "max attempts was 0, but should be at least 1".
        if (i >= 1) {
          localConfig.b = i;
        } else {
          throw new ConfigurationException(r_2.g("max attempts was ", i, ", but should be at least 1"));
        }
      }
      return Unit.INSTANCE;
    }
    }
  }
  
  /**
   * General constructor: the kind chooses the branch in invoke, and the target must have the type
   * that branch casts to.
   */
  public SwitchedFunction(int paramInt, Object paramObject)
  {
    kind = paramInt;
    target = paramObject;
  }
}
