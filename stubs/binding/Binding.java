// Stand-in for a library interface the shrinker kept on MultiTypeHolder (renamed binding.Binding);
// the library it comes from is not in this build and nothing calls the holder through it.
package binding;

public interface Binding {
}
