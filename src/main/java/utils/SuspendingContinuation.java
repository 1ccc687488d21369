/*
 * Holds the saved handle, result and label of a suspended call between resumptions. invokeSuspend
 * records the resumed result, sets the sign bit of label and passes this frame back to b_2.t.
 */
package utils;

import coroutines.Continuation;

import continuations.ContinuationImpl;

import requests.RequestHandle;

public final class SuspendingContinuation extends ContinuationImpl {
   public RequestHandle handle;
   public Object result;
   public int label;

   public SuspendingContinuation(Continuation continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return android.support.v4.media.session.b_2.t(null, this);
   }
}
