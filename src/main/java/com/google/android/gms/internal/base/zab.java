/*
 * Server-side stub base. onTransact checks codes up to 16777215, the last user transaction code,
 * against the descriptor given to the constructor. Higher codes go to Binder first. Anything still
 * unhandled goes to the subclass's J2.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab extends Binder implements IInterface {
    public zab(String str) {
        attachInterface(this, str);
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return J2(i, parcel, parcel2, i2);
    }

    public abstract boolean J2(int i, Parcel parcel, Parcel parcel2, int i2);
}
