// Stand-in for kotlinx.coroutines' combine of flows (renamed app.stream.CombinedValueStream): its value is the array of the latest values of its streams.
package app.stream;

public class CombinedValueStream extends ValueStream {
    public final int kind;
    private final ValueStream[] streams;

    public CombinedValueStream(int kind, ValueStream[] streams) {
        this.kind = kind;
        this.streams = streams;
        for (ValueStream stream : streams) {
            stream.observe(value -> update());
        }
        update();
    }

    private void update() {
        Object[] values = new Object[streams.length];
        for (int i = 0; i < streams.length; i++) {
            values[i] = streams[i].getValue();
        }
        emit(values);
    }
}
