/*
 * Describes one call to the member server and gathers the static helpers that fill in its common
 * parameters. A request object comes from create or createWithCallback. The only difference
 * between them is that createWithCallback sets method to 1 and stores a callback, and every other
 * factory name forwards to one of these two. The parameter builders read the shared UserInfo
 * instance for the stored password and id, and the flag setters write "Y" or "N" into a body the
 * caller supplies. post is the one helper here that contacts the network itself, and it hands back
 * the raw reply text.
 */
package app.util;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCToast;

import app.core.AppContext;
import app.model.UserInfo;

public final class ApiRequest
{
  /**
   * 0 as left by create, and 1 when set by createWithCallback or any factory that forwards to it.
   */
  public int method;
  public boolean retryable;
  public Activity activity;
  public ResultCallback callback;
  public String path;
  public JSONObject postData;
  public boolean authRequired;
  // The callers' other names for authRequired (a background request) and retryable (a compressed
  // reply), and the timeout in milliseconds (0 for the default); ApiClient reads them all.
  public boolean background;
  public boolean isBackground;
  public boolean silent;
  public boolean hideProgress;
  public boolean useToken;
  public boolean withAuth;
  public boolean needsAccessToken;
  public boolean isSilent;
  public boolean quiet;
  public boolean skipProgress;
  public boolean skipRetry;
  public boolean displayNetworkError;
  public boolean parseInBackground;
  public int timeout;

  /**
   * Leaves method at 0, callback null and every flag false. activity may be null, as
   * StorageUploader passes it.
   */
  public static ApiRequest create(String path, JSONObject postData, Activity activity) {
    ApiRequest rq = new ApiRequest();
      rq.path = path;
      rq.postData = postData;
      rq.activity = activity;

    return rq;
  }

  public static ApiRequest createWithCallback(String path, JSONObject postData, Activity activity, ResultCallback callback) {
    ApiRequest rq = ApiRequest.create(path, postData, activity);
      rq.method = 1;
      rq.callback = callback;

    return rq;
  }

  /**
   * Builds a fresh body with the version code and a fixed os value, and adds pw only when a
   * password is stored, so a user without one sends just two keys. JSONObject.put declares
   * JSONException, which is rethrown unchecked so callers need no try block.
   */
  public static JSONObject buildDeviceParams()
  {
    try {
      UserInfo ui = UserInfo.getInstance();
      String pw = ui.password;

      JSONObject jsonRequest = new JSONObject();
      jsonRequest.put("ver", AppContext.getVersionCode());
      jsonRequest.put("os", "a1");
      if (pw != null) {
        jsonRequest.put("pw", pw);
      }

      return jsonRequest;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Holds the same keys as buildDeviceParams but as strings, and also adds id when the user has
   * one. For version code 120 the map holds ver="120".
   */
  public static HashMap<String, String> buildParamMap()
  {
    UserInfo ui = UserInfo.getInstance();
    String pw = ui.password;

    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("ver", "" + AppContext.getVersionCode());
    paramMap.put("os", "a1");
    if (pw != null) {
      paramMap.put("pw", pw);
    }
    String id = ui.fcid;
    if (id != null) {
      paramMap.put("id", id);
    }

    return paramMap;
  }

  /**
   * Writes gim as Y for any positive value and as N for zero or a negative value. Several alias
   * methods below pass their argument straight here.
   */
  public static void putGroupImageFlag(JSONObject postData, int groupId) throws JSONException
  {
    postData.put("gim", groupId > 0 ? "Y" : "N");
  }

  /**
   * The flag follows UserInfo.hasImage at the moment of the call, and the checked exception from
   * put is rethrown unchecked.
   */
  public static void putMessageImageFlag(JSONObject postData)
  {
    try {
      postData.put("mim", UserInfo.hasImage() ? "Y" : "N");
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The user's id is appended only when it has at least two characters. Path "a/b" with fcid "42"
   * becomes the base plus "/a/b/42.json", while a null or one-character id leaves the path bare.
   */
  public static String buildUrl(String path) {
    String url = FCApp.FC_MEMBER_ELB + "/";

    String id = UserInfo.getInstance().fcid;
    if (id != null && id.length() > 1) {
      path = path + "/" + id + ".json";
    }

    url = url.concat(path);
    return url;
  }

  public static ApiRequest create(String path, JSONObject postData, Activity activity, ResultCallback callback) {
    return createWithCallback(path, postData, activity, callback);
  }

  public static ApiRequest build(String path, JSONObject postData, Activity activity) {
    return create(path, postData, activity);
  }

  public static ApiRequest sendRequest(String path, JSONObject postData, Activity activity) {
    return create(path, postData, activity);
  }

  public static ApiRequest createWithParser(String path, JSONObject postData, Activity activity, ResultCallback callback) {
    return createWithCallback(path, postData, activity, callback);
  }

  public static ApiRequest createWithHandler(String path, JSONObject postData, Activity activity, ResultCallback callback) {
    return createWithCallback(path, postData, activity, callback);
  }

  public static JSONObject newParams() {
    return buildDeviceParams();
  }

  public static JSONObject createParams() {
    return buildDeviceParams();
  }

  public static JSONObject getDefaultParams() {
    return buildDeviceParams();
  }

  public static JSONObject newRequestJson() {
    return buildDeviceParams();
  }

  public static void addCommonParams(JSONObject postData) {
    putMessageImageFlag(postData);
  }

  public static void addRegionParams(JSONObject postData, int groupImageTime) throws JSONException {
    putGroupImageFlag(postData, groupImageTime);
  }

  public static void putGroupLevel(JSONObject postData, int groupImageTime) throws JSONException {
    putGroupImageFlag(postData, groupImageTime);
  }

  public static ApiRequest buildRequest(String path, JSONObject postData, Activity activity) {
    return create(path, postData, activity);
  }

  public static JSONObject createJson() {
    return buildDeviceParams();
  }

  public static void addStatus(JSONObject postData) {
    putMessageImageFlag(postData);
  }

  public static void addSyncTime(JSONObject postData, int groupImageTime) throws JSONException {
    putGroupImageFlag(postData, groupImageTime);
  }

  public static void addTopicParams(JSONObject postData, int groupImageTime) throws JSONException {
    putGroupImageFlag(postData, groupImageTime);
  }

  public static void addTeamKey(JSONObject postData, int groupImageTime) throws JSONException {
    putGroupImageFlag(postData, groupImageTime);
  }

  /**
   * Posts postData to path on the member server and returns the reply text, or null when there is
   * no network or no reply (with a toast for the activity).
   */
  public static String post(String path, JSONObject postData, Activity activity) {
    // With no network the request is not attempted, and after a toast the caller gets null, the
    // same null it gets when the server gives no reply.
    if (!FCServerConnect.isConnectedToNetwork()) {
      FCToast.showInternetErrorToast(activity);
      return null;
    }
    String url = FCServerRequest.getDefaultUrl(FCApp.FC_MEMBER_ELB, path);
    // postData must be non-null, because its text form is sent as the body.
    String reply = new FCServerConnect().httpPost(url, postData.toString());
    if (reply == null) {
      FCToast.showFCConnectionErrorToast(activity);
    }
    return reply;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so the original exception object is thrown unchanged.
    // The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the compiler
    // sees the branch end.
    throw (T)thrown;
  }
}
