// Stand-in for ConstraintLayout solver's SolverVariable: the strength vector (nine values) of one
// variable.
package androidx.constraintlayout.core;

import java.util.Arrays;

public class SolverVariable {

    public final float[] strengthVector = new float[9];

    @Override
    public String toString() {
        return Arrays.toString(strengthVector);
    }
}
