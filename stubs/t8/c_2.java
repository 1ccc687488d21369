// Stand-in for Apollo Kotlin's built-in adapters (renamed t8.c_2): a and d write strings, g
// booleans, h any scalar; a(adapter) wraps one for present optionals, writing null for a present
// null.
package t8;

public final class c_2 {

    public static final a_2 a = new Scalar();

    public static final a_2 d = new Scalar();

    public static final a_2 g = new Scalar();

    public static final a_2 h = new Scalar();

    private c_2() {
    }

    public static Present a(a_2 wrapped) {
        return new Present(wrapped);
    }

    /** Writes strings, booleans and numbers as themselves and anything else as its text. */
    static final class Scalar implements a_2 {
        @Override
        public void i(x8.g_2 writer, f_2 context, Object value) {
            if (value == null) {
                writer.t0();
            } else if (value instanceof Boolean) {
                writer.value((Boolean) value);
            } else if (value instanceof Number) {
                writer.value((Number) value);
            } else {
                writer.value(String.valueOf(value));
            }
        }

        @Override
        public Object m(x8.f_2 reader, f_2 context) {
            throw new IllegalStateException("Input type used in output position");
        }
    }

    public static final class Present {
        private final a_2 wrapped;

        Present(a_2 wrapped) {
            this.wrapped = wrapped;
        }

        public void N(x8.g_2 writer, f_2 context, p_2 value) {
            if (value.a == null) {
                writer.t0();
            } else {
                wrapped.i(writer, context, value.a);
            }
        }
    }
}
