// Stand-in for a renamed library interface (ops.CallDelegate) of typed reads that
// app.core2.Dispatcher implements by handing each call to a delegate of the same type; the library
// is not identified.
package ops;

import conversion.TransformInput;
import conversion.TransformResult;
import meta.MetaInfo;

public interface CallDelegate {
    String stringValue();

    int intValue();

    long longValue();

    boolean booleanValue();

    MetaInfo metaValue();

    TransformResult transform(TransformInput input);
}
