/*
 * Declares an empty final class holding no fields or methods at all.
 */
package vn.renrirex.ekyc.activity;

public final class CameraXSelfieActivityKt {
}
