package com.jallelor.sdk.core.throws_;

import app.flow.CaptureActivity;

/**
 * Adds nothing, so all behaviour comes from CaptureActivity.
 */
public final class for_ extends CaptureActivity {
}
