/*
 * Static getters for the device brand, model, Android release and default-locale language code,
 * each read afresh on every call.
 */
package fendedor.io.game;

import android.os.Build;

import java.util.Locale;

/**
 * 系统工具类：读取设备的基本参数
 */
public class SystemUtil {

    /** 手机厂商 */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** 手机型号 */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** 手机当前系统语言 */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Android系统版本号 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
