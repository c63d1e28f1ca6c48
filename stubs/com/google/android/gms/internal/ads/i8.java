package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.WrappedHandle;

/** Stand-in for the clearcut logger's interface: V hands it the wrapped context. */
public interface i8 extends IInterface {
    void V(WrappedHandle wrappedContext) throws RemoteException;
}
