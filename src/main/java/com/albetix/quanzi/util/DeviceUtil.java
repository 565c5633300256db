package com.albetix.quanzi.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtil {

    /**
     * @param context
     * @return the Wi-Fi MAC address without colons, or an empty string
     */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAddressString = (info != null ? info.getMacAddress() : null);
        macAddressString = (macAddressString != null ? macAddressString.replace(":", "") : null);
        return (macAddressString == null ? "" : macAddressString);
    }

    /**
     * @param context
     * @return true if Phone Available ,false otherwise
     */
    public static boolean isPhoneAvailable(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return !(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE);
    }

    /**
     * @param context
     * @return device IMEI if Phone Available,Android_ID(64-bit quantity) otherwise
     */
    public static String getDeviceId(Context context) {
        return isPhoneAvailable(context) ? ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() : Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * generate unique device identifier based on the MacAddress + IMEI/AndroidId via MD5
     * hashing
     * 
     * @param context
     * @return hex string of the MD5 digest, or an empty string if MD5 is unavailable
     */
    public static String getUniqueId(Context context) {

        String strDevice = getMacAddress(context) + getDeviceId(context);
        Logger.debug("UniqueId", "MAC:" + getMacAddress(context) + "IMEI:" + getDeviceId(context));
        String newStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(strDevice.getBytes(), 0, strDevice.length());
            byte[] byteDevice = md5.digest();
            String strBuf = "";
            for (int i = 0; i < byteDevice.length; i++) {
                int value = byteDevice[i] & 0xFF;
                if (value <= 0x0F) {
                    strBuf += "0"; // 小于16的，前面补0
                }
                strBuf += Integer.toHexString(value);
            }
            newStr = strBuf;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return newStr;
    }
}
