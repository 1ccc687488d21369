/*
 * Keeps the SDK's uid, ad display HTML template, template macro, active flag and last-sync time,
 * mirrored in preferences, and refreshes them from the remote config API. The constructor loads
 * stored values, falling back to built-in defaults, and writes them back. syncRemoteConfig fetches
 * right away on its first call; later calls fetch only once thirty minutes have passed since
 * lastConfigAt. changeUid resets custom properties and forces a fetch. Each fetch ends by having
 * AdPlayerScriptManager download the ad player script for the chosen version.
 */
package io.adrop.ads.core

import android.app.Application

import io.adrop.ads.AdropInternal
import io.adrop.ads.helper.AdPlayerScriptManager
import io.adrop.ads.logger.SimpleLogger
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.storage.AdropPreferences

import graphql.RemoteConfigResponse

class AdropConfig(app: Application) {

    @JvmField val logger = SimpleLogger(AdropConfig::class.java)

    @JvmField var uid = ""
    @JvmField var appKey: String? = null
    var displayTag = ""
    var displayTagMacro = ""
    /**
     * Epoch milliseconds of the last remote config fetch; 0 means none yet, so the first stale
     * check always lets a fetch through.
     */
    var lastConfigAt = 0L
    var active = true
    /**
     * Set by the first syncRemoteConfig call so later calls fall through to the staleness check;
     * changeUid clears it to force a fetch.
     */
    private var syncing = false

    /**
     * Script version used until a remote config supplies one; the same string is the fallback in
     * syncRemoteConfigImpl.
     */
    var adPlayerVersion = "v0.0.13"
    var lastUid: String? = null

    val sdkVersion: String by lazy { "1.4.7" }

    @JvmField val preferences = AdropPreferences(app)

    init {
        System.currentTimeMillis()

        // uid
        val uid = preferences.sharedPreferences.getString("adrop_uid", null) ?: ""
        // setUid ignores an empty string, so on a first launch with nothing stored, uid stays
        // empty.
        this.setUid(uid)

        // display tag
        val displayTag = preferences.sharedPreferences.getString("adrop_displayTag", null) ?: "<!DOCTYPE html><html style='height:100%'><head><meta charset='utf-8'><meta name='robots' content='noindex'><meta name='robots' content='nofollow'><meta name='robots' content='noarchive'><meta name='robots' content='nosnippet'><meta name='viewport' content='width=device-width,height=device-height,initial-scale=1'><base target='_top'><title>Adrop Ads Banner</title><style>button, html, p {margin: 0;padding: 0}</style></head><body style='margin:0;padding:0;height:100%'><%= data.markup %></body></html>"
        // On a first launch nothing is stored, so the default template is adopted and saved to
        // preferences.
        if (displayTag.isNotEmpty() && this.displayTag != displayTag) {
            this.displayTag = displayTag
            preferences.putString("adrop_displayTag", displayTag)
        }

        // display tag macro
        val displayTagMacro = preferences.sharedPreferences.getString("adrop_displayTagMacro", null) ?: "<%= data.markup %>"
        if (displayTagMacro.isNotEmpty() && this.displayTagMacro != displayTagMacro) {
            this.displayTagMacro = displayTagMacro
            preferences.putString("adrop_displayTagMacro", displayTagMacro)
        }

        // last config at
        val lastConfigAt = preferences.sharedPreferences.getLong("adrop_lastConfigAt", 0L)
        // Only a stored time above 0 is copied, so a missing key leaves lastConfigAt at 0.
        if (lastConfigAt > this.lastConfigAt) {
            this.lastConfigAt = lastConfigAt
            preferences.putLong("adrop_lastConfigAt", lastConfigAt)
        }

        // active
        val active = preferences.sharedPreferences.getBoolean("adrop_active", true)
        // The field starts true, so only a stored false changes it; commit writes synchronously.
        if (active != this.active) {
            this.active = active
            val editor = preferences.sharedPreferences.edit()
            editor.putBoolean("adrop_active", active)
            editor.commit()
        }
    }

    /**
     * An unchanged uid returns early, so custom properties are kept and no fetch starts.
     */
    fun changeUid(uid: String) {
        if (uid == this.uid) {
            return
        }

        this.setUid(uid)

        // init custom property
        preferences.putString("CUSTOM_PROPERTY", "{}")

        // force config sync since uid changed
        syncing = false
        syncRemoteConfig()
    }

    fun setUid(uid: String) {
        if (uid.isNotEmpty() && this.uid != uid) {
            this.uid = uid
            preferences.putString("adrop_uid", uid)
        }
    }

    fun syncRemoteConfigIfStale() {
        val now = System.currentTimeMillis()
        // Example: with the last fetch at 10:00, a call at 10:20 is 20 minutes in, under 30, and
        // returns; a call at 10:31 fetches.
        if (now - lastConfigAt < 30 * 60 * 1000L) {
            return
        }
        syncRemoteConfigImpl()
    }

    fun syncRemoteConfig() {
        if (syncing) {
            syncRemoteConfigIfStale()
            return
        }
        syncing = true

        syncRemoteConfigImpl()
    }

    private fun syncRemoteConfigImpl() {
        val adrop = AdropInternal.Companion.getInstance()
        // The fetch runs on the SDK task runner, so callers return before any field here is
        // updated.
        adrop.getTaskRunner().launch {
            try {
                val response = adrop.getApi().remoteConfig()
                
                val code = response.errorCode
                // This error code matters twice below: it turns active off when the response has
                // no config, and it is logged.
                val isUsageLimitExceeded = code == AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED

                // A failed response leaves data null, so each setting below takes its built-in
                // default.
                val data = response.response?.data as RemoteConfigResponse?
                val remoteConfig = data?.config

                // display tag
                val displayTag = remoteConfig?.displayTag ?: "<!DOCTYPE html><html style='height:100%'><head><meta charset='utf-8'><meta name='robots' content='noindex'><meta name='robots' content='nofollow'><meta name='robots' content='noarchive'><meta name='robots' content='nosnippet'><meta name='viewport' content='width=device-width,height=device-height,initial-scale=1'><base target='_top'><title>Adrop Ads Banner</title><style>button, html, p {margin: 0;padding: 0}</style></head><body style='margin:0;padding:0;height:100%'><%= data.markup %></body></html>"
                if (displayTag.isNotEmpty() && this.displayTag != displayTag) {
                    this.displayTag = displayTag
                    preferences.putString("adrop_displayTag", displayTag)
                }

                // display tag macro
                val displayTagMacro = remoteConfig?.displayTagMacro ?: "<%= data.markup %>"
                if (displayTagMacro.isNotEmpty() && this.displayTagMacro != displayTagMacro) {
                    this.displayTagMacro = displayTagMacro
                    preferences.putString("adrop_displayTagMacro", displayTagMacro)
                }

                // account active
                val active = remoteConfig?.active ?: !isUsageLimitExceeded
                if (active != this.active) {
                    this.active = active
                    val editor = preferences.sharedPreferences.edit()
                    editor.putBoolean("adrop_active", active)
                    editor.commit()
                }

                // last config time
                val updatedAtVal = remoteConfig?.updatedAt
                val updatedAt = if (updatedAtVal is Long) updatedAtVal else System.currentTimeMillis()
                val now = System.currentTimeMillis()
                // lastConfigAt takes the current time even when defaults were applied, so the
                // thirty-minute wait starts again either way.
                if (now > lastConfigAt) {
                    lastConfigAt = now
                    preferences.putLong("adrop_lastConfigAt", now)
                }

                if (isUsageLimitExceeded) {
                    logger.logError("remote config failed. $code")
                }

                // The player version falls back to the built-in default when the config omits it;
                // the script download skips versions it already has.
                adPlayerVersion = remoteConfig?.adPlayerVersion ?: "v0.0.13"
                AdPlayerScriptManager.downloadScript(adrop.getApplication(), adPlayerVersion)
            } catch (e: Exception) {
                logger.logError("remote config failed. $e")
                // After any exception the default script version is downloaded instead, so a
                // player script can still be fetched.
                AdPlayerScriptManager.downloadScript(adrop.getApplication(), "v0.0.13")
            }
        }
    }
}
