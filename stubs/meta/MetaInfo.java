// Stand-in for a renamed library value (meta.MetaInfo) that app.core2.Dispatcher hands on from its
// delegate (metaValue); the library is not identified.
package meta;

public class MetaInfo {
}
