package jb;

import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;

import com.dralevel.somoim.helper.FCServerResponse;

import org.json.JSONObject;

import util.Logger;

/**
 * Requests to the app's server from the create and report screens; to be called off the UI
 * thread.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** @return true when the device has a network connection */
    public static boolean isConnected() {
        return ApiClient.isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isConnected();
    }

    /** Posts request and waits for the reply. @return the reply, never null */
    public static ApiResponse request(ApiRequest request) {
        return ApiClient.performRequest(request);
    }

    public static ApiResponse send(ApiRequest request) {
        return ApiClient.performRequest(request);
    }

    /**
     * Reads a reply already received as text: its "res" code and "m" message. A missing or
     * unreadable reply gives a response with hasError set and code 0.
     */
    public static ApiResponse parseResponse(String reply) {
        ApiResponse response = new ApiResponse(null);
        try {
            if (reply != null) {
                FCServerResponse parsed = new FCServerResponse(null);
                parsed.parseSimple(reply);
                JSONObject json = parsed.resObj;
                response.resultCode = parsed.resCode;
                response.code = parsed.resCode;
                response.message = parsed.message;
                response.resultJson = json;
                response.json = json;
                response.data = json;
                response.body = json;
                return response;
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
        response.hasError = true;
        response.failed = true;
        response.isFailed = true;
        response.networkError = true;
        return response;
    }
}
