/*
 * Freezes a RequestBuilder's settings into final fields, filling defaults for the ones left unset.
 * The constructor runs its steps in order: the tag must be resolved before it builds the resolver,
 * and the execution contexts before both. A null tag makes the constructor block while a
 * DefaultTagLoader produces one.
 */
package app.requests;

import utils.a0_2;

import app.startup.j;

import java.util.ArrayList;
import java.util.List;

import ji.z_2;

import nh.q_2;

import q6.l_2;
import q6.p_2;

import r7.n_2;

public final class RequestConfig
  implements p_2, c7.c_2, l_2
{
  public final String serviceName;
  public final j6.c_2 resolver;
  public final n_2 insertSortedWithSequence;
  public final j executionContexts;
  public final q_2 defaults;
  public final ArrayList extras;
  public final he.e_2 clock;
  public final q6.f_2 endpointResolver;
  public final String alias;
  public final c4.a_2 retryConfig;
  public final c8.g_2 userAgentMetadata;
  public final j5.a_2 logLevel;
  public final String tag;
  public final ld.c_2 provider;
  public final boolean enabled;
  public final boolean active;
  
  public RequestConfig(RequestBuilder paramRequestBuilder)
  {
    // Read first because the resolver built below takes its a field.
    executionContexts = ((j)paramRequestBuilder.collector.h());
    provider = ((ld.c_2)paramRequestBuilder.assembler.a());
    serviceName = paramRequestBuilder.serviceName;
    String resolvedTag = paramRequestBuilder.tag;
    // Without an explicit tag, the default is loaded by blocking on the loader.
    if (resolvedTag == null) {
      // z_2.u runs the loader and waits for its result, so constructing a config without a tag can
      // block the calling thread.
      resolvedTag = ((String)z_2.u(qh.h_2.a, new DefaultTagLoader(paramRequestBuilder, null, 0)));
    }
    tag = resolvedTag;
    new k5.b_2(null, null, 7);
    List entries = paramRequestBuilder.entries;
    defaults = paramRequestBuilder.defaults;
    resolver = a0_2.i(new z3.a_2((e7.b_2)executionContexts.a, tag));
    clock = new he.e_2(11);
    insertSortedWithSequence = paramRequestBuilder.transport;
    extras = paramRequestBuilder.extras;
    q6.f_2 localEndpointResolver = paramRequestBuilder.endpointResolver;
    // A missing endpoint resolver falls back to q6.e_2.d, so this field is never null.
    endpointResolver = ((q6.f_2)(localEndpointResolver != null ? localEndpointResolver : q6.e_2.d));
    logLevel = j5.a_2.c;
    c8.g_2 localMetadata = paramRequestBuilder.userAgentMetadata;
    userAgentMetadata = ((c8.g_2)(localMetadata != null ? localMetadata : nj.g_2.h(c8.g_2.a)));
    // Unset flags become false. For example, a builder with enabled null and active TRUE gives
    // enabled false and active true.
    enabled = ((Boolean)(paramRequestBuilder.enabled != null ? paramRequestBuilder.enabled : Boolean.valueOf(false))).booleanValue();
    active = ((Boolean)(paramRequestBuilder.active != null ? paramRequestBuilder.active : Boolean.valueOf(false))).booleanValue();
    alias = paramRequestBuilder.alias;
    // The retry config wraps the builder's entries list as given, which may be null if h() was
    // never called.
    retryConfig = new c4.a_2(0, entries);
  }
}
