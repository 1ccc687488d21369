// Stand-in for Glide's ResourceTranscoderRegistry entry (renamed codec.transform.TypeMapping): a resource class and the class it is transcoded to.
package codec.transform;

public final class TypeMapping {
    public final Class<?> source;
    public final Class<?> target;

    public TypeMapping(Class<?> source, Class<?> target) {
        this.source = source;
        this.target = target;
    }
}
