/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixtafen.android.telemetry;

public final class TelemetryUnitH {}
