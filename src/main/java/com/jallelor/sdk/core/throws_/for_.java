package com.jallelor.sdk.core.throws_;

import app.flow.CameraFragment;

/**
 * Adds nothing, so all behaviour comes from CameraFragment.
 */
public final class for_ extends CameraFragment {
}
