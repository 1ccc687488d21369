// Stand-in for datatransport's TransportFactoryImpl (renamed transportimpl.DefaultTransportFactory).
// No transport backend can be had, so each transport drops the events scheduled on it and reports
// them scheduled, as the real runtime does once it has stored them.
package transportimpl;

import callbacks.TaskCallback;
import encoders.EventTransformer;
import transport.EventEncoding;
import transport.EventEnvelope;
import transport.EventTransportFactory;

public class DefaultTransportFactory implements EventTransportFactory {

    public EventTransport getTransport(String name, EventEncoding encoding, EventTransformer transformer) {
        return new EventTransport(name, encoding, transformer);
    }

    /** datatransport's Transport: where one kind of event is scheduled. */
    public static final class EventTransport {
        public final String name;
        public final EventEncoding encoding;
        public final EventTransformer transformer;
        public int scheduledCount;

        EventTransport(String name, EventEncoding encoding, EventTransformer transformer) {
            this.name = name;
            this.encoding = encoding;
            this.transformer = transformer;
        }

        public void schedule(EventEnvelope event, TaskCallback callback) {
            scheduledCount++;
            callback.onSchedule(null);
        }
    }
}
