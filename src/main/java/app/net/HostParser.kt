package app.net

/** Host parser strips the https:// or wss:// scheme and any path, leaving the host part of an address. */
object HostParser {
    fun extractHost(raw: String): String {
        // Matching is case-sensitive, and a port such as host:8080 is kept.
        val trimmed = raw.replace("https://", "").replace("wss://", "")
        val parts = trimmed.split("/")
        return parts[0]
    }

}
