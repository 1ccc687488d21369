// Stand-in for Play services Tasks' direct executor (renamed common.KakaoCallback): runs each
// command at once on the calling thread.
package common;

import java.util.concurrent.Executor;

public final class KakaoCallback implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
