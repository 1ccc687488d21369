/*
 * Gathers app, device, display, locale, carrier, signing and advertising details and serializes
 * them into one JSON string. Each value is a lazy property computed on its first read and reused
 * after that. Most of them read the Application held by AdropInternal, so that instance must be
 * available before any property here is first touched. Failed lookups are caught and replaced with
 * "unknown", an empty string or false instead of being thrown. Reading info forces every other
 * property, including the blocking advertising-id lookup.
 */
package io.adrop.ads.helper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.content.res.Resources
import android.telephony.TelephonyManager
import android.webkit.WebSettings

import io.adrop.ads.AdropInternal
import io.adrop.ads.logger.SimpleLogger

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import java.util.Locale
import java.util.TimeZone

import javax.security.auth.x500.X500Principal

import org.json.JSONObject

object Device {

    private val logger = SimpleLogger(Device::class.java)

    val platform : String by lazy { "android" }

    /**
     * The package name is also the key for every PackageManager query below, so an empty value
     * makes those queries fail into their fallbacks.
     */
    val appName : String by lazy { AdropInternal.Companion.getInstance().getApplication().packageName ?: "" }

    val appVersion : String by lazy {
            try {
                // API 33 and up take the flags-object overload, while older releases use the int
                // overload, and both ask for no extra data.
                val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AdropInternal.Companion.getInstance().getApplication().packageManager.getPackageInfo(appName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    AdropInternal.Companion.getInstance().getApplication().packageManager.getPackageInfo(appName, 0)
                }
                // A null versionName and any lookup failure, such as a missing package, both give
                // "unknown".
                packageInfo.versionName ?: "unknown"
            } catch(_: Exception) {
                "unknown"
            }
    }

    /**
     * The FLAG_DEBUGGABLE bit from ApplicationInfo is the primary source, and the certificate
     * check below runs only when that lookup throws.
     */
    private val appDebuggable: Boolean by lazy {
        val packageManager = AdropInternal.Companion.getInstance().getApplication().packageManager
        var isDebuggable = false
        var applicationInfoFailed = true
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(appName, PackageManager.ApplicationInfoFlags.of(0)).let {
                    // This overwrites the returned flags with only the debuggable bit, so any
                    // nonzero result means the bit was set.
                    it.flags = it.flags and ApplicationInfo.FLAG_DEBUGGABLE
                    isDebuggable = it.flags != 0
                }
            } else {
                packageManager.getApplicationInfo(appName, 0).let {
                    it.flags = it.flags and ApplicationInfo.FLAG_DEBUGGABLE
                    isDebuggable = it.flags != 0
                }
            }
            // This is reached only when getApplicationInfo returned, which keeps the certificate
            // fallback from running.
            applicationInfoFailed = false
        } catch (_: Exception) {}
        // Without the application info, a debug signing certificate marks the app as debuggable
        if (applicationInfoFailed) {
            try {
                val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android P and later read apkContentsSigners, and older releases read the
                    // signatures array. A null from either throws at !!, is caught below, and
                    // leaves the result false.
                    packageManager.getPackageInfo(appName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())).signingInfo!!.apkContentsSigners
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageManager.getPackageInfo(appName,PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!.apkContentsSigners
                } else {
                    packageManager.getPackageInfo(appName, PackageManager.GET_SIGNATURES).signatures!!
                }
                val appDebug = "CN=Android Debug,O=Android,C=US"
                for (signature in packageInfo) {
                    val certificateFactory = CertificateFactory.getInstance("X.509")
                    val cert = certificateFactory.generateCertificate(
                        ByteArrayInputStream(signature.toByteArray())
                    ) as X509Certificate
                    // The loop stops at the first signer whose subject equals the debug DN, so the
                    // result is true when any signer matches.
                    isDebuggable = cert.subjectX500Principal == X500Principal(appDebug)
                    if (isDebuggable) {
                        break
                    }
                }
            }catch (e: PackageManager.NameNotFoundException) {
                logger.logError("isAppDebuggable NameNotFoundException $e")
            } catch (e: CertificateException) {
                logger.logError("isAppDebuggable CertificateException $e")
            } catch (e: Exception) {
                logger.logError("isAppDebuggable Exception $e")
            }
        }
        isDebuggable
    }

    val osVersion: String by lazy { Build.VERSION.RELEASE }

    private val apiLevel: String by lazy { Build.VERSION.SDK_INT.toString() }

    val deviceModel: String by lazy { Build.MODEL }

    /**
     * The width is in density-independent units: system pixel width divided by the app's density,
     * so 1080 px / 2.75 ≈ 392.7.
     */
    val deviceWidth: Double by lazy {
        val metrics = Resources.getSystem().displayMetrics
        (metrics.widthPixels.toFloat() / AdropInternal.Companion.getInstance().getApplication().resources.displayMetrics.density).toDouble()
    }

    val deviceHeight: Double by lazy {
        val metrics = Resources.getSystem().displayMetrics
        (metrics.heightPixels.toFloat() / AdropInternal.Companion.getInstance().getApplication().resources.displayMetrics.density).toDouble()
    }

    private val manufacturer: String by lazy { Build.MANUFACTURER  }

    private val webViewUserAgent: String by lazy {
            try {
                WebSettings.getDefaultUserAgent(AdropInternal.Companion.getInstance().getApplication())
            } catch (_: Exception) { "unknown" }
    }

    /**
     * TelephonyManager is queried only on API 29 and up, and earlier releases or a failed lookup
     * give "unknown".
     */
    private val networkOperator: String by lazy {
           if(Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
               (try {
               (AdropInternal.Companion.getInstance().getApplication()
                   .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
           } catch (_: Exception){"unknown"})
           } else {
               "unknown"
           }
    }

    private val networkOperatorName: String by lazy {
            if(Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                (try {
                (AdropInternal.Companion.getInstance().getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            } catch (_: Exception) {
                "unknown"
            })} else {
                "unknown"
            }
    }

    val locale: Locale by lazy {Locale.getDefault() }

    val timeZone: String by lazy {TimeZone.getDefault().id }

    /**
     * The offset is in seconds and includes daylight saving at the moment of first read, so UTC+9
     * gives 32400000 ms / 1000 = 32400. It is not recomputed later.
     */
    private val timeZoneOffset: Int by lazy { TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 }

    /**
     * The result is a lowercase hex SHA-1 of the first signer's encoded certificate, with no
     * separators. Any failure is logged and gives "".
     */
    private val certificateFingerprint: String by lazy {
        val packageManager = AdropInternal.Companion.getInstance().getApplication().packageManager
        try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               packageManager.getPackageInfo(appName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())).signingInfo!!.apkContentsSigners
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(appName,PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!.apkContentsSigners
            } else {
                packageManager.getPackageInfo(appName, PackageManager.GET_SIGNATURES).signatures!!
            }
            // An empty signer array yields "" instead of a fingerprint.
            if (packageInfo.isNotEmpty()) {
                val certByteArray: ByteArray = packageInfo[0].toByteArray()
                val certificate = CertificateFactory.getInstance("X.509").run {
                    generateCertificate(certByteArray.inputStream()) as X509Certificate
                }
                val digester = MessageDigest.getInstance("SHA-1")
                // The digest covers the whole encoded certificate, not only its public key,
                // despite the variable name.
                val publicKey: ByteArray = digester.digest(certificate.encoded)

                var builder = ""
                val size = publicKey.size
                for (i in 0 until size) {
                    val appendString =
                        Integer.toHexString(0xFF and publicKey[i].toInt())
                    // Single-digit bytes are zero-padded, so byte 0x0A gives "a", which parses to
                    // 10 ≤ 15 and becomes "0a". A 20-byte digest therefore always gives 40
                    // characters.
                    if (0xF >= appendString.toInt(16)) {
                        builder += "0"
                    }
                    builder += appendString
                }
                builder
            } else {
                ""
            }
        } catch(e:Exception) {
            logger.logError("Exception when signing certificate fingerprint. $e")
            ""
        }
    }

    /**
     * Limited ad tracking, an all-zero id, a null id and any exception from the lookup all give an
     * empty string.
     */
    val adId: String by lazy {
        val contextRef = AdropInternal.Companion.getInstance().getApplication()
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextRef)
            val id = adInfo.id
            if (adInfo.isLimitAdTrackingEnabled || id == "00000000-0000-0000-0000-000000000000") {
                ""
            } else {
                id ?: ""
            }
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Keys are written in this order, with booleans and numbers as JSON values and locale in its
     * toString form, such as "en_US". Because this is lazy, later locale or time zone changes are
     * not reflected.
     */
    val info: String by lazy {
            JSONObject().run {
                put("platform", platform)
                put("appName", appName)
                put("appVersion", appVersion)
                put("appDebuggable", appDebuggable)
                put("osVersion", osVersion)
                put("apiLevel", apiLevel)
                put("deviceModel", deviceModel)
                put("deviceWidth", deviceWidth)
                put("deviceHeight", deviceHeight)
                put("manufacturer", manufacturer)
                put("webViewUserAgent", webViewUserAgent)
                put("networkOperator", networkOperator)
                put("networkOperatorName", networkOperatorName)
                put("locale", locale.toString())
                put("timeZone", timeZone)
                put("timeZoneOffset", timeZoneOffset)
                put("certificateFingerprint", certificateFingerprint)
                put("adId", adId)
                toString()
            }
    }

}
