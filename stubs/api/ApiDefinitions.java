// Stand-in for Play services' Api.ApiOptions (renamed api.ApiDefinitions): AUTH is the "no
// options" value the SMS retriever client is built with.
package api;

public final class ApiDefinitions {
    public static final ApiDefinitions AUTH = new ApiDefinitions();

    private ApiDefinitions() {
    }
}
