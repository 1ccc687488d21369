// Stand-in for Glide's AppGlideModule (obfuscated s4.e_2): the app's own registry additions, none here.
package s4;

public class e_2 {
    public void registerComponents(Object context, Object glide, Object registry) {
    }
}
