/*
 * Enumerates five guide kinds: front, back, selfie, MRZ and passport.
 */
package vn.renrirex.ekyc.fragment;

public enum GuideType {
    FRONT,
    BACK,
    SELFIE,
    MRZ,
    PASSPORT;
}
