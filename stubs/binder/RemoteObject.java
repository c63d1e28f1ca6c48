package binder;

import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for an AIDL interface: a remote object behind a binder. */
public interface RemoteObject extends IInterface {

    String DESCRIPTOR = "binder.RemoteObject";

    abstract class Stub {
        /** The local object when the binder is in this process, else a proxy over the binder. */
        public static RemoteObject asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObject) return (RemoteObject) local;
            return () -> binder;
        }
    }
}
