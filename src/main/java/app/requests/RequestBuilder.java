/*
 * Collects mutable settings for a client: tag, alias, flags, endpoint resolver, user-agent
 * metadata and entries. Interceptors go to a collector and settings to an assembler. Each build()
 * call creates a new RequestConfig that reads these fields and resolves defaults for those left
 * null. Setters only assign fields, so later calls overwrite earlier ones.
 */
package app.requests;

import app.auth.i_2;

import java.util.ArrayList;
import java.util.List;

import nh.q_2;

import q6.k_2;
import q6.m_2;
import q6.o_2;

import r7.n_2;

public final class RequestBuilder
  implements v4.d_2, i_2, c7.a_2, c7.b_2, k_2, o_2, c8.d_2
{
  public final String serviceName;
  public List entries;
  public q6.f_2 endpointResolver;
  public c8.g_2 userAgentMetadata;
  public Boolean enabled;
  public Boolean active;
  public String alias;
  public final q_2 defaults;
  public String tag;
  public n_2 transport;
  public final pa.f_2 collector = new pa.f_2(19);
  public final m_2 assembler = new m_2();
  public final ArrayList extras = new ArrayList();
  
  public RequestBuilder()
  {
    // The service name is fixed here and copied unchanged into every built configuration.
    serviceName = "SSO";
    defaults = q_2.a;
  }
  
  public final void a(String paramString)
  {
    tag = paramString;
  }
  
  public final Object build()
  {
    // Every call creates a new RequestConfig. Fields changed on the builder afterwards do not
    // alter configurations already built.
    return new RequestConfig(this);
  }
  
  public final String c()
  {
    return alias;
  }
  
  public final void d(q6.f_2 paramEndpointResolver)
  {
    endpointResolver = paramEndpointResolver;
  }
  
  public final c8.g_2 e()
  {
    return userAgentMetadata;
  }
  
  public final Boolean f()
  {
    return active;
  }
  
  public final void g(e7.b_2 paramInterceptor)
  {
    // Interceptors are passed to the collector, whose h() result RequestConfig reads as its
    // execution contexts.
    collector.g(paramInterceptor);
  }
  
  public final void h(List paramList)
  {
    entries = paramList;
  }
  
  public final void i(Boolean paramBoolean)
  {
    active = paramBoolean;
  }
  
  public final Boolean j()
  {
    return enabled;
  }
  
  public final void k(String paramString)
  {
    alias = paramString;
  }
  
  public final List l()
  {
    return entries;
  }
  
  public final void m(t7.n_2 paramSetting)
  {
    assembler.m(paramSetting);
  }
  
  public final String n()
  {
    return tag;
  }
  
  public final void o(Boolean paramBoolean)
  {
    enabled = paramBoolean;
  }
  
  public final u6.a_2 b()
  {
    // Always returns null; this builder keeps no value of this type.
    return null;
  }
  
  public final q6.f_2 p()
  {
    return endpointResolver;
  }
}
