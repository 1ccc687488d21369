// Stand-in for datatransport's SynchronizationGuard.CriticalSection (renamed guard.GuardedWork).
package guard;

public interface GuardedWork {
    Object execute();
}
