// Stand-in for Material Components' CutCornerTreatment (corner family 1), under the renamed name
// app.sync.ShadowFactory.
package app.sync;

import app.shape.EdgeTreatment;

public class ShadowFactory extends EdgeTreatment {
}
