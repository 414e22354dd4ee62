package app.codec2

import org.json.JSONObject

class JsonOptionLookup(var json: JSONObject?) : (String, Int) -> Int {

    // Reads an int option from the JSON, falling back to the default when there is no JSON
    override fun invoke(p1: String, p2: Int): Int {
        // optInt also returns p2 when the key is missing or not a number.
        return json?.optInt(p1, p2) ?: p2
    }

}
