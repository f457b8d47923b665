/*
 * Adds completion tracking to an ad task. It decides whether a "follow" task has run for its
 * duration and whether the package of an "install" task appeared within 30 days of taskStartTime.
 * The result flag makes hasTaskResult report a completion once, and the event flag makes the
 * install statistic go out once across both checkEvent and hasTaskResult.
 */
package com.ew.sdk.adboost.model;

import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.common.utils.AppUtils;
import com.common.utils.DLog;

import java.io.Serializable;

public class TaskData extends SelfAdData implements Serializable {

    /**
     * Declares its own adtype, which hides the inherited field, so code reading adtype through a
     * SelfAdData reference sees the other one.
     */
    public String adtype;
    public boolean result;
    public boolean event = false;//发送统计防治重复发送

    /**
     * Only sends the install event. It never sets result, so a later hasTaskResult can still
     * report completion.
     */
    public void checkEvent(){
        if ("install".equals(tasktype)) {
            // 30 days expressed as 2,592,000 seconds, compared with the seconds elapsed since
            // taskStartTime.
            if ((System.currentTimeMillis() / 1000 - taskStartTime) <= 30 * 24 * 60 * 60) {
                boolean install = AppUtils.isInstallPackage(AppStart.mApp, pkgname);
                if (install || Constant.INSTALL_PACKAGE_NAMES.contains(pkgname)) {
                    try {
                        DLog.d("adboost", adtype, page, "install==>" + pkgname);
                        if (!event) {
                            EventUtils.event(adtype, page, "install", TaskData.this);
                            event = true;
                        }
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            }
        }
    }

    /**
     * Returns true only on the call that first detects completion. After that, result is true and
     * every later call returns false.
     */
    public boolean hasTaskResult() {
        //结果已报告过,不再返回true
        if (result) {
            return false;
        }
        long endTime = System.currentTimeMillis() / 1000;
        //duration时间判断
        if ("follow".equals(tasktype)) {
            // For example, taskStartTime 1000 and duration 60 give false at 1059 and true from
            // 1060.
            if (endTime - taskStartTime >= duration) {
                result = true;
            }
        }
        //安装类型判断
        else if ("install".equals(tasktype)) {
            if ((endTime - taskStartTime) <= 30 * 24 * 60 * 60) {
                boolean install = AppUtils.isInstallPackage(AppStart.mApp, pkgname);
                if (install || Constant.INSTALL_PACKAGE_NAMES.contains(pkgname)) {
                    try {
                        DLog.d("adboost", adtype, page, "install==>" + pkgname);
                        if (!event) {
                            EventUtils.event(adtype, page, "install", TaskData.this);
                            event = true;
                        }
                        // Reached only if the event call did not throw. After an exception, result
                        // stays false and a later call checks again.
                        result = true;
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            }
        }
        return result;
    }

}
