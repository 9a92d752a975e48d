package fendedor.io.game;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The plug-in's background service. Once started it keeps running (sticky); nothing binds to it.
 */
public class LocalService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, LocalService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
