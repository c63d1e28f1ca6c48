package com.google.android.gms.internal.measurement;

/** Stand-in for a measurement service call's payload. */
public class e0_2 {}
