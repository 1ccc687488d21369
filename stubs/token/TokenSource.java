// Stand-in for smithy-kotlin's Deserializer (renamed token.TokenSource): a document reader that
// walks a struct's fields as its descriptor names them.
package token;

public interface TokenSource {

    /**
     * deserializeStruct: the iterator over the fields of the struct that descriptor describes.
     */
    <T> T readToken(Object descriptor);
}
