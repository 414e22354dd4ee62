package app.locale;

/**
 * Language codes
 *
 */
public final class LocaleCodes {

    /** Languages for localization */
    public static final String[] languageCodes =
            {"es", "it", "pt-rBR", "de", "cy-rGB", "pt", "nl", "fr", "es-rCO", "en"};

}
