package com.google.android.gms.measurement.internal;

import app.task.MeasurementRuntime;

/** Stand-in for the measurement SDK's dynamite service: v is the runtime it serves. */
public class AppMeasurementDynamiteService {
    public final MeasurementRuntime v;

    public AppMeasurementDynamiteService(MeasurementRuntime runtime) {
        this.v = runtime;
    }
}
