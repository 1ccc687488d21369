/*
 * Receives a reply as a JsonReader; ApiRequest.callback holds one of these.
 */
package app.util;

import app.json.JsonReader;

public interface ResultCallback
{
  void onResult(JsonReader r);
}
