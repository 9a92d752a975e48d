/*
 * Stand-in for Google Play services' advertising-ID service, an outside host that this project
 * cannot have. It answers the service's binder protocol (interface
 * com.google.android.gms.ads.identifier.internal.IAdvertisingIdService, transaction 1 returns
 * the ID) with a random ID it makes once. A host registers it for the bind intent
 * (action com.google.android.gms.ads.identifier.service.START, package com.google.android.gms).
 */
package com.google.android.gms.ads.identifier;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AdvertisingIdService extends Binder {
    public static final String DESCRIPTOR =
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public final String id = UUID.randomUUID().toString();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
