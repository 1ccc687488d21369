// Stand-in for the AWS SDK's auth scheme id as a preference list names it (renamed
// app.model.NamedSource): only its full name ("namespace#scheme").
package app.model;

public final class NamedSource {
    private final String name;

    public NamedSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
