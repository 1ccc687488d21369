package app.net;

import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.fasterxml.jackson.core.JsonParser;

import org.json.JSONObject;

import app.json.JsonReader;
import app.util.ApiRequest;
import app.util.ApiResponse;
import okio.ByteString;

/**
 * Sends an ApiRequest through FCServerConnect and hands back its result as an ApiResponse. The
 * request's flags keep the names their callers gave them: the background flags (authRequired,
 * background, silent ...) run it without toasts or dialogs, the compress flags (retryable, quiet,
 * skipProgress ...) ask for a gzip reply. A request made with a callback is read as a stream and
 * each top-level field is handed to the callback as a JsonReader.
 */
public final class ApiClient
{
  /**
   * Which instance this is; 17, the only kind made, is the scheduler's wall clock.
   */
  public final int kind;

  public ApiClient(int kind) {
    this.kind = kind;
  }

  /**
   * The wall-clock time in milliseconds.
   */
  public long getTime() {
    return System.currentTimeMillis();
  }

  /**
   * Never returns null: no network or no reply gives a response with hasError set. A reply that
   * cannot be parsed throws, as FCServerConnect.connect does.
   */
  public static ApiResponse performRequest(final ApiRequest request) {
    try {
      FCServerRequest serverRequest = FCServerRequest.createRequest(request.path, request.postData, request.activity);
      // The member id in the URL is UserInfo's, which the sign-up and the screens keep current.
      serverRequest.url = ApiRequest.buildUrl(request.path);
      serverRequest.background = request.authRequired || request.background || request.isBackground
          || request.silent || request.hideProgress || request.useToken || request.withAuth
          || request.needsAccessToken;
      serverRequest.compress = request.retryable || request.isSilent || request.quiet || request.skipProgress
          || request.skipRetry || request.displayNetworkError || request.parseInBackground;
      if (request.timeout > 0) {
        serverRequest.timeOut = request.timeout;
      }
      if (request.method == 1) {
        serverRequest.parserType = FCServerRequest.PARSER_JACKSON;
        serverRequest.jacksonListener = new FCServerResponse.JacksonListener() {
          @Override
          public void onParse(JsonParser jp) {
            if (request.callback != null) {
              request.callback.onResult(new JsonReader(jp));
            }
          }
        };
      }

      FCServerResponse serverResponse = FCServerConnect.connect(serverRequest);
      return toApiResponse(request, serverResponse);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static ApiResponse execute(ApiRequest request) {
    return performRequest(request);
  }

  public static ApiResponse send(ApiRequest request) {
    return performRequest(request);
  }

  public static ApiResponse sendRequest(ApiRequest request) {
    return performRequest(request);
  }

  public static ApiResponse parseResponse(ApiRequest request) {
    return performRequest(request);
  }

  /**
   * Runs the request on the calling thread, as the background requests it stands for do, and
   * drops the result.
   */
  public static void enqueue(ApiRequest request) {
    performRequest(request);
  }

  /**
   * Posts json to url; retryable asks for a gzip reply. Returns the reply text, or null on any
   * failure.
   */
  public static String postWithRetry(String url, String json, Boolean retryable) {
    return new FCServerConnect().post(url, json, retryable != null && retryable);
  }

  public static boolean isNetworkAvailable() {
    return FCServerConnect.isConnectedToNetwork();
  }

  /**
   * "none" without a connection, else "mobile" or "wifi".
   */
  public static String getNetworkType() {
    if (!FCServerConnect.isConnectedToNetwork()) {
      return "none";
    }
    return FCServerConnect.isCelluar() ? "mobile" : "wifi";
  }

  public static JSONObject createParams() {
    return ApiRequest.buildDeviceParams();
  }

  public static ByteString encodeUtf8(String text) {
    return ByteString.encodeUtf8(text);
  }

  private static ApiResponse toApiResponse(ApiRequest request, FCServerResponse serverResponse) {
    ApiResponse response = new ApiResponse(request);
    response.resultCode = serverResponse.resCode;
    response.code = serverResponse.resCode;
    response.message = serverResponse.message;
    response.resultJson = serverResponse.resObj;
    response.json = serverResponse.resObj;
    response.data = serverResponse.resObj;
    response.body = serverResponse.resObj;
    response.hasError = serverResponse.finished;
    response.failed = serverResponse.finished;
    response.isFailed = serverResponse.finished;
    response.networkError = serverResponse.finished;
    response.cancelled = serverResponse.finished;
    response.stopped = serverResponse.finished;
    response.appError = serverResponse.finished;
    response.aborted = serverResponse.finished;
    response.isCanceled = serverResponse.finished;
    return response;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
