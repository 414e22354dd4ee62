/*
 * Receives one response as a parsed org.json JSONObject through a single callback method.
 */
package app.metrics;

import org.json.JSONObject;

public interface JsonCallback<T extends Object> {

    void onResponse(JSONObject rsp);
}
