// Stand-in for com.amazonaws.services.s3.AmazonS3Client (AWS SDK for Android): the storage
// service can't be had here, so objects go to the app's backend stand-in instead, as a plain
// PUT or DELETE of <fc.server.url>/<bucket>/<key>; the backend serves them back with a GET
// of the same path. The endpoint that the app sets is kept but not called.
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AmazonS3Client {
    private final CognitoCachingCredentialsProvider mCredentialsProvider;
    private final ClientConfiguration mConfiguration;
    private String mEndpoint;
    private int mTimeOffset;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        this(credentialsProvider, new ClientConfiguration());
    }

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider, ClientConfiguration configuration) {
        mCredentialsProvider = credentialsProvider;
        mConfiguration = configuration;
    }

    public void setEndpoint(String endpoint) {
        mEndpoint = endpoint;
    }

    /** Seconds that the device clock runs ahead of the server. */
    public void setTimeOffset(int timeOffset) {
        // The offset is only stored and never used, unlike the SDK, where it shifts the clock that
        // requests are signed with.
        mTimeOffset = timeOffset;
    }

    public void putObject(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
        HttpURLConnection connection = open("PUT", bucketName, key);
        try {
            connection.setDoOutput(true);
            if (metadata.getContentType() != null) {
                connection.setRequestProperty("Content-Type", metadata.getContentType());
            }
            if (metadata.getContentLength() >= 0) {
                connection.setFixedLengthStreamingMode(metadata.getContentLength());
            }
            try (OutputStream output = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, count);
                }
            }
            finish(connection, bucketName, key);
        } catch (IOException e) {
            throw new AmazonClientException("Unable to upload " + bucketName + "/" + key, e);
        } finally {
            connection.disconnect();
        }
    }

    public void putObject(String bucketName, String key, File file) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(file.length());
        // Only a .png name gets a real type and every other file goes as octet-stream, unlike the
        // SDK, which guesses the type from the file name's extension.
        metadata.setContentType(file.getName().endsWith(".png") ? "image/png" : "application/octet-stream");
        try (InputStream input = new FileInputStream(file)) {
            putObject(bucketName, key, input, metadata);
        } catch (IOException e) {
            throw new AmazonClientException("Unable to read " + file, e);
        }
    }

    public void deleteObject(String bucketName, String key) {
        HttpURLConnection connection = open("DELETE", bucketName, key);
        try {
            finish(connection, bucketName, key);
        } catch (IOException e) {
            throw new AmazonClientException("Unable to delete " + bucketName + "/" + key, e);
        } finally {
            connection.disconnect();
        }
    }

    private HttpURLConnection open(String method, String bucketName, String key) {
        try {
            URL url = new URL(serverUrl() + "/" + URLEncoder.encode(bucketName, "UTF-8")
                    + "/" + URLEncoder.encode(key, "UTF-8").replace("+", "%20"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(mConfiguration.getConnectionTimeout());
            connection.setReadTimeout(mConfiguration.getSocketTimeout());
            return connection;
        } catch (IOException e) {
            throw new AmazonClientException("Unable to reach the storage for " + bucketName + "/" + key, e);
        }
    }

    private static void finish(HttpURLConnection connection, String bucketName, String key) throws IOException {
        int status = connection.getResponseCode();
        // Any status outside 2xx becomes a plain AmazonClientException carrying only the status,
        // unlike the SDK, which raises AmazonServiceException with the service's error code and
        // message.
        if (status / 100 != 2) {
            throw new AmazonClientException("Status " + status + " for " + bucketName + "/" + key);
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
