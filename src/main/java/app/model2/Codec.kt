/*
 * Codec variants: payload-free markers, a JSON-carrying case, and a string-constructed case.
 */
package app.model2

import org.json.JSONObject

interface Codec {

    class Empty
        : Codec

    object Sentinel
        : Codec

    class JsonData(
        val json: JSONObject
    ) : Codec

    class Marker
        : Codec

    class Named(
        s: String
    ) : Codec
}
