// Stand-in for a renamed library list of ints (collections.IntList).
package collections;

import java.util.ArrayList;

public class IntList extends ArrayList<Integer> {
}
