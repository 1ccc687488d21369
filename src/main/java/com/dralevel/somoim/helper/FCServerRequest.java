/*
 * Describes one call for FCServerConnect.connect: the path and JSON body, the timeout, flags for
 * compression, SSL, background and parser choice, and an optional full URL override. The static
 * factories fill the common fields. Static helpers build the shared body fields and the default
 * URL, which appends the member id when one is known.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCMyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FCServerRequest
{
    /**
     * Key that setCompressParam adds to the body when the request asks for a gzipped reply.
     */
    public static final String JSON_COMPRESS = "cp";

    public static final int PARSER_JACKSON = 1;

    public String path;
    public JSONObject params;
    public boolean compress;
    public int timeOut;

    public String url;
    public Activity activity;
    public boolean background;
    public boolean ssl;
    public int parserType;
    public FCServerResponse.JacksonListener jacksonListener;


    /**
     * A request body can start from this: the app version code, an OS tag, and the stored password
     * only when one exists.
     */
    public static JSONObject getDefaultJSON() throws JSONException
    {
        String pw = FCMyInfo.myInfo().password;

        JSONObject json = new JSONObject();
        json.put("ver", FCApp.getVersionCode());
        json.put("os", "a1");

        if(pw!=null)
        {
            json.put("pw", pw);
        }

        return json;
    }

    /**
     * With server "S", path "p" and id "ab" the result is "S/p/ab.json"; a null or one-character
     * id leaves it as "S/p".
     */
    public static String getDefaultUrl(String server, String partPath)
    {
        String path;
        String fcid = FCMyInfo.myFcid();
        if(fcid!=null && fcid.length() > 1)
        {
            path = partPath + "/" + fcid + ".json";
        }
        else
        {
            path = partPath;
        }

        return getUrl(server, path);
    }

    public static String getUrl(String server, String path)
    {
        return server+"/"+path;
    }



    public static FCServerRequest createRequest(String path, JSONObject params) throws JSONException
    {
        return createRequest(path, params, null);
    }

    /**
     * compress, background and ssl stay false and parserType stays 0, so the reply goes through
     * parseSimple unless createRequestJackson sets the parser type.
     */
    public static FCServerRequest createRequest(String path, JSONObject params, Activity activity) throws JSONException
    {
        FCServerRequest request = new FCServerRequest();
        request.path = path;
        request.params = params;
        request.timeOut = FCServerConnect.DEFAULT_TIME_OUT;
        request.activity = activity;

        return request;
    }

    public static FCServerRequest createRequestJackson(String path, JSONObject params, FCServerResponse.JacksonListener jacksonListener) throws JSONException
    {
        return createRequestJackson(path, params, null, jacksonListener);
    }

    public static FCServerRequest createRequestJackson(String path, JSONObject params, Activity activity
    , FCServerResponse.JacksonListener jacksonListener) throws JSONException
    {
        FCServerRequest request = createRequest(path, params, activity);
        request.parserType = PARSER_JACKSON;
        request.jacksonListener = jacksonListener;

        return request;
    }

    /**
     * Does nothing when params is null, so no marker is sent even though connect still asks for
     * gunzipping.
     */
    public void setCompressParam() throws JSONException
    {
        if(params!=null)
        {
            params.put(JSON_COMPRESS, "Y");
        }
    }

    public static void putMyImage(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            json.put("mim", FCMyInfo.hasImage() ? "Y" : "N");
        }
    }

    /**
     * A count of 0 or below writes "N".
     */
    public static void putGroupImage(JSONObject json, int hasGroupImageCount) throws JSONException
    {
        if(json!=null)
        {
            json.put("gim", hasGroupImageCount>0 ? "Y" : "N");
        }
    }


    public void setTestRequest()
    {
        setTestRequest(1);
    }

    /**
     * Outside debug mode this does nothing. In debug mode it sets url, which connect prefers over
     * the default; testCase 2 chooses the second host base and any other value chooses the first.
     */
    public void setTestRequest(int testCase)
    {
        // test
        if (FCApp.debugMode)
        {
            FCLog.dLog("test request!!");

            if(testCase==2)
            {
                url = FCServerRequest.getDefaultUrl("http://203.0.113.10:3000", path);
            }
            else
            {
                url = FCServerRequest.getDefaultUrl("http://203.0.113.10", path);
            }
        }
    }
}
