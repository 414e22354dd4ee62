package app.config

/**
 * The liveness server's connection settings: the certificate pins for its host and the connect
 * timeout. A host with no pins configured (a local address) is reached with the usual TLS checks only.
 */
class ServerConfig {

    /** One pin in OkHttp's form, such as "sha256/AAAA...=". */
    class Pin(val value: String) {
        companion object {
            @JvmStatic
            fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
                else -> (args[0] as Pin).value
            }
        }
    }

    class ConnectionSettings @JvmOverloads constructor(
        val pins: List<Pin> = emptyList(),
        val connectTimeoutSeconds: Int = 15,
    ) {
        companion object {
            @JvmStatic
            fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? {
                val settings = args[0] as ConnectionSettings
                return when (left + right) {
                    3 -> settings.pins
                    else -> settings.connectTimeoutSeconds
                }
            }
        }
    }
}
