/*
 * Reads per-SIM-slot details from Android's TelephonyManager by calling its slot-specific getters
 * by name through reflection. Each public getter first checks with getSimStateBySlotIdx that the
 * slot holds a card. It then maps the slot to a subscription id with getSubidBySlotId and passes
 * that id to getSimByMethod. Failures come back as null strings or a -1 id rather than as
 * exceptions. getNetworkName separately sorts a network-type constant into a generation label.
 */
package com.common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class SimUtils {
  private static final String logTag = "SimUtils";

  /**
   * Passes the slot index itself, not a subscription id, to the int-argument getSimState, and
   * turns the reflected result back into an int through its string form. Any state other than
   * absent or unknown counts as present, so a PIN-locked card (for example) returns true; a null
   * result from reflection returns false.
   */
  public static boolean getSimStateBySlotIdx(Context context, int slotID) {
    // 获得卡状态
    Object simStateObj = getSimByMethod(context, "getSimState", slotID);
    int simState = TelephonyManager.SIM_STATE_UNKNOWN;
    if (null != simStateObj) {
      simState = Integer.parseInt(simStateObj.toString());
      if (simState != TelephonyManager.SIM_STATE_ABSENT
          && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  public static String getSimOperator(Context context, int slotID) {
    if (getSimStateBySlotIdx(context, slotID)) {
      // Returns null when the slot has no usable card, and the cast relies on the reflected method
      // returning a String.
      return (String) getSimByMethod(context, "getSimOperator", getSubidBySlotId(context, slotID));
    }
    return null;
  }

  public static String getSimOperatorName(Context context, int slotID) {
    if (getSimStateBySlotIdx(context, slotID)) {
      return (String) getSimByMethod(context, "getSimOperatorName", getSubidBySlotId(context,
          slotID));
    }
    return null;
  }

  public static String getNetworkOperator(Context context, int slotID) {
    if (getSimStateBySlotIdx(context, slotID)) {
      return (String) getSimByMethod(context, "getNetworkOperator", getSubidBySlotId(context, slotID));
    }
    return null;
  }

  public static String getNetworkOperatorName(Context context, int slotID) {
    String network = null;
    try {
      // Below API 22 the default TelephonyManager's name is returned whatever slotID is, without
      // the card check. Exceptions, such as a failed cast, are logged and leave network null.
      if (Build.VERSION.SDK_INT < 22) { // < android 5.1
        network =
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName();
      } else {
        if (getSimStateBySlotIdx(context, slotID)) {
          network =
              (String) getSimByMethod(context, "getNetworkOperatorName",
                  getSubidBySlotId(context, slotID));
        }
      }
    } catch (Exception e) {
      DLog.e(e);
    }
    return network;
  }

  public static String getNetworkCountryIso(Context context, int slotID) {
    if (getSimStateBySlotIdx(context, slotID)) {
      return (String) getSimByMethod(context, "getNetworkCountryIso",
          getSubidBySlotId(context, slotID));
    }
    return null;
  }

  public static String getSimCountryIso(Context context, int slotID) {
    if (getSimStateBySlotIdx(context, slotID)) {
      return (String) getSimByMethod(context, "getSimCountryIso", getSubidBySlotId(context, slotID));
    }
    return null;
  }

  // Invokes a TelephonyManager method taking a single int argument via reflection.
  public static Object getSimByMethod(Context context, String methodName, int subid) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String classPath = tm.getClass().getName();
    try {
      Class c = Class.forName(classPath);
      Object obj = null;
      Method methodSim = c.getMethod(methodName, new Class[] {int.class});
      obj = methodSim.invoke(tm, subid);
      if (null != obj) {
        return obj;
      }
    } catch (Exception e) {
    }
    return null;
  }

  public static int getSubidBySlotId(Context context, int slotId) {
    // Returns -1 below API 22, when getSubId yields null, or when reflection fails (the error is
    // logged). Only the first element of the returned int array is used.
    int subid = -1;
    if (Build.VERSION.SDK_INT < 22) { // < android 5.1
      return subid;
    }
    try {
      Object subscriptionService =
          context.getSystemService("telephony_subscription_service");
      Class scm = Class.forName("android.telephony.SubscriptionManager");
      Method subids = scm.getMethod("getSubId", new Class[] {int.class});
      Object result = subids.invoke(subscriptionService, slotId);
      if (result != null) {
        if(DLog.isDebug()){
          Log.d(logTag,"slotId:" + slotId + ";" +((int[]) result)[0]);
        }
        subid = ((int[]) result)[0];
      }
    } catch (Exception e) {
      DLog.e("getSubidBySlotId error",e);
    }
    return subid;
  }

  /**
   * A listed type maps to "2G", "3G" or "4G", so HSPAP gives "3G"; any other value, newer types
   * included, gives "UNKNOWN".
   */
  public static String getNetworkName(int type) {
    switch (type) {
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_IDEN:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
        return "2G";
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
        return "3G";
      case TelephonyManager.NETWORK_TYPE_LTE:
        return "4G";
      default:
        return "UNKNOWN";
    }
  }
}
