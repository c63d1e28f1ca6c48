package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's flag keys; their values live in client.FlagRegistry. */
public final class lb {
    public static final eb p3 = new eb("gads:attribution_content_description");
    public static final ab V8 = new ab("gads:native_media_view_image_fallback");
    public static final ab v5 = new ab("gads:native_media_scale_type");
    public static final ab p4 = new ab("gads:clearcut_logging");
    public static final ab h9 = new ab("gads:attribution_reporting_full");
    public static final ab v4 = new ab("gads:view_tracking");
    public static final ab Y0 = new ab("gads:pause_detached_web_view");
    public static final bb L7 = new bb("gads:cui_monitoring_interval_ms");
    public static final ab Ba = new ab("gads:cui_monitoring_fixed_delay");
    public static final bb M7 = new bb("gads:cui_monitoring_event_cap");
    public static final ab Q7 = new ab("gads:cui_monitoring_attach_collection");

    private lb() {}
}
