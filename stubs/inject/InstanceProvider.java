// Stand-in for the javax-style Provider datatransport's injected components use (renamed
// inject.InstanceProvider).
package inject;

public interface InstanceProvider {
    Object get();
}
