/*
 * Provides one RequestBuilder through j() and wraps a RequestConfig in an ItemKey through n(). n
 * casts its argument, so any other p_2 throws ClassCastException.
 */
package app.requests;

import org.slf4j.helpers.j;

import q6.n_2;
import q6.o_2;
import q6.p_2;

public final class ClientFactory
  extends j
{
  public final RequestBuilder builder = new RequestBuilder();
  
  public final o_2 j()
  {
    return builder;
  }
  
  public final n_2 n(p_2 paramDispatchRunnable)
  {
    RequestConfig config = (RequestConfig)paramDispatchRunnable;
    config.getClass();
    return new ItemKey(config);
  }
}
