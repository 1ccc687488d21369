// Stand-in for Firebase measurement's component holder (renamed app.common.ServiceRef): the
// component that a posted task works on.
package app.common;

public class ServiceRef {
    public final Object target;

    public ServiceRef(Object target) {
        this.target = target;
    }
}
