// Stand-in for the document value type (a JSON value held as a whole) that the ad SDK's JSON writer
// writes with writeDocument, under the renamed name json.JsonDocument; its callers only test for
// it and pass it on.
package json;

public abstract class JsonDocument {
}
