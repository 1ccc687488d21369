// Stand-in for the AWS SDK's lazily loaded shared-config profile (renamed loaders.ConfigSource): the
// active profile section of the config file, read when first asked for.
package loaders

interface ConfigSource {
    suspend fun load(): Profile

    /** One profile section: its properties, some with sub-properties. */
    interface Profile {
        fun property(key: String, subKey: String?): String?
    }
}
