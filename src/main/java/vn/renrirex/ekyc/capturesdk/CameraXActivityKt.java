/*
 * Declares an empty final class; it has no members of any kind.
 */
package vn.renrirex.ekyc.capturesdk;

public final class CameraXActivityKt {
}
