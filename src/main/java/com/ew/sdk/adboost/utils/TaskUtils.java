/*
 * Tracks follow, install and other promotional tasks in one static list, which is written to
 * AppStart.cache under the key taskAdDatas after each change. addTaskData records a task built
 * from SelfAdData unless a matching one is already listed. checkEvent asks each unfinished task to
 * check itself. checkTask sums the coins of unfinished offer tasks that report a result and passes
 * the total to a reward listener. filterTaskData tells whether a matching task is already
 * finished, and initTaskData replaces the in-memory list with the cached copy.
 */
package com.ew.sdk.adboost.utils;

import android.text.TextUtils;

import com.ew.sdk.adboost.SelfAgent;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.model.TaskData;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.TaskActiveListener;
import com.common.utils.DLog;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskUtils {

    /**
     * Holds both pending and finished tasks; this same list object is what gets cached and later
     * restored by initTaskData.
     */
    private static final ArrayList<TaskData> taskDatas = new ArrayList<>();

    /**
     * Two follow tasks match when socialid and feature are equal, or when pageid and feature are
     * equal; two install tasks match on pkgname. A key that is empty on the incoming data is never
     * used for matching, and tasks of any other type are always added.
     */
    public static void addTaskData(SelfAdData selfAdData, String adtype) {
        for (TaskData taskData : taskDatas) {
            if ("follow".equals(taskData.tasktype) && "follow".equals(selfAdData.tasktype)) {
                if (!TextUtils.isEmpty(selfAdData.socialid) && !TextUtils.isEmpty(selfAdData.feature) &&
                        selfAdData.socialid.equals(taskData.socialid) && selfAdData.feature.equals(taskData.feature)) {
                    return;
                }
                if (!TextUtils.isEmpty(selfAdData.pageid) && !TextUtils.isEmpty(selfAdData.feature) &&
                        selfAdData.pageid.equals(taskData.pageid) && selfAdData.feature.equals(taskData.feature)) {
                    return;
                }
            } else if ("install".equals(taskData.tasktype) && "install".equals(selfAdData.tasktype)) {
                if (!TextUtils.isEmpty(selfAdData.pkgname) && selfAdData.pkgname.equals(taskData.pkgname)) {
                    return;
                }
            }
        }
        TaskData taskData = new TaskData();
        if (selfAdData != null) {
            taskData.tasktype = selfAdData.tasktype;
            taskData.pkgname = selfAdData.pkgname;
            taskData.feature = selfAdData.feature;
            taskData.socialid = selfAdData.socialid;
            taskData.pageid = selfAdData.pageid;
            taskData.page = selfAdData.page;
            taskData.duration = selfAdData.duration;
            taskData.coins = selfAdData.coins;
            taskData.res = selfAdData.res;
            taskData.ad_pubid = selfAdData.ad_pubid;
        }
        taskData.adtype = adtype;
        // Start time is kept in whole seconds, so 12345678 ms is stored as 12345.
        taskData.taskStartTime = (System.currentTimeMillis() / 1000);
        taskDatas.add(taskData);
        // Saved after each add, so the new task is restored by initTaskData after a restart.
        AppStart.cache.putSerializable("taskAdDatas", taskDatas);
    }

    public static void checkEvent() {
        for (TaskData taskData : taskDatas) {
            // Finished tasks, with result true, are not checked again; the list is saved
            // afterwards so each entry is stored as it stands after the checks.
            if (null != taskData && !taskData.result) {
                taskData.checkEvent();
            }
        }
        try {
            AppStart.cache.putSerializable("taskAdDatas", taskDatas);
        } catch (Exception e) {
            DLog.e("checkEvent error", e);
        }
    }

    public static void checkTask(TaskActiveListener taskActiveListener) {
        try {
            int size = 0;
            int totalCoins = 0;
            for (TaskData taskData : taskDatas) {
                // Only unfinished offer tasks whose hasTaskResult is true are counted. With
                // exchange 10, tasks worth 3 and 5 coins give totalCoins 30 + 50 = 80.
                if (!taskData.result && taskData.hasTaskResult() && "offer".equals(taskData.adtype)) {
                    size += 1;
                    DLog.d("taskAdDatas of " + size + " coins = " + (taskData.coins * SelfConstant.exchange));
                    totalCoins += taskData.coins * SelfConstant.exchange;
                }
            }

            DLog.d("taskAdDatas Constant.exchange=" + SelfConstant.exchange);
            DLog.d("taskAdDatas totalCoins=" + totalCoins);

            // A zero total sends no reward. The listener passed in takes precedence over
            // SelfAgent.activeListener, and with neither set nothing is sent.
            if (totalCoins > 0) {
                if (null != taskActiveListener) {
                    taskActiveListener.onReward(AppStart.mApp, totalCoins);
                } else if (null != SelfAgent.activeListener) {
                    SelfAgent.activeListener.onReward(AppStart.mApp, totalCoins);
                }
            }

            // The list is saved even when no reward was sent.
            AppStart.cache.putSerializable("taskAdDatas", taskDatas);

        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Returns true only when a finished task matches by the same follow and install keys that
     * addTaskData uses. Null data, matches that are only unfinished, or an exception all give
     * false.
     */
    public static boolean filterTaskData(SelfAdData selfAdData) {
        if (null == selfAdData) {
            return false;
        }

        try {
            for (TaskData taskData : taskDatas) {
                if (null == taskData) {
                    continue;
                }

                if (taskData.result) {
                    if ("follow".equals(taskData.tasktype) && "follow".equals(selfAdData.tasktype)) {
                        if (!TextUtils.isEmpty(selfAdData.socialid) && !TextUtils.isEmpty(selfAdData.feature) &&
                                selfAdData.socialid.equals(taskData.socialid) && selfAdData.feature.equals(taskData.feature)) {
                            return true;
                        } else if (!TextUtils.isEmpty(selfAdData.pageid) && !TextUtils.isEmpty(selfAdData.feature) &&
                                selfAdData.pageid.equals(taskData.pageid) && selfAdData.feature.equals(taskData.feature)) {
                            return true;
                        }
                    } else if ("install".equals(taskData.tasktype) && "install".equals(selfAdData.tasktype)) {
                        if (!TextUtils.isEmpty(selfAdData.pkgname) && selfAdData.pkgname.equals(taskData.pkgname)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        return false;
    }

    public static void initTaskData() {
        try {
            // Cleared before reading, so if reading or casting the cached copy fails, the list
            // stays empty rather than keeping old entries.
            taskDatas.clear();
            ArrayList<TaskData> glbAdDatas = (ArrayList<TaskData>) AppStart.cache.getSerializable("taskAdDatas");
            if (glbAdDatas != null) {
                taskDatas.addAll(glbAdDatas);
            }
        } catch (Exception e) {
            DLog.e("init task data error", e);
        }
    }
}
