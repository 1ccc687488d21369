// Stand-in for the AWS SDK's auth option (renamed app.model.NamedTarget): an auth scheme offered for
// an operation, known by its full scheme name ("namespace#scheme").
package app.model;

public final class NamedTarget {
    private final String name;

    public NamedTarget(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
