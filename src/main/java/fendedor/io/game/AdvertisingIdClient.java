/*
 * Fetches the advertising ID with one raw binder call. getAdvertisingIdInfo binds to the
 * advertising-ID service and blocks on a latch that the connection callback releases. It then
 * writes the interface token, sends the ID transaction and wraps the reply's string in an AdInfo.
 * Every path after a successful bind ends by unbinding, so no connection outlives the call.
 */
package fendedor.io.game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising ID from Google Play services' advertising-ID service over its binder
 * protocol. It blocks while it waits for the service, which connects on the main thread, so it
 * is called from a background thread.
 */
public class AdvertisingIdClient {
    /**
     * Action and package make the bind intent explicit. The descriptor is written as the interface
     * token, and code 1 is the call whose reply carries the ID.
     */
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR =
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int TRANSACTION_GET_ID = 1;

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // The one-slot array lets the anonymous callback hand back the binder. Because countDown
        // comes before await returns, that write is visible to this thread.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION);
        intent.setPackage(PACKAGE);
        // bindService returns false when nothing matches the intent. Nothing is bound then, so
        // this throws before the try whose finally unbinds.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services is not available");
        }
        try {
            // A 10-second timeout and a null binder both count as failure, and the outer finally
            // still unbinds.
            if (!connected.await(10, TimeUnit.SECONDS) || binder[0] == null) {
                throw new IOException("Google Play services did not connect");
            }
            // Both parcels come from the pool and go back in the inner finally, even when transact
            // or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                binder[0].transact(TRANSACTION_GET_ID, data, reply, 0);
                // Rethrows any exception the service wrote into the reply and moves past that
                // status, so the next read is the ID string.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
