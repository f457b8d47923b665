/*
 * Reads per-slot SIM and network values, such as operator codes and names, country ISO codes and
 * SIM state, by calling TelephonyManager methods that take one int argument through reflection. It
 * also maps network type codes to 2G/3G/4G labels. Most getters first check the slot with
 * getSimStateBySlotIdx, then turn the slot index into a subscription id with getSubidBySlotId and
 * pass that id to getSimByMethod. Reflection failures end as null, or as -1 for subscription ids,
 * so callers must expect null results.
 */
package com.ew.sdk.data.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.common.utils.DLog;

import java.lang.reflect.Method;

/**
 * 用于获取SIM卡状态工具类<<提供获取SIM卡的运营商;SIMISO;是否存在SIM卡;网络类型返回2G/3G/4G>>
 */
public class SimUtils {
    private static final String logTag = "SimUtils";

    /**
     * 获取网络的ISO国家码
     *
     * @param slotIdx SIM卡卡槽位标识 SIM1=0 SIM2=1 依次类推。
     */
    public static String getNetworkCountryIso(Context context, int slotIdx) {
        // Returns null when the slot has no usable SIM or when the reflective call fails or
        // returns null.
        if (getSimStateBySlotIdx(context, slotIdx)) {
            int subid = getSubidBySlotId(context, slotIdx);
            String CountryIso = (String) getSimByMethod(context, "getNetworkCountryIso", subid);
            return CountryIso;
        }
        return null;
    }


    public static String getNetworkOperator(Context context, int slotIdx) {
        if (getSimStateBySlotIdx(context, slotIdx)) {
            int subid = getSubidBySlotId(context, slotIdx);
            String Operator = (String) getSimByMethod(context, "getNetworkOperator", subid);
            return Operator;
        }
        return null;
    }

    public static String getNetworkOperatorName(Context context, int slotIdx) {
        try {
            // Below API 22, the no-argument getNetworkOperatorName is used and slotIdx is ignored;
            // any exception is logged and yields null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getNetworkOperatorName();
            } else {
                if (getSimStateBySlotIdx(context, slotIdx)) {
                    int subid = getSubidBySlotId(context, slotIdx);
                    String NetworkOperatorName = (String) getSimByMethod(context, "getNetworkOperatorName", subid);
                    return NetworkOperatorName;
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        return null;
    }

    /**
     * 通过反射TelephonyManager多卡属性
     */
    public static Object getSimByMethod(Context context, String methodName, int subId) {
        // Looks up a public method with the given name and a single int parameter on the runtime
        // class of the TelephonyManager. For example "getSimState" with 0 calls getSimState(0) on
        // it. Lookup, access and invocation errors, as well as a null result, all give null.
        Object telManager = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method method_sim = Class.forName(tm.getClass().getName()).getMethod(methodName, int.class);
            telManager = method_sim.invoke(tm, subId);
            if (telManager != null) {
                return telManager;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取SIM卡的ISO国家码
     */
    public static String getSimCountryIso(Context context, int slotIdx) {
        if (getSimStateBySlotIdx(context, slotIdx)) {
            int subid = getSubidBySlotId(context, slotIdx);
            String simCountryIso = (String) getSimByMethod(context, "getSimCountryIso", subid);
            return simCountryIso;
        }
        return null;
    }

    public static String getSimOperator(Context context, int slotIdx) {
        //温馨提示：mcc（mobile country code 移动国家码）在国际电信联盟(ITU)注册中就占用了3位数字；mnc（mobileNetworkCode ）由两位或三位数字组成，用于识别移动用户所归属的移动通信网。
        if (getSimStateBySlotIdx(context, slotIdx)) {
            int subid = getSubidBySlotId(context, slotIdx);
            String simOperator = (String) getSimByMethod(context, "getSimOperator", subid);
            return simOperator;
        }
        return null;
    }

    public static String getSimOperatorName(Context context, int slotIdx) {
        if (getSimStateBySlotIdx(context, slotIdx)) {
            int subid = getSubidBySlotId(context, slotIdx);
            String simOperatorName = (String) getSimByMethod(context, "getSimOperatorName", subid);
            return simOperatorName;
        }
        return null;
    }

    /**
     * @Description: 判断SIM卡卡槽号状态
     * @return: Boolean
     */
    public static boolean getSimStateBySlotIdx(Context context, int slotIdx) {
        // Called with the slot index itself, not a subscription id. The result is read from its
        // string form: absent or unknown states give false, and any other state gives true.
        Object simStateGemini = getSimByMethod(context, "getSimState", slotIdx);
        if (simStateGemini != null) {
            int simState = Integer.parseInt(simStateGemini.toString());
            if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static int getSubidBySlotId(Context context, int slotId) {
        // Below API 22, no lookup is done and -1 is returned; callers pass this -1 on to the
        // reflected getters.
        if (Build.VERSION.SDK_INT < 22) {
            return -1;
        }

        try {
            Object subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            Class<?> cls = Class.forName("android.telephony.SubscriptionManager");
            // SubscriptionManager.getSubId(int) is reached by reflection and returns an int array
            // whose first entry is used. An empty array throws inside the try and ends as -1.
            Method getSubidMethod = cls.getMethod("getSubId", Integer.TYPE);
            int[] id = (int[]) getSubidMethod.invoke(subscriptionManager, slotId);
            if (id != null) {
                if (DLog.isDebug()) {
                    Log.d(logTag, "slotId:" + slotId + ";" + id[0]);
                }

                return id[0];
            }
        } catch (Exception e) {
            DLog.e("getSubidBySlotId error", e);
        }

        return -1;
    }

    /**
     * Codes 1, 2, 4, 7 and 11 give "2G"; 3, 5, 6, 8, 9, 10, 12, 14 and 15 give "3G"; 13 gives
     * "4G". Any other code, such as 0 or 16, gives "UNKNOWN".
     */
    public static String getNetworkName(int networkType) {
        switch (networkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return "3G";
            case 13:
                return "4G";
            default:
                return "UNKNOWN";
        }
    }
}
