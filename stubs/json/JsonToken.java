// Stand-in for Apollo Kotlin's JsonReader.Token (the kinds of token a streaming JSON reader can
// stand on), under the renamed name json.JsonToken that the ad SDK's adapters and the GraphQL
// reply readers use.
package json;

public enum JsonToken {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    LONG,
    BOOLEAN,
    NULL,
    END_DOCUMENT,
    ANY
}
