// Stand-in for Smithy Kotlin's NonProxyHost (renamed proxy.ProxyHost; the library keeps its own
// internal): one entry of a no-proxy list, a host and an optional port.
package proxy

data class ProxyHost(val host: String, val port: Int?)
