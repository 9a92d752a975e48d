/*
 * Robolectric tests of MainActivity's plug-in methods. Each test gets a freshly launched activity
 * (game) and a separately constructed, never-launched instance (plugin) that receives the calls.
 * Effects of those calls are read from game's shadow and the app's shadows. The tests check the
 * log and return of test, vibration, the rate dialog's buttons against which viewer apps are
 * installed, the advertising ID fetched in the background, the daily reminder alarm and its
 * notification, both ways LocalService is started, and the brand-and-model string.
 */
package fendedor.io.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;

import com.google.android.gms.ads.identifier.AdvertisingIdService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Each call as the game makes it: MainActivity launched, then called through new MainActivity(). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the same action AdvertisingIdClient binds with; the service under test is registered
     * for this action plus the Play services package.
     */
    private static final String AD_ID_ACTION = "com.google.android.gms.ads.identifier.service.START";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A shadow over the app's real AlarmManager lets tests inspect, pop and fire scheduled alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private MainActivity game;
    private MainActivity plugin;

    @Before
    public void launch() {
        // advertisingId is static on MainActivity. Without this reset, an ID cached by one test
        // would leak into the next, and the empty-first-call checks would fail.
        ReflectionHelpers.setStaticField(MainActivity.class, "advertisingId", "");
        // setup drives the activity through create, start and resume. The first test expects the
        // result to be UnityPlayer.currentActivity.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This instance is never attached to a context. rateAndTap therefore reads started
        // activities from game, not from it.
        plugin = new MainActivity();
    }

    /**
     * Polls up to 100 times, about a second, idling the main looper each round so callbacks such
     * as onServiceConnected can run. On timeout it returns quietly and leaves the failure to the
     * assertion after it.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void gameStartMakesTheLaunchedActivityCurrent() {
        assertSame(game, UnityPlayer.currentActivity);
        // On first launch no player activity is current yet when the game's activity is built.
        UnityPlayer.currentActivity = null;
        Robolectric.buildActivity(MainActivity.class).setup().get().Vibrate(300);
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void testLogsAndAnswers() {
        assertEquals("测试成功", plugin.test());
        assertEquals("成功", ShadowLog.getLogsForTag("测试").get(0).msg);
    }

    @Test
    public void vibrateRunsTheVibratorForTheGivenTime() {
        plugin.Vibrate(300);
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /**
     * Registers an activity in package viewer.<scheme> that answers ACTION_VIEW in
     * CATEGORY_DEFAULT for that scheme. Without one, no app resolves such links.
     */
    private void installViewer(String scheme) {
        ComponentName viewer = new ComponentName("viewer." + scheme, "viewer.ViewActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** Shows the rate dialog, taps a button and returns the activity it opened, if any. */
    private Intent rateAndTap(int which) {
        plugin.ShowRate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(dialog).getTitle());
        // Clicking the real button runs its listener. Idling the main looper then lets the
        // dismissal and any posted startActivity finish before the checks.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity pops one intent, or returns null when nothing was started.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void rateOkOpensTheStoreApp() {
        installViewer("market");
        installViewer("https");
        assertEquals("market://details?id=fendedor.io.game",
                rateAndTap(DialogInterface.BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void rateOkWithOnlyABrowserOpensTheWebPage() {
        // Only https resolves, so the fallback is the Play web URL for the same package id.
        installViewer("https");
        assertEquals("https://play.google.com/store/apps/details?id=fendedor.io.game",
                rateAndTap(DialogInterface.BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void rateOkWithNeitherOpensNothing() {
        // With no viewer for either scheme, OK must close the dialog and start nothing.
        assertNull(rateAndTap(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void rateLaterOpensNothing() {
        // Even with a store app installed, the negative button must start nothing.
        installViewer("market");
        assertNull(rateAndTap(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void advertisingIdComesFromTheBoundService() throws InterruptedException {
        // The service answers transaction 1 with its own random id, which the test later compares
        // against.
        AdvertisingIdService service = new AdvertisingIdService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AD_ID_ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", AdvertisingIdService.class.getName()), service);
        // The first call is expected to return the still-empty cached value at once while the
        // fetch runs on another thread.
        assertEquals("", plugin.GetIDFA());
        // Waits until the background fetch stores a non-empty ID. Idling lets the connection
        // callback release the client's latch.
        idleUntil(() -> !"".equals(ReflectionHelpers.getStaticField(MainActivity.class, "advertisingId")));
        assertEquals(service.id, plugin.GetIDFA());
        // Exactly one unbound connection shows the client released the service after reading.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void advertisingIdStaysEmptyWithoutTheService() throws InterruptedException {
        // Makes bindService return false, so the client throws and the cached ID should stay
        // empty.
        shadowOf(app).declareActionUnbindable(AD_ID_ACTION);
        assertEquals("", plugin.GetIDFA());
        // A supplier that never succeeds just waits the full second or so, giving a failing fetch
        // time to finish.
        idleUntil(() -> false);
        assertEquals("", plugin.GetIDFA());
    }

    @Test
    public void reminderStartsAtLocalMidnightPlusTimeTodayOrTomorrow() {
        // A zone whose date is not UTC's at this hour: 12:00-22:59 local (UTC-12) or 01:00-13:59 (UTC+14).
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Etc/GMT+12 is UTC-12 and Etc/GMT-14 is UTC+14. For example, at 08:00 UTC the zone is
        // UTC-12 and local time is 20:00 on the previous date. A midnight taken in UTC would then
        // differ by a day from the local one, and the expected trigger times would not match.
        TimeZone zone = TimeZone.getTimeZone(utcHour <= 10 ? "Etc/GMT+12" : "Etc/GMT-14");
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(zone);
        try {
            Calendar midnight = Calendar.getInstance(zone);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            // Seconds since local midnight; at 20:00 local this is 72000.
            int now = (int) ((System.currentTimeMillis() - midnight.getTimeInMillis()) / 1000);

            // Ten minutes ahead: the alarm is expected today at midnight + 72600 s in that
            // example, repeating every INTERVAL_DAY.
            plugin.setReminder(true, now + 600, "Daily", "Come back");
            ShadowAlarmManager.ScheduledAlarm today = alarms.getNextScheduledAlarm();
            assertEquals(midnight.getTimeInMillis() + (now + 600) * 1000L, today.getTriggerAtMs());
            assertEquals(AlarmManager.INTERVAL_DAY, today.getIntervalMs());

            // Ten minutes in the past has already gone, so the alarm is expected tomorrow,
            // midnight + one day + 71400 s.
            plugin.setReminder(true, now - 600, "Daily", "Come back");
            assertEquals(midnight.getTimeInMillis() + AlarmManager.INTERVAL_DAY + (now - 600) * 1000L,
                    alarms.getNextScheduledAlarm().getTriggerAtMs());
        } finally {
            // Restores the default zone so later tests run in the real one.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void disablingTheReminderCancelsItsAlarm() {
        plugin.setReminder(true, 72000, "Daily", "Come back");
        // The second call is expected to cancel the alarm the first one set, leaving none
        // scheduled.
        plugin.setReminder(false, 72000, "Daily", "Come back");
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void deliveredReminderPostsTheNotification() {
        // Setting the reminder twice checks that the delivered notification carries the second
        // call's title and text, not "Old".
        plugin.setReminder(true, 72000, "Old", "Old");
        plugin.setReminder(true, 72000, "Daily", "Come back");
        // Firing sends the alarm's broadcast; idling then lets the receiver run and post the
        // notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Daily", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.app_icon, posted.getSmallIcon().getResId());
    }

    @Test
    public void startServerStartsLocalService() {
        plugin.startServer();
        assertEquals(LocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootBroadcastStartsLocalService() {
        // Expects a receiver for ACTION_BOOT_COMPLETED to start LocalService once the broadcast is
        // delivered on the main looper.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void systemParameterIsTheDeviceBrandAndModel() {
        // Brand and model are joined by exactly one space.
        assertEquals(Build.BRAND + " " + Build.MODEL, plugin.showSystemParameter());
    }
}
