/*
 * Ignores the received intent and only starts LocalService, handing initService the broadcast's
 * context so LocalService.start runs.
 */
package fendedor.io.game;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        initService(context);
    }

    private void initService(Context context) {
        LocalService.start(context);
    }
}
