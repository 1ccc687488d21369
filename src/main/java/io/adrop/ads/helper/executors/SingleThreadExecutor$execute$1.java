package io.adrop.ads.helper.executors;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "io.adrop.ads.helper.executors.SingleThreadExecutor$execute$1", f = "SingleThreadExecutor.kt", l = 25, m = "invokeSuspend")
final class SingleThreadExecutor$execute$1 extends SuspendLambda implements Function2<Object, Object, Object> {

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    throw null;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    CoroutineScope scope = (CoroutineScope) value;
    Continuation continuation = (Continuation) completion;
    throw null;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // COROUTINE_SUSPENDED is read before the incoming step result is passed to ResultKt.n.
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // throwOnFailure rethrows if the incoming step result carries a failure, so the body only runs
    // after a successful resume.
    ResultKt.throwOnFailure(result);
    try {
      throw null;
    } catch (Throwable e) {
      throw null;
    }
  }

  protected SingleThreadExecutor$execute$1() {
    // The superclass receives an arity and a null completion continuation.
    super(0, null);
  }
}
