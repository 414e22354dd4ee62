package com.jallelor.sdk.core.throws_;

import org.jetbrains.annotations.NotNull;

import app.flow.CameraFragment;

import app.camera3.Orientation;

/**
 * Orientation source that reports {@link Orientation#LANDSCAPE} by default.
 */
public final class if_ extends CameraFragment {
    /**
     * Public and mutable: assigning v changes what a() returns from then on.
     */
    @NotNull
    public Orientation v = Orientation.LANDSCAPE;

    @Override
    @NotNull
    public final Orientation a() {
        return this.v;
    }
}
