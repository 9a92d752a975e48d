/*
 * Unity player activity whose public methods give game code device services: advertising id,
 * vibration, a rating dialog, a daily reminder alarm, service start and device info. Every method
 * goes through curActivity, which is taken from UnityPlayer.currentActivity at construction and
 * then replaced by this activity in onCreate. The advertising id is cached in a static volatile
 * field filled by a background thread, so GetIDFA returns "" until that fetch has finished.
 * setReminder and MyReceiver share the "title" and "content" extras and one PendingIntent
 * identity, which lets a later call cancel the alarm.
 */
package fendedor.io.game;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MainActivity extends UnityPlayerActivity {


    /**
     * Captured at construction from UnityPlayer, or this activity once it is created, and used for
     * every system service, dialog and intent below.
     */
    private Activity curActivity;
    /**
     * Any method called before onCreate uses whatever UnityPlayer.currentActivity held at this
     * point.
     */
    public MainActivity() {
        curActivity = UnityPlayer.currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so later calls work on this activity rather than the one
        // captured at construction.
        curActivity = this;

    }

    /**
     * Logs at verbose level and returns a fixed string, with no other effect.
     */
    public String test(){
        Log.v("测试","成功");
        return "测试成功";
    }
    /**
     * Empty means not fetched yet. It is volatile so a value written by the worker thread becomes
     * visible to callers on other threads.
     */
    private static volatile String  advertisingId = "";
    /**
     * Never blocks: while the id is empty, each call starts a fetch thread and returns "" at once,
     * and a later call returns the stored id. Several calls before the first fetch ends start
     * several threads.
     */
    public String GetIDFA()
    {
        if("".equals(advertisingId))
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(curActivity);
                        advertisingId = adInfo.getId();
                        // A null id is turned back into "" so callers never get null and the next
                        // GetIDFA call starts a fresh fetch. A thrown exception also leaves it
                        // empty.
                        if (advertisingId == null)
                        {
                            advertisingId = "";
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        return advertisingId;
    }

    public void Vibrate(int milliseconds)
    {
        // The int duration is widened to the long that vibrate takes.
        Vibrator vib = (Vibrator)curActivity.getSystemService(VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }


    public void ShowRate()
    {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(curActivity);
        normalDialog.setTitle("Rate Us");
        normalDialog.setMessage("Please rate us and leave your reviews.");
        normalDialog.setNegativeButton("Later",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // 跳转应用列表
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The market URI is tried first. resolveActivity returns null when no app
                        // handles it, so the https store page is tried next, and if that also
                        // fails nothing opens.
                        intent.setData(Uri.parse("market://details?id=" + curActivity.getPackageName()));
                        if (intent.resolveActivity(curActivity.getPackageManager()) != null) {
                            curActivity.startActivity(intent);
                        } else {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + curActivity.getPackageName()));
                            if (intent.resolveActivity(curActivity.getPackageManager()) != null) {
                                curActivity.startActivity(intent);
                            }
                        }
                    }
                });
        // 显示
        normalDialog.create().show();
    }


    /**
     * time is seconds after local midnight and the alarm repeats daily. For example, with time =
     * 72000 (20:00), calling at 21:00 makes the first trigger tomorrow at 20:00, while calling at
     * 19:00 makes it today at 20:00.
     */
    public void setReminder(boolean enable, int time, String title, String content) {
        // 创建一个Intent，用于启动一个广播接收器
        Intent intent = new Intent(curActivity, MyReceiver.class);
        intent.putExtra("title", title);//传值
        intent.putExtra("content", content);
        // Request code 0 and the same intent target let the cancel branch match the alarm set by
        // an earlier call; FLAG_UPDATE_CURRENT gives that alarm this call's title and content.
        final PendingIntent pi = PendingIntent.getBroadcast(curActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        // 获取AlarmManager系统服务
        AlarmManager am = (AlarmManager) curActivity.getSystemService(ALARM_SERVICE);
        if (enable) {
            Calendar c = Calendar.getInstance();

            long currentTimeMillis = System.currentTimeMillis();
            if(currentTimeMillis >= getTodayZero() + time * 1000) {
                //提醒入口从第二天开始生效
                c.setTimeInMillis(getTodayZero() + AlarmManager.INTERVAL_DAY);
            } else {
                c.setTimeInMillis(getTodayZero());
            }
            // 累加规定的时间
            c.add(Calendar.SECOND, time);
            // From KitKat on, an inexact repeating alarm lets the system batch it, so delivery can
            // drift from the computed time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setInexactRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
            } else {
                am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
            }

        } else {
            // Cancels any alarm whose PendingIntent matches this one by request code and target.
            // Extras are not compared, so title and content do not matter here.
            am.cancel(pi);
        }
    }

    /**
     * Returns today's local midnight in epoch milliseconds. It uses the raw offset only, so
     * daylight saving is ignored. For example, with UTC+8 (28800000 ms), adding 8 h to the current
     * time, flooring it to the day and subtracting the 8 h again gives 00:00 local time.
     */
    private long getTodayZero() {
        long timeOffset = TimeZone.getDefault().getRawOffset();
        Date date = new Date();
        long dayMillis = 1000 * 60 * 60 * 24;
        return date.getTime() - (date.getTime() + timeOffset) % dayMillis;
    }


    /**
     * Starts the same service as BootReceiver does, here from the game side.
     */
    public void startServer(){
        LocalService.start(curActivity);
    }

    /**
     * 获取系统基本参数信息
     */
    public String showSystemParameter() {
        String TAG = "系统参数：";
        Log.e(TAG, "手机厂商："+ SystemUtil.getDeviceBrand());
        Log.e(TAG, "手机型号："+SystemUtil.getSystemModel());
        Log.e(TAG, "手机当前系统语言："+SystemUtil.getSystemLanguage());
        Log.e(TAG, "Android系统版本号："+SystemUtil.getSystemVersion());
        return SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel();
    }

}
