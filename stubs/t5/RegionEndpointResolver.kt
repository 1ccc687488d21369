package t5

/**
 * Stand-in for smithy-kotlin's EndpointProvider as a service's compiled endpoint resolver
 * carries it: resolves the endpoint for the given parameters.
 */
interface RegionEndpointResolver {
    suspend fun resolveEndpoint(params: Any?): Any
}
