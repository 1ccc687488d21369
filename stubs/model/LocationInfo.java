// Stand-in for a renamed library record (model.LocationInfo) that text.Utils.addAndReturnNew adds
// to a list; the library is not identified and nothing reads its content.
package model;

public class LocationInfo {
}
