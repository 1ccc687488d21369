// Stand-in for Apollo Kotlin's Optional: a value that is present (t8.p_2) or absent. The renamed
// input code calls it nj.g_2, a name the app's row-holder base already has, so it stands here.
package t8;

public abstract class Optional {

    /** The absent value. */
    public static final Optional ABSENT = new Optional() {
    };
}
