/*
 * Configures Amplify once with a Cognito auth plugin and an S3 storage plugin, then uploads
 * streams or files to a named bucket. getInstance lazily creates the single instance. Its
 * constructor adds the plugins and configures Amplify from buildConfiguration, which asks the
 * server for the Cognito identity pool id before building the JSON configuration. The upload
 * methods call the Amplify.Storage category directly, so getInstance must have run first. Each
 * upload returns a CompletableFuture that is handed to the progress and completion consumers.
 */
package app.util;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.AmplifyConfiguration;
import com.amplifyframework.storage.BucketInfo;
import com.amplifyframework.storage.StorageBucket;
import com.amplifyframework.storage.StoragePath;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppContext;
import app.net.ApiClient;
import app.report.ErrorReporter;

public final class StorageUploader
{
  public static final Object lock;
  /**
   * volatile so that the unlocked read in getInstance sees a fully built instance.
   */
  public static volatile StorageUploader instance;

  public boolean initialized;

  static {
    lock = new Object();
  }

  public StorageUploader()
  {
    synchronized (this) {
      // On any failure the exception is logged and initialized stays false; nothing in this class
      // retries.
      if (!initialized) {
        try {
          Amplify.addPlugin(new AWSCognitoAuthPlugin());
          Amplify.addPlugin(new AWSS3StoragePlugin());
          AmplifyConfiguration config = buildConfiguration();
          Amplify.configure(config, AppContext.context);

          initialized = true;
        }
        catch (Exception e) {
          SomoimHelper.logException(e);
        }
      }
    }
  }

  /**
   * Returns null when no pool id could be obtained, and waits for the server reply from
   * ApiClient.performRequest.
   */
  public static AmplifyConfiguration buildConfiguration() throws AmplifyException, JSONException
  {
    String poolId = null;
    try {
      String token = "";
      String time = "" + SomoimUtil.nowTimeInt();
      String key = "";
      try {
        // A random key is encrypted under the current time and sent as "u" beside the time. If
        // encryption fails, the request still goes out with an empty token.
        key = UUID.randomUUID().toString();
        token = SomoimHelper.encryptAes(key, time);
      }
      catch (Exception e) {
        SomoimHelper.logException(e);
      }

      JSONObject params = ApiRequest.buildDeviceParams();
        params.put("t", time);
        params.put("u", token);
        params.put("utb", "Y");

      ApiRequest rq = ApiRequest.create("fc_s3/get_pi", params, null);
      // No activity is passed, and per the field note in ApiRequest, authRequired marks a
      // background request for ApiClient.
      rq.authRequired = true;

      ApiResponse rs = ApiClient.performRequest(rq);
      // The id is taken only from a reply with no error and result code 100. p holds it in plain
      // text; otherwise t holds it encrypted, and it is decrypted with the random key made above.
      if (rs.hasError == false) {
        if (rs.resultCode == 100) {
          JSONObject data = rs.resultJson;

          if (!data.isNull("p")) {
            poolId = data.getString("p");
          }
          else if (!data.isNull("t")) {
            poolId = SomoimHelper.decryptAes(data.getString("t"), key);
          }
        }
      }
    }
    catch (Exception e) {
      // Any exception from the request or the decryption discards a partly read id.
      SomoimHelper.logException(e);
      poolId = null;
    }

    if (poolId != null) {
      Context context = AppContext.context;

      // The bucket, region and access level are fixed here. The storage and auth sections follow
      // the JSON shape Amplify reads from its configuration file.
      JSONObject storagePlugin = new JSONObject();
        storagePlugin.put("bucket", "example-upload-bucket");
        storagePlugin.put("region", "ap-northeast-1");
        storagePlugin.put("defaultAccessLevel", "private");

      JSONObject stroagePlugins = new JSONObject();
        stroagePlugins.put("awsS3StoragePlugin", storagePlugin);

      JSONObject storageConfig = new JSONObject();
        storageConfig.put("plugins", stroagePlugins);

      JSONObject cred = new JSONObject();
        cred.put("PoolId", poolId);
        cred.put("Region", "ap-northeast-1");

      JSONObject ident = new JSONObject();
        ident.put("Default", cred);

      JSONObject cred2 = new JSONObject();
        cred2.put("CognitoIdentity", ident);

      JSONObject authPlugin = new JSONObject();
        authPlugin.put("UserAgent", "aws-amplify-cli/0.1.0");
        authPlugin.put("Version", "0.1.0");
        authPlugin.put("CredentialsProvider", cred2);

      JSONObject authPlugins = new JSONObject();
        authPlugins.put("awsCognitoAuthPlugin", authPlugin);

      JSONObject authConfig = new JSONObject();
        authConfig.put("plugins", authPlugins);

      JSONObject conf = new JSONObject();
        conf.put("UserAgent", "aws-amplify-cli/2.0");
        conf.put("Version", "1.0");
        conf.put("storage", storageConfig);
        conf.put("auth", authConfig);

      AmplifyConfiguration amplifyConfig = AmplifyConfiguration.fromJson(conf);
      return amplifyConfig;
    }
    else {
      // With no pool id the failure is reported and null is returned.
      ErrorReporter.report("Cognito Pool ID is null");
    }

    return null;
  }

  /**
   * Matching is by suffix and is case-sensitive: "a.jpeg" gives image/jpeg, but "a.JPG" falls
   * through to application/octet-stream.
   */
  public static String contentTypeOf(String key)
  {
    String type;

    if (key.endsWith(".png")) {
      type = "image/png";
    }
    else if (key.endsWith(".jpg") || key.endsWith(".jpeg")) {
      type = "image/jpeg";
    }
    else if (key.endsWith(".webp")) {
      type = "image/webp";
    }
    else {
      type = "application/octet-stream";
    }

    return type;
  }

  public static StorageUploader getInstance()
  {
    // Double-checked locking: the lock is taken only while no instance exists, and the second
    // check stops two threads from both constructing one.
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new StorageUploader();
        }
      }
    }

    return instance;
  }

  /**
   * bucket names the target bucket in the fixed region, and key is the object path whose suffix
   * picks the content type.
   */
  public static CompletableFuture uploadStream(String bucket, String key, ByteArrayInputStream stream)
  {
    Context context = AppContext.context;

    CompletableFuture future = new CompletableFuture();
    try {
      StorageUploadInputStreamOptions options = StorageUploadInputStreamOptions.builder()
          .bucket(StorageBucket.fromBucketInfo(new BucketInfo(bucket, "ap-northeast-1")))
          .contentType(contentTypeOf(key))
          .build();
  
      Amplify.Storage.uploadInputStream(
            StoragePath.fromString(key),
            stream,
            options,
            new TransferProgressConsumer(bucket, future, 0),
            new UploadCompletionConsumer(bucket, future, 0),
            new UploadCompletionConsumer(future, 1));
    }
    catch (Exception e) {
      SomoimHelper.logException(e);

      // The future is completed with FALSE here only when the upload could not be started;
      // otherwise the consumers are left to complete it.
      future.complete(Boolean.FALSE);
    }

    return future;
  }

  /**
   * Follows the same flow as uploadStream, passing different kind numbers to the same consumer
   * classes.
   */
  public static CompletableFuture uploadFile(String bucket, String key, File file)
  {
    Context context = AppContext.context;

    CompletableFuture future = new CompletableFuture();
    try {
      StorageUploadFileOptions options = StorageUploadFileOptions.builder()
          .bucket(StorageBucket.fromBucketInfo(new BucketInfo(bucket, "ap-northeast-1")))
          .contentType(contentTypeOf(key))
          .build();
  
      Amplify.Storage.uploadFile(
            StoragePath.fromString(key),
            file,
            options,
            new TransferProgressConsumer(bucket, future, 1),
            new UploadCompletionConsumer(bucket, future, 2),
            new UploadCompletionConsumer(future, 3));
    }
    catch (Exception e) {
      SomoimHelper.logException(e);

      // As in uploadStream, FALSE here means the upload never started.
      future.complete(Boolean.FALSE);
    }

    return future;
  }
}
