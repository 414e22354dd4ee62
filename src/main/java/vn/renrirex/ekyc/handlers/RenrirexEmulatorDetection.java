/*
 * Enumerates the emulator and virtual-camera check kinds, and pairs each constant with a fixed
 * lowercase string that getLowercaseName exposes.
 */
package vn.renrirex.ekyc.handlers;

import org.jetbrains.annotations.NotNull;

/**
 * Detection method hints of checking for emulator/virtual camera
 */
public enum RenrirexEmulatorDetection {
    VIRTUAL_CAMERA("virtual_camera"),
    FINGERPRINT("fingerprint"),
    MODEL("model"),
    BOARD("board"),
    MANUFACTURER("manufacturer"),
    HOST("host"),
    BRAND("brand"),
    PRODUCT("product"),
    HARDWARE("hardware"),
    DEVICE_ID("device_id"),
    VERSION_RELEASE("version_release"),
    VERSION_OS("version_os"),
    VERSION_SDK("version_sdk"),
    DISPLAY("display"),
    CAMERA_CHARACTERISTICS("camera_characteristic"),
    UUID("uuid");

    /**
     * Set once from the constructor argument and differs from name(): VERSION_SDK.name() gives
     * "VERSION_SDK", while this gives "version_sdk". The two are not always a plain case change,
     * as CAMERA_CHARACTERISTICS maps to "camera_characteristic".
     */
    @NotNull
    private final String lowercaseName;

    RenrirexEmulatorDetection(String lowercaseName) {
        this.lowercaseName = lowercaseName;
    }

    @NotNull
    public final String getLowercaseName() {
        return this.lowercaseName;
    }
}
