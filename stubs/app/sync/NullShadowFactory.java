// Stand-in for Material Components' RoundedCornerTreatment (corner family 0, the default), under
// the renamed name app.sync.NullShadowFactory.
package app.sync;

import app.shape.EdgeTreatment;

public class NullShadowFactory extends EdgeTreatment {
}
