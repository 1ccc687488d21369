// Stand-in for com.amplifyframework.storage.StorageCategory (Amplify Android storage): the storage
// service can't be had here, so an upload goes to the app's backend stand-in instead, as a plain
// PUT of <fc.server.url>/<bucket>/<key> off the main thread; the backend serves it back with
// a GET of the same path. Progress, then the result or the error, go to the consumers given.
package com.amplifyframework.storage;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.options.StorageUploadOptions;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Buffers each upload's whole source in memory on a pooled thread, then sends it in one PUT that
 * can't be stopped. Amplify's upload methods return an operation handle that can pause, resume or
 * cancel the transfer; these return nothing.
 */
public final class StorageCategory {
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private boolean mConfigured;

    public synchronized void configure() {
        mConfigured = true;
    }

    public void uploadInputStream(StoragePath path, InputStream local, StorageUploadInputStreamOptions options,
                                  Consumer<StorageTransferProgress> onProgress,
                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                  Consumer<StorageException> onError) {
        mExecutor.execute(() -> {
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                copy(local, buffer);
                put(path.getPath(), buffer.toByteArray(), options, onProgress);
                onSuccess.accept(new StorageUploadInputStreamResult(path.getPath()));
            } catch (IOException | IllegalStateException e) {
                onError.accept(new StorageException("Failed to upload " + path.getPath(), e,
                        "See the attached exception for more details."));
            }
        });
    }

    public void uploadFile(StoragePath path, File local, StorageUploadFileOptions options,
                           Consumer<StorageTransferProgress> onProgress,
                           Consumer<StorageUploadFileResult> onSuccess,
                           Consumer<StorageException> onError) {
        mExecutor.execute(() -> {
            try (InputStream input = new FileInputStream(local)) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                copy(input, buffer);
                put(path.getPath(), buffer.toByteArray(), options, onProgress);
                onSuccess.accept(new StorageUploadFileResult(path.getPath()));
            } catch (IOException | IllegalStateException e) {
                onError.accept(new StorageException("Failed to upload " + path.getPath(), e,
                        "See the attached exception for more details."));
            }
        });
    }

    private void put(String key, byte[] body, StorageUploadOptions options,
                     Consumer<StorageTransferProgress> onProgress) throws IOException {
        synchronized (this) {
            if (!mConfigured) {
                throw new IllegalStateException("Storage category is not configured");
            }
        }
        // With no bucket in the options, the upload fails and the error reaches onError. Amplify
        // would use the default bucket from its configuration instead.
        if (options.getBucket() == null) {
            throw new IllegalStateException("No bucket given for " + key);
        }
        String bucket = options.getBucket().getBucketInfo().getBucketName();
        URL url = new URL(serverUrl() + "/" + URLEncoder.encode(bucket, "UTF-8") + "/"
                + URLEncoder.encode(key, "UTF-8").replace("+", "%20"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            if (options.getContentType() != null) {
                connection.setRequestProperty("Content-Type", options.getContentType());
            }
            connection.setFixedLengthStreamingMode(body.length);
            // Progress is reported only twice: 0 of N before the body is written, and N of N after
            // a 2xx reply. Amplify reports progress as the bytes go out.
            onProgress.accept(new StorageTransferProgress(0, body.length));
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body);
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("Status " + status + " for " + bucket + "/" + key);
            }
            onProgress.accept(new StorageTransferProgress(body.length, body.length));
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] chunk = new byte[8192];
        int count;
        while ((count = input.read(chunk)) >= 0) {
            output.write(chunk, 0, count);
        }
    }

    /**
     * The backend stand-in's base URL: the Java system property "fc.server.url" that the app reads
     * too, without its trailing slash.
     */
    private static String serverUrl() {
        String url = System.getProperty("fc.server.url", "http://127.0.0.1:18080/");
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
