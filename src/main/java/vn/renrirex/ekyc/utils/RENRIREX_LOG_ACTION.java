/*
 * Enumerates log action identifiers grouped by flow: exit prompts, taps, screen and background
 * changes, emulator detection, session expiry, capture, liveness, passport, camera, permission,
 * NFC and MRZ events.
 */
package vn.renrirex.ekyc.utils;

public enum RENRIREX_LOG_ACTION {
    EXIT_TAP_YES, //ý định bấm thoát là Yes
    EXIT_TAP_NO, //ý định bấm thoát là No

    TAP_GUIDE,
    TAP_CAPTURE,
    TAP_CONTINUE,
    TAP_RETRY,
    GUIDE_TAP_CLOSE,
    TAP_EXIT,

    ENTER_SCREEN,
    EXIT_SCREEN,
    SDK_IN_BACKGROUND,
    SDK_IN_FOREGROUND,

    // EMULATOR
    EMULATOR_DETECTED,
    VIRTUAL_CAMERA_DETECTED,
    //session hết hạn,
    SESSION_EXPIRED,
    SESSION_EXPIRED_TAP_RETRY,
    SESSION_EXPIRED_TAP_GIVE_UP,
    TAP_SKIP,
    EKYC_COMPLETE,
    EKYC_LEAVE,
    EKYC_EXPIRED,
    CAPTURE_AUTO_OFF,
    CAPTURE_AUTO_ON,
    CAPTURE_AUTO_SUCCESS,
    CAPTURE_FAIL,
    CAPTURE_ERROR,
    CAPTURE_SUCCESS,
    SCAN_QR_SUCCESS,
    LIVENESS_START,
    LIVENESS_CAPTURE_SUCCESS,
    LIVENESS_INTERRUPTED,
    LIVENESS_SUCCESS,
    LIVENESS_FAIL,
    LIVENESS_ERROR,
    LIVENESS_TIMEOUT,
    /**
     * Several constants share a line here. Ordinals still follow declaration order, so inserting a
     * constant anywhere shifts the ordinal of every later one.
     */
    PASSPORT_TAP_UPLOAD, PASSPORT_UPLOAD_CANCEL, PASSPORT_UPLOAD_FAIL,
    PASSPORT_SUCCESS, PASSPORT_FAIL, PASSPORT_ERROR, PASSPORT_UPLOAD_SUCCESS,
    CAMERA_ERROR,
    PERMISSION_GRANTED, PERMISSION_DECLINED,
    /**
     * The NFC events continue on the next three lines with listening, location and card-tap
     * actions.
     */
    NFC_START, NFC_SUCCESS, NFC_FAIL, NFC_TIMEOUT, NFC_ERROR,
    NFC_TAP_CANCEL,
    NFC_START_LISTEN, NFC_TAP_LOCATION, NFC_LOCATION_TAP_CLOSE,
    NFC_TAP_CARD, NFC_TAP_FAIL, NFC_TAP_SUCCESS,

    //==MRZ
    MRZ_SUCCESS, MRZ_FAIL, MRZ_TAP_CANCEL,

    TAP_SCAN_NFC,
    /**
     * The trailing comma after the last constant is legal Java and adds nothing.
     */
    GET_DEVICE_INFO, // lấy thông tin device
}
