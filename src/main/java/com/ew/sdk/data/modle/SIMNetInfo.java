/*
 * Gathers carrier and network details for SDK requests. Operator name, country code and operator
 * code are read once at construction. Each tries the default SIM through TelephonyManager, then
 * network data for slots 0 and 1, then SIM data for slots 0 and 1, and returns the first non-empty
 * value or an empty string. update then fills the network type and IP addresses and is public so
 * callers can refresh them. Every public field starts as an empty string, so a null context yields
 * empty strings throughout.
 */
package com.ew.sdk.data.modle;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.ew.sdk.data.utils.SimUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SIMNetInfo {


    public String operator = ""; //运营商

    public String pcode = ""; //network_Country_iso 国家码


    public String mcode = ""; //network_operator 网络(运营商)码

    /**
     * cell_ip and dev_ip come from interface scans in update; wifi_ip comes only from the Wi-Fi
     * connection info.
     */
    public String cell_ip = "";
    public String dev_ip = "";

    public String wifi_ip = "";
    /**
     * Decimal string of the number returned by DeviceUtils.getNetType.
     */
    public String net_type = "";


    private boolean ready = false;

    /**
     * When non-empty, update uses it for dev_ip ahead of Constant.ip and the interface scan.
     */
    private String fixedDevIp;

    public SIMNetInfo(final Context ctx) {
        if (ctx == null) {
            return;
        }
        this.operator = getOperatorName(ctx);
        this.pcode = getCountryCode(ctx);
        this.mcode = getOperatorCode(ctx);
        update();
    }


    /**
     * Unlike getCountryCode, this does not check READ_PHONE_STATE. An exception in any slot lookup
     * skips the remaining fallbacks and yields an empty string.
     */
    private String getOperatorName(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getSimOperatorName())) {
                return tm.getSimOperatorName();
            }
            try {
                String networkOperatorName = SimUtils.getNetworkOperatorName(ctx, 0);
                if (!TextUtils.isEmpty(networkOperatorName)) {
                    return networkOperatorName;
                }
                networkOperatorName = SimUtils.getNetworkOperatorName(ctx, 1);
                if (!TextUtils.isEmpty(networkOperatorName)) {
                    return networkOperatorName;
                }
                String simOperatorName;
                simOperatorName = SimUtils.getSimOperatorName(ctx, 0);
                if (!TextUtils.isEmpty(simOperatorName)) {
                    return simOperatorName;
                }
                simOperatorName = SimUtils.getSimOperatorName(ctx, 1);
                if (!TextUtils.isEmpty(simOperatorName)) {
                    return simOperatorName;
                }
            } catch (Exception e) {
                DLog.e("Statistics " + "get_operator fail");
            }
        } else {
            DLog.e("Statistics " + "RequestParams getNetInfo TelephonyManager is Null");
        }

        return "";
    }


    /**
     * 国家码(ISO)，依次尝试SIM卡与各卡槽的网络信息。
     */
    private String getCountryCode(Context ctx) {
        // Without the permission no lookup is tried, and pcode stays empty.
        if (!AppUtils.hasPermission(ctx, android.Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getSimCountryIso())) {
                return tm.getSimCountryIso();
            }
            try {
                String mcc = SimUtils.getNetworkCountryIso(ctx, 0);
                if (!TextUtils.isEmpty(mcc)) {
                    return mcc;
                }
                mcc = SimUtils.getNetworkCountryIso(ctx, 1);
                if (!TextUtils.isEmpty(mcc)) {
                    return mcc;
                }

                mcc = SimUtils.getSimCountryIso(ctx, 0);
                if (!TextUtils.isEmpty(mcc)) {
                    return mcc;
                }
                mcc = SimUtils.getSimCountryIso(ctx, 1);
                if (!TextUtils.isEmpty(mcc)) {
                    return mcc;
                }
            } catch (Exception e) {
                DLog.e("Statistics " + "get_pcode fail");
            }
        } else {
            DLog.e("Statistics " + "RequestParams getNetInfo TelephonyManager is Null");
        }
        return "";
    }


    /**
     * 运营商代码，依次尝试SIM卡与各卡槽的网络信息。
     */
    private String getOperatorCode(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getSimOperator())) {
                return tm.getSimOperator();
            }
            try {
                // As in the other lookups, network data is tried before SIM data for each slot,
                // slot 0 before slot 1.
                String mnc = SimUtils.getNetworkOperator(ctx, 0);
                if (!TextUtils.isEmpty(mnc)) {
                    return mnc;
                }

                mnc = SimUtils.getNetworkOperator(ctx, 1);
                if (!TextUtils.isEmpty(mnc)) {
                    return mnc;
                }

                String operator;
                operator = SimUtils.getSimOperator(ctx, 0);
                if (!TextUtils.isEmpty(operator)) {
                    return operator;
                }
                operator = SimUtils.getSimOperator(ctx, 1);
                if (!TextUtils.isEmpty(operator)) {
                    return operator;
                }
            } catch (Exception e) {
                DLog.e("Statistics " + "get_mcode fail");
            }
        } else {
            DLog.e("Statistics " + "RequestParams getNetInfo TelephonyManager is Null");
        }

        return "";
    }


    /**
     * Returns the first non-loopback IPv4 address on any interface, which may be a Wi-Fi or other
     * interface rather than a mobile one. If no such address exists it falls back to getWifiIp,
     * and a SocketException yields an empty string.
     */
    public String getCellIp() {
        String cellIp = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {

                        cellIp = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(cellIp)) {
                            return cellIp;
                        }
                    }
                }
            }
            return getWifiIp();
        } catch (SocketException ex) {
            DLog.e("Statistics " + "RequestParams getCellIp error");
        }
        return cellIp;
    }

    /**
     * Returns without changing anything when READ_PHONE_STATE is missing, so the network fields
     * keep their earlier values, which are empty after construction. dev_ip takes a fresh
     * getCellIp scan rather than reusing cell_ip.
     */
    public void update() {
        if (!AppUtils.hasPermission(AppStart.mApp, android.Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        this.net_type = String.valueOf(DeviceUtils.getNetType(AppStart.mApp));
        this.wifi_ip = getWifiIp();
        this.cell_ip = getCellIp();
        if (TextUtils.isEmpty(fixedDevIp)) {
            this.dev_ip = TextUtils.isEmpty(Constant.ip) ? getCellIp() : Constant.ip;
        } else {
            this.dev_ip = fixedDevIp;
        }

    }

    /**
     * Wi-Fi reports the IPv4 address as an int with the first octet in the lowest byte, so octets
     * are taken from low to high. Masking each shifted value with 0xff drops sign-extended bits,
     * so 0x0101A8C0 gives 192.168.1.1. An address of 0 means no Wi-Fi address and yields an empty
     * string, as does any exception such as a null WifiManager.
     */
    private String getWifiIp() {
        String wifiIp = "";
        try {
            WifiManager wifiManager = (WifiManager) AppStart.mApp.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            if (ipAddress != 0)
                wifiIp = ((ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "."
                        + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff));
        } catch (Exception e) {
            DLog.e("Statistics " + "RequestParams getWifiIp error");
        }
        return wifiIp;
    }

}
