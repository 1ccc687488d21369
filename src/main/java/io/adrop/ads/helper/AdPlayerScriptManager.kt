package io.adrop.ads.helper

import android.app.Application
import android.content.Context

import io.adrop.ads.logger.SimpleLogger

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

object AdPlayerScriptManager {
    private val logger = SimpleLogger(AdPlayerScriptManager::class.java)
    private val readyVersions = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun loadScript(context: Context, version: String): String? {
        return try {
            val fileName = "ad-player-$version.bundled.min.js"
            val file = scriptFile(context.filesDir, fileName)
            if (file != null && file.exists()) {
                file.readText()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Download specific version of ad-player script from CDN if not present or invalid
     */
    @JvmStatic
    fun downloadScript(application: Application, version: String) {
        if (readyVersions[version] == true) {
            return
        }

        val fileName = "ad-player-${version}.bundled.min.js"
        val targetFile = scriptFile(application.filesDir, fileName)
        val tempFile = scriptFile(application.filesDir, "${fileName}_tmp")
        if (targetFile == null || tempFile == null) {
            logger.logError("Invalid ad-player version $version")
            return
        }

        // Check if already downloaded and valid
        if (targetFile.exists() && isValidScript(targetFile)) {
            readyVersions[version] = true
            return
        }

        var urlConnection: HttpURLConnection? = null
        var input: BufferedInputStream? = null
        var output: FileOutputStream? = null
        
        try {
            val urlStr = "https://cdn.jsdelivr.net/gh/example-vendor/dist@$version/ad-player.bundled.min.js"
            
            val url = URL(urlStr)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            urlConnection.connectTimeout = 10000
            urlConnection.readTimeout = 10000

            val responseCode = urlConnection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                input = BufferedInputStream(urlConnection.inputStream)
                output = FileOutputStream(tempFile)

                val data = ByteArray(1024)
                var count: Int
                while (input.read(data).also { count = it } != -1) {
                    output.write(data, 0, count)
                }

                output.close()
                input.close()
                output = null
                input = null

                // Validate downloaded file before renaming
                if (isValidScript(tempFile)) {
                    if (tempFile.renameTo(targetFile)) {
                        readyVersions[version] = true
                    } else {
                        logger.logError("Failed to finalize ad-player version $version download")
                    }
                } else {
                    logger.logError("Downloaded ad-player version $version is invalid")
                }
            } else {
                logger.logError("Failed to download ad-player version $version. HTTP response code: $responseCode")
            }
        } catch (e: Exception) {
            logger.logError("Error downloading ad-player version $version: ${e.message}")
            // Remove the target file if it exists
            if (targetFile.exists()) {
                targetFile.delete()
            }
        } finally {
            input?.close()
            output?.close()
            urlConnection?.disconnect()
            
            // Clean up temp file if it still exists
            if (tempFile.exists()) {
                tempFile.delete()
            }
        }
    }

    /**
     * Resolve a script file directly inside the given directory, or null if the name leads elsewhere
     */
    private fun scriptFile(dir: File, fileName: String): File? = try {
        val base = dir.canonicalFile
        val file = File(base, fileName)
        if (file.canonicalFile.parentFile == base) file else null
    } catch (e: IOException) {
        null
    }

    /**
     * Validate that the downloaded file is not corrupted
     * Checks for:
     * 1. File exists and is not empty
     * 2. File size is reasonable (not too small)
     * 3. File contains expected script content
     */
    private fun isValidScript(file: File): Boolean {
        if (!file.exists() || file.length() < 100) {
            return false
        }

        return try {
            // Try to read the file and check for expected script content
            val content = file.readText()
            content.contains("AdPlayer") || 
            content.contains("function") ||
            content.contains("var ")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Check if content contains video files
     */
    @JvmStatic
    fun browserContainsVideos(content: String?): Boolean = content?.let {
        it.contains("<video") || 
        it.contains("video/mp4") ||
        it.contains("vjsPlayer") ||
        it.contains("video-js")
    } ?: false
}
