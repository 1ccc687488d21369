/*
 * Carries what a server call returned: the parsed JSON, message, result code and error flags, tied
 * to the ApiRequest that produced it. isAuthRequired reads that request's authRequired flag, and
 * toString builds a short log line from the code, message and JSON.
 */
package app.util;

import org.json.JSONObject;

import app.text.StringFormatter;

/**
 * Result of an ApiRequest. hasError and resultCode decide whether resultJson is used.
 */
public final class ApiResponse
{
  public JSONObject resultJson;
  public String message;
  public int resultCode;
  public boolean hasError;
  public int code;
  public boolean failed;
  public boolean isFailed;
  public boolean networkError;
  public boolean cancelled;
  public boolean stopped;
  public boolean appError;
  public boolean aborted;
  public boolean isCanceled;
  public JSONObject json;
  public JSONObject data;
  public JSONObject body;
  /**
   * Set once by the constructor and may be null, which isAuthRequired allows for.
   */
  public final ApiRequest request;

  public ApiResponse(ApiRequest request) {
    this.request = request;
  }

  /**
   * Returns false when no request is attached.
   */
  public boolean isAuthRequired() {
    boolean authRequired = false;
    
    if (request != null) {
      authRequired = request.authRequired;
    }

    return authRequired;
  }

  @Override
  public String toString()
  {
    // The result code always comes first; the message and then resultJson are added only when they
    // are not null.
    String str = "res: " + resultCode;
    if (message != null) {
      str = StringFormatter.appendText(str, ", m: ").append(message).toString();
    }
    if (resultJson != null) {
      str = StringFormatter.appendText(str, ", resObj: ").append(resultJson).toString();
    }
    
    return str;
  }
}
