/*
 * Chooses, stores and clears cached splash ads for one ad unit. pickValidAd scans a list for the
 * first ad inside its time window that has a creative. save prefetches each creative image and
 * writes the list as JSON to shared preferences along with a save timestamp. clear removes those
 * entries and the cached image files. The writes in save and clear run on the SDK's worker, so
 * they finish after the call returns; preference keys end with adUnitId so that different units
 * keep separate entries.
 */
package io.adrop.ads.splash

import android.content.Context
import android.os.Environment
import io.adrop.ads.AdropInternal
import io.adrop.ads.helper.ImageLoader
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

internal
class AdropSplashAdCache(
    private
    val activity: AdropSplashAdActivity,
    private
    val adUnitId: String,
) {
    /**
     * Returns the first qualifying ad in list order, or null for an empty list or when none
     * qualifies. With a test unit id, the first ad with a non-empty creativeId wins regardless of
     * the time.
     */
    fun
    pickValidAd(
        list: List<SplashAd>,
    )
    :
    SplashAd?
    {
        // One clock reading serves every item, so all ads are compared against the same instant.
        val nowMillis: Long =
            System.
                currentTimeMillis()
        for (
            item in
                list
        ) {
            val unitId: String =
                adUnitId
            val testUnit: Boolean =
                unitId.
                    contains(
                        "PUBLIC_TEST_UNIT_ID",
                        false,
                    )
            // The window is half-open: with startTime 1000 and endTime 2000, an ad is valid at
            // 1000 but not at 2000. When the unit id contains PUBLIC_TEST_UNIT_ID, the window is ignored.
            val wrongTime: Boolean =
                if (testUnit) {
                    // SDK 예제를 위한 테스트 유닛 아이디
                    false
                }
                else {
                    // NOTE 조회 시간 외 광고는 출력하지 않는다.
                    item.
                        startTime >
                            nowMillis ||
                    item.
                        endTime <=
                            nowMillis
                }
            val empty: Boolean =
                // NOTE 이미지 크리에이티브가 없는 경우 광고를 조회하지 않는다.
                item.
                    creativeId.
                    isEmpty()
            // 아래 조건을 만족시킬 경우 유효한 광고이다.
            val ok: Boolean =
                wrongTime.not() &&
                empty.not()
            if (ok) {
                return item
            }
        }
        return null
    }

    /**
     * Image downloads start with an empty callback, so the JSON is written without waiting for the
     * images. creativeId is stored under the key "creative".
     */
    fun
    save(
        list: List<SplashAd>,
    ): Unit
    {
        val array: JSONArray =
            JSONArray()
        for (ad in list) {
            ImageLoader.
                downloadImage(
                    this.activity,
                    ad.creativeId
                ) {}
            val json: JSONObject =
                JSONObject()
            json.put(
                "txId",
                ad.txId
            )
            json.put(
                "creative",
                ad.creativeId
            )
            json.put(
                "startTime",
                ad.startTime
            )
            json.put(
                "endTime",
                ad.endTime
            )
            json.put(
                "closeTime",
                ad.closeTime
            )
            json.put(
                "campaignId",
                ad.campaignId
            )
            val item: JSONObject =
                json
            array.put(
                item
            )
        }
        // commit runs synchronously inside the worker task. The stored value is the whole array,
        // which replaces any earlier list for this unit, and a timestamp key records when it was
        // saved.
        AdropInternal.
            instance.
            worker.
            launch {
                this.activity.
                    getSharedPreferences(
                        "io.adrop.ads.splash_ad",
                        Context.MODE_PRIVATE
                    ).
                    edit().
                    apply {
                        putString(
                            "adrop_splash_ads_$adUnitId",
                            array.toString()
                        )
                        putLong(
                            "adrop_splash_ads_updated_at_$adUnitId",
                            System.
                                currentTimeMillis()
                        )
                        commit()
                    }
            }
    }

    fun
    clear()
    :
    Unit
    {
        // Preference removal and file deletion run together on the worker, one after the other.
        AdropInternal.
            instance.
            worker.
            launch {
                this.activity.
                    getSharedPreferences(
                        "io.adrop.ads.splash_ad",
                        Context.MODE_PRIVATE
                    ).
                    edit().
                    apply {
                        remove(
                            "adrop_splash_ads_$adUnitId"
                        )
                        remove(
                            "adrop_splash_ads_updated_at_$adUnitId"
                        )
                        commit()
                    }
                // Deletes each file directly under the images folder in external pictures storage,
                // whichever unit it came from. Subfolders that are not empty stay in place, and
                // any error is ignored.
                try {
                    val base: File =
                        File(
                            this.activity.
                                getExternalFilesDir(
                                    Environment.
                                        DIRECTORY_PICTURES
                                ),
                            "images"
                        )
                    if (base.isDirectory) {
                        base.
                            listFiles()?.
                            forEach { child ->
                                child.delete()
                            }
                    }
                }
                catch (e: Exception) {
                }
            }
    }

    companion object
}
