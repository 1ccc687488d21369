// Stand-in for AndroidX arch core's Function (renamed mapping.MappingFunction): maps one value to
// another, as LiveData transformations use it.
package mapping;

public interface MappingFunction {
    Object apply(Object input);
}
