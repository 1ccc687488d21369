// Stand-in for smithy-kotlin's HttpMethod (renamed a7.f0_2).
package a7;

public enum f0_2 {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS
}
