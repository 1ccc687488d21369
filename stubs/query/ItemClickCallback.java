// Stand-in for smithy-kotlin's FormUrlStructSerializer, under the name its caller
// (app.core.ApiRequestFactory) gives it in package query: writes a struct's members as
// "prefix+name=value" pairs of a form-url-encoded body.
package query;

public class ItemClickCallback {

    /** The serializer the struct writes into (a QueryBuilder). */
    public final Object builder;

    /** The prefix of every member name (a String). */
    public final Object prefix;

    public ItemClickCallback(QueryBuilder builder, Object descriptor) {
        this.builder = builder;
        this.prefix = builder.prefix;
        if (descriptor != null) {
            for (Object trait : QueryBuilder.traitsOf(descriptor)) {
                if (trait instanceof ParamPair) {
                    ParamPair pair = (ParamPair) trait;
                    builder.writeField(pair.key, pair.value);
                }
            }
        }
    }

    /** Starts the member's pair and lets writer write its value. */
    public void setWriter(Object field, Runnable writer) {
        ((QueryBuilder) builder).writeName(QueryBuilder.serialName(field));
        writer.run();
    }

    public void setString(Object field, String value) {
        ((QueryBuilder) builder).writeField(QueryBuilder.serialName(field), value);
    }
}
