// Stand-in for Play services' RemoteCall (renamed work.TaskCallback): runs a call on the connected
// client and completes the given task source.
package work;

public interface TaskCallback {
    void accept(Object client, Object completion);
}
