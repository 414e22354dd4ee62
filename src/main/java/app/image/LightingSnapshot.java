/*
 * Holds one reading of the lighting model in final fields, set once by the only constructor, which
 * takes thirty-nine values in the order the fields are declared. Primitive fields always hold a
 * value. The fourteen boxed Double fields can hold null, since the constructor stores whatever it
 * is given.
 */
package app.image;

/**
 * A snapshot of the lighting model (KineticModel.snapshot): its values, flags and the exposure
 * sample's values, as the lux report writes them.
 */
public final class LightingSnapshot {
    public final double frontScore, angleScore, ambient, contrastLevel, exposureLevel, hMedianValue, hoMedianValue, iso;
    public final boolean qualityFlag;
    public final double noise;
    public final boolean nFlag;
    public final double shadow, shadowOffset, tilt;
    public final boolean tiltFlag;
    public final double brightness, zoom, vignette;
    public final boolean topFlag, tcFlag, tfFlag;
    public final double stdDev;
    public final boolean suFlag, slFlag;
    public final double pitch;
    /**
     * Boxed so each can be null. Reading one into a double unboxes it and throws
     * NullPointerException when it is null, so readers must check first.
     */
    public final Double saValue, sbValue, ebValue, mmValue, csValue, smValue, ccValue, stValue, ctValue, gcValue,
            wbValue, drValue, maValue, sfValue;

    /**
     * Many neighbouring parameters share the type double or boolean, so two arguments passed in
     * swapped order still compile and land in the wrong fields. Callers have to follow the
     * declaration order exactly.
     */
    public LightingSnapshot(double frontScore, double angleScore, double ambient, double contrastLevel, double exposureLevel,
                        double hMedianValue, double hoMedianValue, double iso, boolean qualityFlag, double noise,
                        boolean nFlag, double shadow, double shadowOffset, double tilt, boolean tiltFlag,
                        double brightness, double zoom, double vignette, boolean topFlag, boolean tcFlag,
                        boolean tfFlag, double stdDev, boolean suFlag, boolean slFlag, double pitch, Double saValue,
                        Double sbValue, Double ebValue, Double mmValue, Double csValue, Double smValue, Double ccValue,
                        Double stValue, Double ctValue, Double gcValue, Double wbValue, Double drValue, Double maValue,
                        Double sfValue) {
        this.frontScore = frontScore;
        this.angleScore = angleScore;
        this.ambient = ambient;
        this.contrastLevel = contrastLevel;
        this.exposureLevel = exposureLevel;
        this.hMedianValue = hMedianValue;
        this.hoMedianValue = hoMedianValue;
        this.iso = iso;
        this.qualityFlag = qualityFlag;
        this.noise = noise;
        this.nFlag = nFlag;
        this.shadow = shadow;
        this.shadowOffset = shadowOffset;
        this.tilt = tilt;
        this.tiltFlag = tiltFlag;
        this.brightness = brightness;
        this.zoom = zoom;
        this.vignette = vignette;
        this.topFlag = topFlag;
        this.tcFlag = tcFlag;
        this.tfFlag = tfFlag;
        this.stdDev = stdDev;
        this.suFlag = suFlag;
        this.slFlag = slFlag;
        this.pitch = pitch;
        this.saValue = saValue;
        this.sbValue = sbValue;
        this.ebValue = ebValue;
        this.mmValue = mmValue;
        this.csValue = csValue;
        this.smValue = smValue;
        this.ccValue = ccValue;
        this.stValue = stValue;
        this.ctValue = ctValue;
        this.gcValue = gcValue;
        this.wbValue = wbValue;
        this.drValue = drValue;
        this.maValue = maValue;
        this.sfValue = sfValue;
    }
}
