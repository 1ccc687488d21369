// Stand-in for kotlinx.coroutines' SendChannel.trySend as Java code can reach it (the Kotlin
// method returns an inline ChannelResult under a mangled name): the result is Unit when the
// element was taken, a ChannelResult.Closed (with the close cause) when the channel is closed, and
// a ChannelResult.Failed when it is full.
package li;

import kotlin.Unit;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ClosedSendChannelException;
import kotlinx.coroutines.channels.SendChannel;

public final class ChannelSend {

    private ChannelSend() {
    }

    public static Object trySend(SendChannel channel, Object element) {
        if (channel.isClosedForSend()) {
            try {
                channel.offer(element);
            } catch (ClosedSendChannelException closed) {
                return new ChannelResult.Closed(null);
            } catch (Throwable cause) {
                return new ChannelResult.Closed(cause);
            }
            return new ChannelResult.Closed(null);
        }
        try {
            return channel.offer(element) ? Unit.INSTANCE : new ChannelResult.Failed();
        } catch (ClosedSendChannelException closed) {
            return new ChannelResult.Closed(null);
        } catch (Throwable cause) {
            return new ChannelResult.Closed(cause);
        }
    }
}
