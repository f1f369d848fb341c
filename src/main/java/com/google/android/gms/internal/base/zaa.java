/*
 * Client-side base for a binder interface proxy. y0 creates a request parcel that starts with the
 * interface token in b, and the caller writes its arguments into it. I0, M0 or J2 then sends the
 * parcel over the IBinder in a. Each send recycles the request parcel, so it must not be reused
 * afterwards.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zaa implements IInterface {
    public final IBinder a;
    public final String b;

    public zaa(IBinder iBinder, String str) {
        this.a = iBinder;
        this.b = str;
    }

    public final IBinder asBinder() {
        return this.a;
    }

    /**
     * Two-way call that returns the reply parcel, which the caller owns and must recycle.
     * readException rethrows any exception the remote side wrote into the reply.
     */
    public final Parcel I0(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Flag 1 makes the call one-way, so no reply is read. A RemoteException is rethrown without
     * being declared.
     */
    public final void J2(int i, Parcel parcel) {
        try {
            try {
                this.a.transact(i, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (RemoteException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Two-way call for methods with no result. The reply is checked for a remote exception, then
     * recycled together with the request.
     */
    public final void M0(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    public final Parcel y0() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
