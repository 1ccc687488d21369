// Stand-in for a renamed list of query values (iterators.ValueList).
package iterators;

import java.util.ArrayList;

public class ValueList extends ArrayList<Object> {
}
