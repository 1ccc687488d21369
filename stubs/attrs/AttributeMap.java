// Stand-in for smithy-kotlin's attribute map interface as an operation's execution context sees it
// (renamed attrs.AttributeMap): typed values by key.
package attrs;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

import java.util.Set;

public interface AttributeMap {

    void set(AttributeKey attributeKey, Object value);

    Set keys();

    boolean contains(AttributeKey attributeKey);

    Object get(AttributeKey attributeKey);

    boolean isEmpty();
}
