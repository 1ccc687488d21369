// Stand-in for AndroidX core's Consumer (renamed consumer.ValueConsumer).
package consumer;

public interface ValueConsumer {
    void accept(Object value);
}
