/*
 * Provider type that ScopedSingletonProvider.of wraps to cache its result.
 */
package app.di;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {}
