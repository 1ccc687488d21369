// Stand-in for Material Components' CornerTreatment (how one corner of a shape is drawn), under
// the renamed name app.shape.EdgeTreatment.
package app.shape;

public class EdgeTreatment {
}
