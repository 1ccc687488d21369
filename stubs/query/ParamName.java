// Stand-in for smithy-kotlin's FormUrlSerialName (renamed query.ParamName): the name a field has in a
// form-url-encoded body.
package query;

import schema.descriptor.FieldTrait;

public final class ParamName implements FieldTrait {

    public final String name;

    public ParamName(String name) {
        this.name = name;
    }
}
