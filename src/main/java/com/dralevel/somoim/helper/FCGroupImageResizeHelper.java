/*
 * Runs a batch job over a server-supplied list of groups. For each group it downloads the original
 * image and crops a centered region with width ratio 1 and height ratio 0.6. It uploads the crop
 * as image type 104 and reports the group id to the server. resizeGroupImages drives the loop and
 * shows toasts, then a dialog with the elapsed milliseconds, on the given activity.
 * getImagesFromServer streams the list with a Jackson parser, while resizeImage and
 * updateImageToServer handle one group each.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.data.FCGroupInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCGroupImageResizeHelper {

    /**
     * A null list aborts before the start toast. Errors for one group are caught inside
     * resizeImage, so the loop moves on to the next group.
     */
    static public void resizeGroupImages(Activity activity) {

        try {
            long millisStart = System.currentTimeMillis();

            ArrayList<FCGroupInfo> groups = getImagesFromServer();
            if (groups == null) {
                FCLog.eLog("mGroups is null error");
                return;
            }

            FCToast.showFCToast(activity, "start!!!!");

            int count = 1;
            for (FCGroupInfo info : groups) {
                String groupId = info.groupId;

                Log.d("Somoim", "#" + count + "             -------------------------------");
                resizeImage(groupId);

                // count is raised before the toast, so each toast shows the number of the next
                // group in the loop.
                count++;
                FCToast.showFCToast(activity, "doing #" + count);
            }

            long millisEnd = System.currentTimeMillis();

            // 밀리세컨드
            long millis = millisEnd-millisStart;

            FCLog.eLog("response time = " + millis);
            FCAlertDialog.showAlertDialog(activity, "finish!! : " + millis + "(ms)");

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Returns the parsed list only when the response code is 100. A finished response, any other
     * code or an exception returns null.
     */
    static public ArrayList<FCGroupInfo> getImagesFromServer() {

        FCLog.tLog("START");

        try {
            JSONObject jParams = new JSONObject();
            jParams.put("limit", 5000);

            // final so the anonymous listener can add to it; this method returns it after connect
            // completes.
            final ArrayList<FCGroupInfo> _groups = new ArrayList<>();

            FCServerRequest request = FCServerRequest.createRequestJackson("image_resize/get_images", jParams, new FCServerResponse.JacksonListener() {
                @Override
                public void onParse(JsonParser jParser) {
                    try {

                        // 그룹 배열
                        String fieldName = jParser.getCurrentName();
                        // Only the field named l is handled. After its START_ARRAY, each
                        // START_OBJECT token creates an FCGroupInfo that parses from the parser's
                        // current position, and other tokens are passed over until END_ARRAY. A
                        // parse exception is logged, and groups already added stay in the list.
                        if ("l".equals(fieldName)) {
                            JsonToken jsonToken = jParser.nextToken();
                            if (jsonToken == JsonToken.START_ARRAY) {

                                while (jsonToken != JsonToken.END_ARRAY) {
                                    jsonToken = jParser.nextToken();

                                    if (jsonToken == JsonToken.START_OBJECT) {

                                        FCGroupInfo cInfo = new FCGroupInfo();
                                        cInfo.parse(jParser);
                                        _groups.add(cInfo);
                                    }
                                }
                            }
                        }


                    } catch (Exception e) {
                        FCLog.eLog("parseJSON : exception = " + e.getMessage());
                    }
                }
            });

            request.background = true;
            FCServerResponse serverResponse = FCServerConnect.connect(request);
            if (serverResponse.finished) { return null; }

            if (serverResponse.resCode == 100) {
                FCLog.tLog("_groups size = " + _groups.size());
                return _groups;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        FCLog.eLog("error!!");
        return null;
    }

    /**
     * Reports to the server that the image for groupId was processed. It returns 100 on code 100,
     * otherwise -1.
     */
    static public int updateImageToServer(String groupId) {

        FCLog.tLog("START");

        try {
            JSONObject jParams = new JSONObject();
            jParams.put("gid", groupId);

            FCServerRequest request = FCServerRequest.createRequest("image_resize/update_image", jParams);
            request.background = true;
            FCServerResponse serverResponse = FCServerConnect.connect(request);
            if (serverResponse.finished) { return -1; }

            if (serverResponse.resCode == 100) {
                FCLog.tLog("save server success = " + groupId);
                return 100;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        FCLog.eLog("save server fail = " + groupId);
        return -1;
    }

    static public void resizeImage(String groupId) {

        FCLog.tLog("START");

        try {
            // 원본 그룹 이미지
            int type = 103;

            String fileName = groupId;

            // getImagePath with the same type and name then finds the downloaded file.
            boolean ret = FCS3Connect.getObject(type, fileName);
            if (! ret) {
                FCLog.eLog("download fail : " + fileName);
                return;
            }

            FCLog.tLog("download success : " + fileName);

            BitmapFactory.Options options = new BitmapFactory.Options();

            String filePath = FCImageHelper.getImagePath(type, fileName);
            if (filePath == null) {
                FCLog.eLog("no path = " + fileName);
                return;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                FCLog.eLog("decoding error = " + fileName);
                return;
            }

            FCLog.tLog("origin_bmp = " + FCImageHelper.getBitmapInfo(bitmap));

            float rateWidth = 1;
            float rateHeight = 0.6f;
            // The ratios 1 and 0.6 are passed to cropCenterBitmap as the width and height of the
            // centered region.
            Bitmap cropBitmap = FCImageHelper.cropCenterBitmap(bitmap, rateWidth, rateHeight);
            FCLog.tLog("crop_bmp   = " + FCImageHelper.getBitmapInfo(cropBitmap));

            // 잘라낸 이미지를 리사이즈 위치(104)에 올린다
            FCS3Connect s3 = new FCS3Connect();
            boolean ret2 = s3.putObject(104, groupId, cropBitmap);
            if (! ret2) {
                FCLog.eLog("put s3 fail : " + fileName);
                return;
            }

            FCLog.tLog("put s3 success : " + fileName);
            // The server is told only after the upload succeeded. The return value is ignored,
            // since updateImageToServer logs its own failures.
            updateImageToServer(groupId);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

}
