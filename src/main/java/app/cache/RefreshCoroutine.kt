/*
 * Returns the supplied result's credentials when no cached entry or credentials exist, or when the
 * current time is still before the refresh window; otherwise it asks the provider to refresh.
 */
package app.cache

import operation.ExecutionContext

suspend fun refreshCoroutine(
    provider: CredentialsRefresher,
    state: CredentialsState,
    context: ExecutionContext,
    result: RefreshResult,
): CachedCredentials? {
    val refreshed = provider.cache.getCached(state) ?: return result.credentials

    val credentials = refreshed.credentials ?: return result.credentials
    // not yet within the refresh window: the current credentials are kept
    if ((credentials.expiresAt.timeMark - provider.refreshWindow).elapsedNow().isNegative()) {
        return result.credentials
    }

    return provider.refresh(state, context)
}
