/*
 * Exposes a ResolverEngine as a closeable credentials provider by forwarding to it. The same
 * engine also goes to BaseResolver's constructor. close shuts the engine, and resolve hands the
 * attributes and continuation to the engine's resolver and returns its result unchanged.
 */
package resolver;

import aws.smithy.kotlin.runtime.auth.awscredentials.CloseableCredentialsProvider;

import java.io.IOException;

import base.BaseResolver;

import kotlin.coroutines.Continuation;

import aws.smithy.kotlin.runtime.collections.Attributes;

import engine.ResolverEngine;

public final class ResolverAdapter extends BaseResolver implements CloseableCredentialsProvider {
   public final ResolverEngine delegate;

   public ResolverAdapter(ResolverEngine engine) {
      super(engine);
      this.delegate = engine;
   }

   @Override
   public final void close() throws IOException {
      this.delegate.close();
   }

   @Override
   public final Object resolve(Attributes payload, Continuation continuation) {
      return this.delegate.resolver.resolve(payload, continuation);
   }
}
