package app.config

/**
 * Display settings; CropModeMap maps the styles to switch cases (it writes three slots, so three styles).
 */
class DisplayConfig {
    enum class Style { CLASSIC, SOLID, OUTLINE }
}
