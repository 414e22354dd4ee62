package vn.renrirex.ekyc.utils;

import org.jetbrains.annotations.NotNull;

public final class JalleLorConstant {
    @NotNull
    public static final JalleLorConstant INSTANCE = new JalleLorConstant();
    /**
     * WebSocket endpoint, separate from the HTTPS API root below.
     */
    @NotNull
    public static final String BASE_URL = "wss://sg.rp.secure.jallelor.me/ws";
    /**
     * The trailing slash makes relative paths append after api/v2/ instead of replacing it.
     */
    @NotNull
    public static final String FUEL_URL = "https://sg.rp.secure.jallelor.me/api/v2/";
    @NotNull
    public static final String API_KEY = "YOUR_JALLELOR_API_KEY";
    @NotNull
    public static final String SECRET = "YOUR_JALLELOR_SECRET";

    /**
     * The WebSocket endpoint to use, read when a session is created: BASE_URL unless the setting
     * jallelor.url (a system property) names another.
     */
    @NotNull
    public static String getBaseUrl() {
        return System.getProperty("jallelor.url", BASE_URL);
    }

    private JalleLorConstant() {
    }
}
