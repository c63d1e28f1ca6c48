package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement SDK's TCF feature flags. */
public class A5_2 {}
