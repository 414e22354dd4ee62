package app.capture

import android.graphics.Color
import app.flow2.CaptureConfig
import app.sensor.source.DataSource
import com.jallelor.sdk.api.JalleLor

/**
 * The capture configuration a session's options give its graph: an active session, no retries
 * within one session (the caller retries with a new one), sensor records logged, and the face guide
 * in the options' accent colour while a face is held and their text colour while none is, under the
 * options' title, header colour and background colour.
 */
fun JalleLor.g_2.mapBlurMode(): CaptureConfig = CaptureConfig(
    isActive = true,
    retryLimit = 0,
    source = DataSource.LoggingDataSource,
    faceEngine = CaptureConfig.FaceEngine(
        CaptureConfig.FaceEngine.Colors(accentColor ?: Color.WHITE, textColor ?: Color.GRAY),
        title,
        headerColor,
        backgroundColor,
    ),
)
