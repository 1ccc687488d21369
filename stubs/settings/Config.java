// Stand-in for Firebase encoders' Protobuf field annotation as AtProtobuf builds it (a field's tag
// and integer encoding), under the renamed name settings.Config.
package settings;

public final class Config {

    public final int tag;

    public final Mode intEncoding;

    public Config(int tag, Mode intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }
}
