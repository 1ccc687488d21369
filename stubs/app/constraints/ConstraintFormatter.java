// Stand-in for AndroidX WorkManager's controller name formatter (renamed app.constraints.ConstraintFormatter): a controller as its class's simple name.
package app.constraints;

import kotlin.jvm.functions.Function1;

public final class ConstraintFormatter implements Function1<Object, CharSequence> {
    public static final ConstraintFormatter INSTANCE = new ConstraintFormatter();

    @Override
    public CharSequence invoke(Object controller) {
        return controller.getClass().getSimpleName();
    }
}
