// Stand-in for Material Components' RoundedCornerTreatment (corner family 0, the default).
package com.google.android.material.shape;

public class RoundedCornerTreatment extends CornerTreatment {
}
