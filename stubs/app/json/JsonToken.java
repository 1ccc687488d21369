// Stand-in for smithy-kotlin's JSON lexer token base class (the AWS SDK's serde-json JsonToken),
// under the renamed name app.json.JsonToken: json.token's name, string, number and end-document
// tokens extend it.
package app.json;

public abstract class JsonToken {
}
