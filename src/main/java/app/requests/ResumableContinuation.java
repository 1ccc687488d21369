/*
 * Holds the suspended state of a call to AppBarLayoutParams.run, along with the factory, builder
 * and guard kept across suspension. invokeSuspend records the resumed result, sets label's top bit
 * and calls owner.run again, passing itself and null for the other two arguments.
 */
package app.requests;

import ib.b_2;

import sh.c_2;

public final class ResumableContinuation
  extends c_2
{
  public int label;
  public Object result;
  public ClientFactory factory;
  public RequestBuilder builder;
  public b_2 guard;
  public final AppBarLayoutParams owner;
  
  public ResumableContinuation(AppBarLayoutParams paramAppBarLayoutParams, c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramAppBarLayoutParams;
  }
  
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.run(null, null, this);
  }
}
