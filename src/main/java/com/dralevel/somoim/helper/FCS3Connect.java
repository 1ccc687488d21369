/*
 * Moves PNG images between the device and buckets chosen by an integer image type. Instances build
 * an AmazonS3Client with Cognito credentials; the pool id is fetched once from the app server,
 * kept in a static field under a class lock, and reused to upload or delete objects named fileName
 * plus ".png". Static methods download over plain HTTP from an endpoint/bucket/name URL and
 * re-save the decoded bitmap as PNG in a local folder, or upload by sending Base64 image data,
 * bucket and key to the app server instead of S3. getS3BucketName picks the bucket, getS3Endpoint
 * the host, and transferImageType remaps type 102 only when building download URLs.
 */
package com.dralevel.somoim.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseData;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

public class FCS3Connect {
    private static final String REGION_SEOUL = "ap-northeast-2" ;
    private static final String REGION_TOKYO = "ap-northeast-1" ;

    // Image storage is reached through the same setting as the app's server (fc.server.url).
    private static final String ENDPOINT_SEOUL = FCApp.FC_MEMBER_ELB ;
    /**
     * Both endpoint constants take the same value, so choosing Seoul or Tokyo by image type
     * currently yields the same host.
     */
    private static final String ENDPOINT_TOKYO = FCApp.FC_MEMBER_ELB ;

    private static final String S3_BUCKET_NAME = "sm-tokyo" ;

    private static final String S3_BUCKET_NAME1 = "sm-tokyo-b1" ;

    private static final String S3_BUCKET_NAME4 = "sm-tokyo-b4" ;

    // 이모티콘은 별도로 운영
    private static final String S3_BUCKET_NAME5 = "sm-tokyo-emoticon" ;

    private static final String S3_BUCKET_NAME6 = "sm-seoul" ;

    private static final String S3_BUCKET_TEMP_TOKYO = "sm-tokyo-temp" ;

    private static final String S3_BUCKET_TEMP_SEOUL = "sm-seoul-temp" ;

    private static final String PATH_DELIMITER = "/" ;

    /**
     * Public base URL for sm-cp objects, built from the same host prefix as the endpoints.
     */
    public static final String S3_CP_URL = FCApp.FC_MEMBER_ELB + "/sm-cp/";

    /**
     * Android ignores the quality argument for PNG, which is lossless, so 100 changes nothing in
     * the output.
     */
    private static final int IMAGE_QUALITY = 100 ;

    // Pool ID
    private static String sPI = null ;

    /**
     * Assigned only in the constructor; if that step throws, it stays null and every instance
     * method's call fails inside its own catch, logs, and returns false.
     */
    private AmazonS3Client mClient ;

    /**
     * Type 0 matches no Seoul type, so this client targets the Tokyo endpoint with the SDK's
     * default timeouts.
     */
    public FCS3Connect() {
        this(0);
    }

    public FCS3Connect(int imageType) {
        this(imageType, 0);
    }

    /**
     * Constructor
     *
     * @param imageType
     * @param timeoutMillis if > 0, use it for connection timeout, 0 use default
     */
    public FCS3Connect(int imageType, int timeoutMillis) {
        // Any failure, including credential setup, is only logged, so construction always succeeds
        // even when no usable client exists.
        try {
            CognitoCachingCredentialsProvider cognitoProvider = getCognitoCredentials() ;

            // One value drives both the connect and the socket-read timeout; zero or negative
            // keeps SDK defaults.
            if (timeoutMillis > 0) {

                ClientConfiguration config = new ClientConfiguration();

                // 단위 ms
                config.setConnectionTimeout(timeoutMillis); // HTTP 연결에 대한 연결 시간 제한
                config.setSocketTimeout(timeoutMillis); // 소켓 연결이 끊어진 후의 시간 초과 설정

                mClient = new AmazonS3Client(cognitoProvider, config);

            } else {
                mClient = new AmazonS3Client(cognitoProvider);
            }

            // Types 110, 131 and 200 get the Seoul endpoint and every other type gets Tokyo.
            // Instance methods reuse this endpoint, so the constructor's type must share a region
            // with the bucket types used later.
            mClient.setEndpoint(getS3Endpoint(imageType));

            // Offset is applied only when nonzero; the SDK uses it to correct the device clock
            // when signing requests.
            if (FCApp.deviceTimeOffset != 0) {
                mClient.setTimeOffset(FCApp.deviceTimeOffset);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private CognitoCachingCredentialsProvider getCognitoCredentials() {
        // The class lock makes concurrent constructors check and fill sPI one at a time, so a
        // successful fetch happens at most once per process.
        synchronized (FCS3Connect.class) {

            if (sPI == null) {
                String pi = getPI() ;

                FCLog.dLog2("pi = " + pi);

                // A null or short answer (10 characters or fewer) is not cached, so the next
                // construction asks the server again, while this one builds a provider with a null
                // pool id.
                if (pi != null && pi.length() > 10) {
                    sPI = pi ;
                }
            }

            // Credentials always use AP_NORTHEAST_1, whatever image type or endpoint the client
            // later uses.
            return new CognitoCachingCredentialsProvider(FCApp.appContext
                , sPI, Regions.AP_NORTHEAST_1) ;
        }
    }

    /**
     * Asks the app server for the Cognito pool id and returns it, or null when the request ends
     * early, the code is not 100, neither field is present, or anything throws.
     */
    private String getPI() {

        try {
            String encoded = "" ;

            // The current time goes out twice: raw as "t" and run through FCNGCrypt with a fresh
            // random UUID as "u".
            String t = "" + FCDateHelper.getNowTime() ;
            String key = "" ;

            // If encryption throws, "u" is sent as an empty string, but the same key is still kept
            // to decrypt the reply.
            try {
                key = UUID.randomUUID().toString() ;
                encoded = FCNGCrypt.encrypt(key, t) ;
            } catch (Exception e) {
                FCLog.exLog(e);
            }

            // get_pi
            JSONObject jsonReq = FCServerRequest.getDefaultJSON();
            jsonReq.put("t", t) ;
            jsonReq.put("u", encoded) ;

            FCServerRequest rq = FCServerRequest.createRequest("fc_s3/get_pi", jsonReq);
            rq.ssl = true; // 강제 https 적용
            rq.background = true; // (UI 블록 안함)
            FCServerResponse response = FCServerConnect.connect(rq);

            // A finished response is treated as no answer and returns null before the body is
            // read.
            if (response.finished) {
                return null;
            }

            JSONObject jsonRes = response.resObj;

            // A plain "p" field wins; only without it is the "t" field decrypted with the UUID
            // generated above, which is why that key must live until the response arrives.
            if (response.resCode == 100) { // 성공 코드

                if (!jsonRes.isNull("p")) {
                    return jsonRes.getString("p") ;
                }

                if (!jsonRes.isNull("t")) {
                    return FCNGCrypt.decrypt(jsonRes.getString("t"), key) ;
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return null ;
    }

    public static boolean getObject(int imageType, String fileName) {
        return getObjectFromWithUrl(imageType, fileName) ;
    }

    /**
     * Returns true only when the download decodes to a bitmap, re-encodes as PNG, and the written
     * file passes FCImageHelper.checkImage; every failure is logged and yields false.
     */
    public static boolean getObjectFromWithUrl(int imageType, String fileName) {

        HttpURLConnection conn = null ;
        InputStream is = null ;

        FileOutputStream fos = null ;
        BufferedOutputStream bos = null ;

        boolean result = false ;
        String filePath = "" ;

        try {
            // The local path maps type 4 to type 3, but the URL below uses the caller's type, so
            // type 4 is fetched from the sm-tokyo-b4 bucket yet stored in type 3's folder.
            filePath = getFolderPath(imageType, fileName) ;

            if (filePath == null) {
                FCLog.eLog("no filePath = " + filePath);
                return false ;
            }

            String url = getUrl(imageType, fileName) ;

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.connect();

            is = conn.getInputStream();

            // Decoding the stream directly means an error page or any non-image body gives a null
            // bitmap and ends in the decode-error branch.
            Bitmap bitmap = BitmapFactory.decodeStream(is) ;
            if (bitmap != null) {

                fos = new FileOutputStream(filePath);
                bos = new BufferedOutputStream(fos);

                // Whatever format the server sent is written locally as PNG.
                boolean ret = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

                if (ret) {
                    // Buffered bytes are pushed to the file before checkImage reads it back from
                    // disk.
                    bos.flush() ;

                    if (FCImageHelper.checkImage(filePath)) {
                        result = true ;
                    } else {
                        FCLog.eLog("not saved = " + filePath);
                    }

                } else {
                    FCLog.eLog("compress error = " + filePath);
                }

            } else {
                FCLog.eLog("decode error = " + filePath);
            }

        } catch (Exception e) {
            FCLog.exLog(e);

        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (fos != null) {
                    fos.close();
                }

                if (bos != null) {
                    bos.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }

            } catch (IOException e) {
                FCLog.eLog("close exception = " + e.getMessage());
            }
        }

        return result ;
    }

    public static String getUrl(FCImageFetcherParams params) {
        return getUrl(params.imageType, params.imageName) ;
    }

    /**
     * Example: getUrl(102, "abc") remaps 102 to 200, giving the shared host + "/sm-seoul/abc.png",
     * whereas putObject with type 102 writes to sm-tokyo.
     */
    public static String getUrl(int imageType, String fileName) {
        imageType = transferImageType(imageType) ;

        return getS3Endpoint(imageType) + PATH_DELIMITER
                + getS3BucketName(imageType) + PATH_DELIMITER
                + fileName + ".png";
    }

    /**
     * Can return null, which getObjectFromWithUrl treats as failure; type 2 stores under the
     * big-profile variant of the name.
     */
    public static String getFolderPath(int imageType, String fileName) {

        if (imageType == 4) {
            imageType = 3 ;
        }

        return FCImageHelper.getImagePath(imageType
                , imageType == 2
                    ? FCImageHelper.getBigProfileImageName(fileName) : fileName) ;
    }

    // local - android method - bitmap TO byte array. (not s3)
    public byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = null ;
        byte[] result ;

        stream = new ByteArrayOutputStream();
        // The returned bytes are a full PNG encoding of the bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, stream);
        result = stream.toByteArray() ;

        return result ;
    }

    // local - android method - byte array TO bitmap. (not s3)
    public Bitmap byteArrayToBitmap(byte[] byteArray) {
        // Throws on a null array and returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length) ;
    }

    /**
     * Uploads the bitmap, encoded by FCImageHelper.compressImageData, as "<fileName>.png" through
     * the constructor-built client, so the endpoint comes from the constructor's type and the
     * bucket from this call's type.
     */
    public boolean putObject(int imageType, String fileName, Bitmap bitmap) {
        boolean result = false ;

        ByteArrayInputStream bis = null ;
        ByteArrayOutputStream bos = null ;

        try {
            if (bitmap == null) {
                FCLog.eLog("bmp is null error");
                return false ;
            }

            String bucketName = getS3BucketName(imageType) ;

            if (bucketName == null) {
                FCLog.eLog("bn is null error");
                return false ;
            }

            String fileName2 = fileName + ".png";

            bos = new ByteArrayOutputStream();

            FCImageHelper.compressImageData(bitmap, bos);

            bis = new ByteArrayInputStream(bos.toByteArray());

            ObjectMetadata oMeta = new ObjectMetadata();
            // Content length is set from the same buffer the stream wraps, so the SDK knows the
            // upload size up front instead of reading the stream to find it.
            oMeta.setContentLength(bos.toByteArray().length);
            oMeta.setContentType("image/png");

            mClient.putObject(bucketName, fileName2, bis, oMeta);

            result = true ;

        } catch(Exception e) {
            FCLog.exLog(e);

        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }

                if (bos != null) {
                    bos.close();
                }

            } catch (IOException e) {
                FCLog.eLog("close exception = " + e.getMessage());
            }
        }

        return result;
    }

    /**
     * The file is uploaded byte for byte without re-encoding, always under a ".png" key whatever
     * its real format.
     */
    public boolean putObject(int imageType, String fileName, String pullFilePath) {
        boolean result = false ;

        try {
            if (pullFilePath == null) {
                FCLog.eLog("pullFilePath is null error");
                return false;
            }

            String bucketName = getS3BucketName(imageType);

            if (bucketName == null) {
                FCLog.eLog("bn is null error");
                return false;
            }

            String fileName2 = fileName + ".png";

            File file = new File(pullFilePath);
            mClient.putObject(bucketName, fileName2, file);

            result = true ;

        } catch(Exception e) {
            FCLog.exLog(e);

        }

        return result;
    }

    /**
     * When the JSON has a "di" value accepted by FCBaseData.isY, the method reports success
     * without touching the bucket; otherwise it deletes "<fileName>.png" from the type's bucket.
     */
    public boolean deleteObject(int imageType, String fileName, JSONObject j) {
        boolean result = false ;

        try {
            boolean done = false ;

            if (j != null && !j.isNull("di")) {

                String diStr = j.getString("di") ;

                if (FCBaseData.isY(diStr)) {
                    done = true ;
                }
            }

            if (done) {
                return true ;
            }

            String bucketName = getS3BucketName(imageType);

            if (bucketName == null) {
                FCLog.eLog("bn is null error");
                return false;
            }

            String fileName2 = fileName + ".png";
            mClient.deleteObject(bucketName, fileName2);

            result = true ;

        } catch (Exception e) {
            FCLog.exLog(e);

        }

        return result;
    }

    /**
     * Skips the S3 client entirely: the image is decoded, compressed, Base64-encoded and sent to
     * the app server with bucket and key, and success means response code 100.
     */
    public static boolean sendObjectToServer(int imageType, String fileName, String pullFilePath) {
        boolean result = false;

        ByteArrayOutputStream bos = null;
        Bitmap bmp = null;
        String bucketName = null;

        try {
            if (fileName != null) {

                // 이미지 파일 체크
                if (pullFilePath == null) {
                    FCLog.eLog("pullFilePath is null error");
                    return false;
                }

                bucketName = getS3BucketName(imageType);

                if (bucketName == null) {
                    FCLog.eLog("bn is null error");
                    return false;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 drops the alpha channel and halves memory per pixel compared with
                // ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bmp = BitmapFactory.decodeFile(pullFilePath, options);

                bos = new ByteArrayOutputStream();

                FCImageHelper.compressImageData(bmp, bos);

                // 서버로 보냄
                String base64 = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

                JSONObject reqJSON = FCServerRequest.getDefaultJSON();
                reqJSON.put("i", base64);
                reqJSON.put("b", bucketName);
                // The key is sent without the ".png" suffix that the putObject and deleteObject
                // methods append.
                reqJSON.put("k", fileName);

                FCServerRequest rq = FCServerRequest.createRequest("members/upload_image_to_s3", reqJSON);
                FCServerResponse response = FCServerConnect.connect(rq);

                if (response.finished) {
                    return false;
                }

                int resCode = response.resCode;

                if (resCode == 100) {
                    result = true;
                }

            } else {
                FCLog.eLog("fileName is null error");
            }

        } catch(Exception e) {
            FCLog.exLog(e);

        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }

            } catch (IOException e) {
                FCLog.eLog("close exception = " + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Unknown types return null, and every caller treats null as failure. Types 1, 3, 101 and 102
     * share one bucket, and 110, 131 (event images) and 200 share the Seoul bucket.
     */
    public static String getS3BucketName(int imageType) {
        // Types 101 and 102 reuse the main bucket, while types 103 and 104 use backup buckets
        // named inline rather than through constants.
        switch (imageType) {
            case 1 :
                return S3_BUCKET_NAME ;

            case 2 :
                return S3_BUCKET_NAME1 ;

            case 3 :
                return S3_BUCKET_NAME ;

            case 4 :
                return S3_BUCKET_NAME4 ;

            case 5 :
                return S3_BUCKET_NAME5 ;

            case 110 :
            case 131 :
            case 200 :
                return S3_BUCKET_NAME6 ;

            case 101 :
            case 102 :
                return S3_BUCKET_NAME ;

            case 103 :
                return "sm-groupimage-backup-tokyo" ;

            case 104 :
                return "sm-groupimage-backup2-tokyo" ;

            default :
                return null ;
        }
    }

    /**
     * Seoul is chosen only for 110, 131 and 200; with both constants equal, the host is the same
     * either way.
     */
    private static String getS3Endpoint(int imageType) {
        if (imageType == 110 || imageType == 131 || imageType == 200) {
            return ENDPOINT_SEOUL ;
        }

        return ENDPOINT_TOKYO ;
    }

    // 102 타입은 서울 리전(200)으로 변환
    private static int transferImageType(int imageType) {
        // Only getUrl applies this remap, so it affects downloads and not bucket choice for
        // uploads or deletes.
        if (imageType == 102) {
            return 200 ;
        }

        return imageType ;
    }
}
