// Stand-in for Apollo Kotlin's Executable.Variables as the GraphQL reply reader makes it, under
// the renamed name app.graphql.ObjectConfig; it keeps the flags it is made with.
package app.graphql;

public final class ObjectConfig {

    public final int flags;

    public ObjectConfig(int flags) {
        this.flags = flags;
    }
}
