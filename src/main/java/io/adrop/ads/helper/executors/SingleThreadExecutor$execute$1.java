package io.adrop.ads.helper.executors;

import ai.p_2;

import ji.v_2;

import qh.c_2;

import rh.a_2;

import sh.e_2;
import sh.i_2;

import app.sync.support.f_2;

@e_2(c = "io.adrop.ads.helper.executors.SingleThreadExecutor$execute$1", f = "SingleThreadExecutor.kt", l = 25, m = "invokeSuspend")
final class SingleThreadExecutor$execute$1 extends i_2 implements p_2 {

  @Override
  public final c_2 create(Object value, c_2 continuation) {
    throw null;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    v_2 scope = (v_2) value;
    c_2 continuation = (c_2) completion;
    throw null;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // COROUTINE_SUSPENDED is read before the incoming step result is passed to f_2.n.
    a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
    f_2.n(result);
    try {
      throw null;
    } catch (Throwable e) {
      throw null;
    }
  }

  protected SingleThreadExecutor$execute$1() {
    super(0, null);
  }
}
