package app.geometry;

import org.json.JSONObject;

/**
 * Optional JSON fields.
 */
public final class FieldLookup {
    // Selectors 6 and 30 (left + right): args {JSONObject, key}, the key's string value, or null when
    // it is missing or JSON null.
    public static Object lookup(Object[] args, int left, int right, int noise) {
        switch (left + right) {
            case 6:
            case 30: {
                JSONObject json = (JSONObject) args[0];
                String key = (String) args[1];
                return json.isNull(key) ? null : json.optString(key);
            }
            default:
                return null;
        }
    }
}
