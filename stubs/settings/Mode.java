// Stand-in for Firebase encoders' Protobuf.IntEncoding (how a protobuf integer field is written),
// under the renamed name settings.Mode.
package settings;

public enum Mode {
    DEFAULT,
    SIGNED,
    FIXED
}
