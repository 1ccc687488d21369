// Stand-in for Material Components' CutCornerTreatment (corner family 1).
package com.google.android.material.shape;

public class CutCornerTreatment extends CornerTreatment {
}
