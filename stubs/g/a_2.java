// Stand-in for AndroidX Activity's ActivityResultContract.SynchronousResult (renamed g.a_2): a result
// a contract can give at once, without starting an activity.
package g;

public final class a_2 {
    public final Object a;

    public a_2(Object value) {
        this.a = value;
    }
}
