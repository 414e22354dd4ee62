package com.jallelor.sdk.core.throws_;

import org.jetbrains.annotations.NotNull;

import app.flow.CameraFragment;

import app.camera3.Orientation;

/**
 * Orientation source that reports {@link Orientation#REVERSE_PORTRAIT} by default.
 */
public final class do_ extends CameraFragment {
    /**
     * Public and mutable: assigning v changes what a() returns from then on.
     */
    @NotNull
    public Orientation v = Orientation.REVERSE_PORTRAIT;

    @Override
    @NotNull
    public final Orientation a() {
        return this.v;
    }
}
