package com.google.android.gms.internal.ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dynamic.WrappedHandle;

/** Stand-in for the ads SDK's native ad view: its asset views by id, its root, and the attribution views registered. */
public class Vs {
    public final Map<String, View> assets = new HashMap<>();
    public final List<View> attributionViews = new ArrayList<>();
    public WrappedHandle scaleType;
    private final ViewGroup root;

    public Vs(ViewGroup root) {
        this.root = root;
    }

    public View Y1(String assetId) {
        return assets.get(assetId);
    }

    public View e() {
        return root;
    }

    public ViewGroup g() {
        return root;
    }

    public Map<String, View> k() {
        return assets;
    }

    public void X2(View view, Map<String, View> assets) {
        attributionViews.add(view);
    }

    public WrappedHandle j() {
        return scaleType;
    }
}
