package app.codec;

import app.session3.ScanResult;

import org.json.JSONObject;

/** The "factors" object of a session's configuration, read by key; a missing key keeps its default. */
public final class ParsedData implements ScanResult {
    private int statusCode;
    private String label;
    private Double confidence;
    private int frameCount;
    private int index;

    /** Key sum 1 (the only one its callers use): fills args[0] from the JSONObject args[1]. */
    public static Object apply(Object[] args, int key, int delta, int stamp) {
        ParsedData data = (ParsedData) args[0];
        JSONObject json = (JSONObject) args[1];
        data.statusCode = json.optInt("statusCode", data.statusCode);
        data.label = json.optString("label", null);
        data.confidence = json.has("confidence") ? json.optDouble("confidence") : null;
        data.frameCount = json.optInt("frameCount", data.frameCount);
        data.index = json.optInt("index", data.index);
        return data;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Double getConfidence() {
        return confidence;
    }

    @Override
    public int getFrameCount() {
        return frameCount;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
