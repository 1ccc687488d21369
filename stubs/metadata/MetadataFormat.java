// Stand-in for the AWS SDK's user agent metadata format (renamed metadata.MetadataFormat):
// "prefix/key" or, with a value, "prefix/key#value".
package metadata;

public final class MetadataFormat {
    private MetadataFormat() {
    }

    public static String format(String prefix, String key, String value) {
        return value == null ? prefix + "/" + key : prefix + "/" + key + "#" + value;
    }
}
