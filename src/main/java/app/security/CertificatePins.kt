package app.security

import okhttp3.CertificatePinner

/** Builds OkHttp's certificate pinner from the configured pins of one host. */
object CertificatePins {

    class Spec(val pins: Set<String>, val host: String)

    @JvmStatic
    fun build(args: Array<Any?>): CertificatePinner {
        val spec = args[0] as Spec
        val builder = CertificatePinner.Builder()
        spec.pins.forEach { builder.add(spec.host, it) }
        return builder.build()
    }
}
