/*
 * Holds the suspended state of a call into f_2.n. invokeSuspend stores the resumed result, sets
 * label's top bit and calls f_2.n again with itself.
 */
package app.dispatch;

import ib.b_2;

import l8.n_2;

import qh.c_2;

import app.work.f_2;

public final class SuspendContinuation
  extends sh.c_2
{
  public int label;
  public Object result;
  public Integer value;
  public b_2 guard;
  public n_2 stream;
  
  public SuspendContinuation(c_2 paramContinuation)
  {
    super(paramContinuation);
  }
  
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return f_2.n(null, null, this);
  }
}
