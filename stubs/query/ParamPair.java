// Stand-in for smithy-kotlin's QueryLiteral (renamed query.ParamPair): a fixed key and value that a
// form-url-encoded body of the request always carries.
package query;

import schema.descriptor.FieldTrait;

public final class ParamPair implements FieldTrait {

    public final String key;

    public final String value;

    public ParamPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
