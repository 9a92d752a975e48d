/*
 * Scripted console driver. It registers the advertising-ID service and a store activity, launches
 * MainActivity, and runs each semicolon-separated item. device handles simulated device events,
 * and call handles reflective plug-in calls. After each item, settle drains the main looper and
 * waits for new threads, then report prints what changed. report compares with the dialog, alarm,
 * notification count and vibration length it saved from the previous item, so those fields must
 * persist across the loop for only changes to print.
 */
package fendedor.io.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;

import com.google.android.gms.ads.identifier.AdvertisingIdService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The start: does the Unity host's part. It launches MainActivity as Android launches the game,
 * then calls the plug-in as the game's C# side does, one item of -Dcalls at a time
 * ("name,arg,arg;name;..."), and prints what the device shows after each. The device's own part
 * is in the same list: "tap,OK" / "tap,Later", "alarm", "boot".
 *
 * mvn -q test -Dtest=UnityHostExample -Dcalls="test;Vibrate,300;ShowRate;tap,OK"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Used when -Dcalls is absent or empty. GetIDFA runs twice so the second call can show an ID
     * fetched after the first. The first dialog closes with Later, the second with OK, and alarm
     * fires the reminder just set before it is disabled.
     */
    private static final String EVERY_CALL = "test;GetIDFA;GetIDFA;Vibrate,300;ShowRate;tap,Later;ShowRate;tap,OK;"
            + "setReminder,true,72000,Daily,Come back and play;alarm;setReminder,false,72000,Daily,Come back and play;"
            + "startServer;boot;showSystemParameter";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Snapshots of what the last report printed; report compares against them so each change
     * prints once.
     */
    private AlertDialog dialog;
    private ShadowAlarmManager.ScheduledAlarm alarm;
    private int notifications;
    private long vibration;

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output, including the plug-in's log lines, to the console.
        ShadowLog.stream = System.out;
        // The device has Google Play services' ad-ID service and a store app for market:// links.
        Intent adId = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(adId,
                new ComponentName("com.google.android.gms", AdvertisingIdService.class.getName()), new AdvertisingIdService());
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.StoreActivity");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);

        System.out.println("> launch MainActivity");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("  Unity player up, current activity: " + UnityPlayer.currentActivity);
        MainActivity plugin = new MainActivity();

        String calls = System.getProperty("calls", "");
        // Items split only on ';', so no argument can contain one.
        for (String item : (calls.isEmpty() ? EVERY_CALL : calls).split(";")) {
            // Limit -1 keeps trailing empty strings, so "name," passes one empty argument instead
            // of none.
            String[] parts = item.split(",", -1);
            System.out.println("> " + item);
            // Thread count before the step, so settle can wait for threads this item started.
            int threads = Thread.activeCount();
            try {
                // Device events are matched first, so a MainActivity method named tap, alarm or
                // boot is never called.
                if (!device(parts)) {
                    call(plugin, parts);
                }
            } catch (Exception e) {
                // method.invoke wraps the plug-in's own exception, so its cause is printed. A bad
                // number from Integer.valueOf has no cause and prints itself.
                System.out.println("  failed: " + (e.getCause() != null ? e.getCause() : e));
            }
            settle(threads);
            report(game);
        }
    }

    private boolean device(String[] parts) {
        switch (parts[0]) {
            case "tap":
                // Matches by label text, positive button first. It returns true even when nothing
                // matched, so the item is never tried as a method.
                AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    Button button = shown == null ? null : shown.getButton(which);
                    if (button != null && button.getText().toString().equals(parts[1])) {
                        button.performClick();
                        return true;
                    }
                }
                System.out.println("  no button " + parts[1] + " is shown");
                return true;
            case "alarm":
                if (alarms.peekNextScheduledAlarm() == null) {
                    System.out.println("  no alarm is set");
                } else {
                    // Fires only the earliest scheduled alarm.
                    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
                }
                return true;
            case "boot":
                // The broadcast goes to the whole app; its receivers run when settle idles the
                // main looper.
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
                return true;
            default:
                return false;
        }
    }

    private static void call(MainActivity plugin, String[] parts) throws Exception {
        // Takes the first public method, inherited ones included, whose name and parameter count
        // match. Overloads with equal counts are not told apart.
        for (Method method : MainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(parts[0]) && types.length == parts.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Only int and boolean are converted; every other parameter gets the raw
                    // string. For example, "setReminder,true,72000,Daily,Come back" becomes (true,
                    // 72000, "Daily", "Come back"). Boolean.valueOf turns anything but "true" into
                    // false.
                    args[i] = types[i] == int.class ? Integer.valueOf(parts[i + 1])
                            : types[i] == boolean.class ? Boolean.valueOf(parts[i + 1]) : parts[i + 1];
                }
                Object result = method.invoke(plugin, args);
                // Void methods print nothing, and a null result prints as "null".
                if (method.getReturnType() != void.class) {
                    System.out.println("  returned \"" + result + "\"");
                }
                return;
            }
        }
        System.out.println("  MainActivity has no public method " + parts[0] + " with " + (parts.length - 1) + " arguments");
    }

    /** Lets the main thread run until it is idle, waiting up to a second for background threads. */
    private static void settle(int threads) throws InterruptedException {
        // Idles at least once. It keeps idling every 10 ms while more threads are alive than
        // before the step, for up to one second. The final idle runs callbacks those threads
        // posted as they finished.
        long end = System.currentTimeMillis() + 1000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (Thread.activeCount() > threads && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void report(MainActivity game) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog is printed once, when first seen showing. dialog then remembers it, so the next
        // report prints "dialog closed" once it is gone, and the field is cleared whenever nothing
        // is showing.
        if (latest != null && latest.isShowing() && latest != dialog) {
            System.out.println("  dialog: \"" + shadowOf(latest).getTitle() + "\" / \"" + shadowOf(latest).getMessage()
                    + "\" buttons [" + latest.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                    + ", " + latest.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        } else if (dialog != null && !dialog.isShowing()) {
            System.out.println("  dialog closed");
        }
        dialog = latest != null && latest.isShowing() ? latest : null;

        // Pops one started activity per report.
        Intent opened = shadowOf(game).getNextStartedActivity();
        if (opened != null) {
            System.out.println("  activity opened: " + opened.getAction() + " " + opened.getData());
        }
        // Drains every started service. An intent with no component is reported as a bind, by its
        // action.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println(service.getComponent() != null ? "  service started: " + service.getComponent().getClassName()
                    : "  service bound: " + service.getAction());
        }
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // Compared by reference against the last one printed. For example, after
        // setReminder,false, next becomes null and "no alarm is set" prints once.
        if (next != alarm) {
            System.out.println(next == null ? "  no alarm is set" : "  alarm set: next "
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz").format(new Date(next.getTriggerAtMs()))
                    + ", repeating every " + next.getIntervalMs() / 3600000.0 + " h");
            alarm = next;
        }
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Prints only notifications posted since the last report; min keeps the start index in
        // range if the list shrank.
        for (Notification n : posted.subList(Math.min(notifications, posted.size()), posted.size())) {
            System.out.println("  notification: \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" / \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
        notifications = posted.size();
        // The shadow keeps the last vibration length, so repeating the same length prints nothing.
        long ms = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
        if (ms != vibration) {
            System.out.println("  vibrating " + ms + " ms");
            vibration = ms;
        }
    }
}
