package com.google.android.gms.ads.clearcut;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.internal.ads.i8;

import dynamic.WrappedHandle;
import dynamic.WrappedObject;

/** Stand-in for the ads clearcut logger module that Play services loads: it keeps the context it is handed. */
public class DynamiteClearcutLogger extends Binder implements i8 {
    public Context context;

    public DynamiteClearcutLogger() {
        attachInterface(this, "com.google.android.gms.ads.clearcut.IClearcut");
    }

    @Override
    public void V(WrappedHandle wrappedContext) {
        context = (Context) WrappedObject.unwrap(wrappedContext);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
