package k3

import aws.smithy.kotlin.runtime.net.url.Url

/**
 * Stand-in for the AWS SDK's endpoint URL building as a compiled helper: joins the parts of a
 * host into a URL.
 */
object StringUtil {
    fun buildUrl(prefix: String, region: String?, separator: Char, suffix: String?): Url =
        Url.parse(prefix + region + separator + suffix)
}
