package com.jallelor.sdk.core.throws_;

import org.jetbrains.annotations.NotNull;

import app.flow.CaptureActivity;

import app.camera3.Orientation;

/**
 * Orientation source that reports {@link Orientation#REVERSE_PORTRAIT} by default.
 */
public final class do_ extends CaptureActivity {
    /**
     * Public and mutable: assigning screenOrientation changes what screenOrientation() returns from then on.
     */
    @NotNull
    public Orientation screenOrientation = Orientation.REVERSE_PORTRAIT;

    @Override
    @NotNull
    public final Orientation screenOrientation() {
        return this.screenOrientation;
    }
}
