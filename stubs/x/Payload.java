// Stand-in for ConstraintLayout solver's SolverVariable (renamed x.Payload): the strength vector
// (nine values) of one variable.
package x;

import java.util.Arrays;

public class Payload {

    public final float[] values = new float[9];

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
