/*
 * Converts the JSONObject at args[0] into a new ParsedData by passing both to ParsedData.apply.
 */
package app.codec.util;

import app.codec.ParsedData;

import org.json.JSONObject;

public final class JsonParser {
    public static int seed = 121;

    public static ParsedData parseJson(Object[] args) {
        JSONObject json = (JSONObject) args[0];
        ParsedData result = new ParsedData();
        // A null JSON object skips apply, so the caller gets the freshly constructed ParsedData
        // with nothing applied.
        if (json != null) {
            ParsedData.apply(new Object[]{result, json}, 1528982464, -1528982463, System.identityHashCode(result));
            int next = seed + 55;
            if (!(next % 2 == 0)) {
                throw null;
            }
        } else {
            int next = seed + 85;
            if (!(next % 2 == 0)) {
                int crash = 62 / 0;
            }
        }
        return result;
    }
}
