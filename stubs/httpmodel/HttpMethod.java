package httpmodel;

/**
 * Stand-in for smithy-kotlin's HttpMethod.
 */
public enum HttpMethod {
    GET,
    POST
}
