/*
 * Static entry point of the task SDK. Host code uses it to register listeners and reward settings,
 * ask whether a banner, native or interstitial task is available, show those views and forward
 * activity lifecycle events. Most calls first check TaskTools.isOpenTaskSystem and do nothing or
 * return false when the system is off. They then delegate to singleton managers, and all
 * availability checks funnel through hasData(int, boolean, String). The showing and executing
 * flags tested by hasBannerTaskData are mostly cleared in selfOnResume, so each resume resets them
 * before the next banner check.
 */
package com.ew.sdk.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.plugin.TaskActiveListener;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskActuatorManager;
import com.ew.sdk.task.manager.TaskHasManager;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.manager.TaskParseManager;
import com.ew.sdk.task.manager.TaskStatisticsManager;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.OfferModule;
import com.ew.sdk.task.presenter.TaskCheck;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.task.view.TaskShowMsg;
import com.ew.sdk.utils.DLog;

public class TaskAgent {

    /**
     * Toggled by initData: true after the call that submits initialization, false after the
     * following call.
     */
    private static boolean isInit;
    /**
     * Set by showTaskInterstitialView for the "home" action and consumed by the next
     * hasBannerTaskData call, which then returns false once.
     */
    private static boolean showHomeInter = false;

    /** 任务执行回调 */
    public static void setTaskActiveListener(TaskActiveListener listener) {
        ITaskManger.getInstance().setTaskActiveListener(listener);
    }

    /** 设置自定义任务完成状态 */
    public static void setTaskFinished(String offerId, boolean isFinish) {
        if (DLog.isDebug()) DLog.d("complete task:" + offerId);
        ITaskManger.getInstance().completeSelfAppTask(offerId, isFinish);
    }

    /** 查询与offerId相关的任务归属 */
    public static boolean hasData(String offerId) {
        // First requires any task to be available (type 0, not a list, location "all"). That call
        // also parses control data and refreshes today's tasks when empty, before the offer id is
        // looked up.
        if (!hasData(0, false, "all")) return false;
        TaskBean taskBean = TaskDataImpl.getInstance().queryTaskList(offerId);
        return taskBean != null;
    }

    public static boolean hasBannerTaskData() {
        if (!TaskTools.isOpenTaskSystem()) return false;
        if (ITaskManger.getInstance().isShowNativeIng()) {
            if (DLog.isDebug()) DLog.d("task hasTask banner false,showing native");
            return false;
        }

        if (TaskActuatorManager.getInstance().isShowDetailIng()) {
            if (DLog.isDebug()) DLog.d("task hasTask banner false,showIngDetailIng");
            return false;
        }

        // 首页插屏展示后，本次不展示banner
        if (showHomeInter) {
            // Reset here so only the first banner check after a home interstitial is suppressed.
            // For example, showTaskInterstitialView("home") followed by two banner checks gives
            // false, then the normal evaluation below.
            showHomeInter = false;
            if (DLog.isDebug()) DLog.d("task hasTask banner false, showing home interstitial");
            return false;
        }

        // 先检查插屏展示条件
        if (ITaskManger.getInstance().isExecuteInterstitial()) {
            if (DLog.isDebug()) DLog.d("task hasTask banner false, execute interstitial");
            return false;
        }

        if (TaskActuatorManager.getInstance().isShowBannerRule()) {
            if (DLog.isDebug()) DLog.d("task hasTask banner false,showing showBannerRule");
            return false;
        }

        if (TaskActuatorManager.getInstance().isExecuteSingleTask()) {
            if (DLog.isDebug()) DLog.d("task hasTask banner false,executeIng showBannerRule");
            return false;
        }


        if (ITaskManger.getInstance().isShowTaskListIng()) {
            if (DLog.isDebug()) DLog.d("task hasTask banner false,showTaskListIng");
            return false;
        }

        // The task type shown depends on the banner slot and is passed to the common hasData check
        // with isTaskList false.
        final int showTaskType = TaskDataImpl.getInstance().getShowTaskType("sdk_banner");
        boolean hasData = hasData(showTaskType, false, "sdk_banner");
        if (DLog.isDebug())
            DLog.d("task hasTask:" + hasData + ",locationType banner");
        return hasData;
    }

    public static boolean hasNativeTaskData() {
        if (!TaskTools.isOpenTaskSystem()) return false;
        int nativeTaskType = TaskDataImpl.getInstance().getShowTaskType("sdk_native");
        boolean hasData = hasData(nativeTaskType, false, "sdk_native");
        if (DLog.isDebug())
            DLog.d("task hasTask:" + hasData + ",locationType:native");
        return hasData;
    }

    public static boolean hasInterstitialTaskData() {
        if (!TaskTools.isOpenTaskSystem()) return false;
        int interType = TaskDataImpl.getInstance().getShowTaskType("sdk_inter");
        boolean hasData = hasData(interType, false, "sdk_inter");
        if (DLog.isDebug())
            DLog.d("task hasTask:" + hasData + ",locationType:interstitial");
        return hasData;
    }

    /**
     * @param locationType 展位类型
     */
    public static boolean hasData(int showTaskType, boolean isTaskList, String locationType) {
        if (!TaskTools.isOpenTaskSystem()) return false;
        // Control data is parsed on every availability check, before the manager is queried.
        TaskParseManager.getInstance().parseTaskControlMsg();
        boolean hasData = ITaskManger.getInstance().hasData(showTaskType, isTaskList, locationType);

        // When nothing is available, today's task data is refreshed so a later check may find
        // tasks.
        if (!hasData) {
            TaskDataImpl.getInstance().updateTodayTask();
        }

        if (DLog.isDebug())
            DLog.d("task hasTask:" + hasData + " locationType:" + locationType +
                    " serviceTaskType:" + Constant.taskType);
        return hasData;
    }


    public static void initData(Context context) {
        if (!TaskTools.isOpenTaskSystem()) return;
        // 首次调用时清理展示缓存并初始化任务
        if (!isInit) {
            // The first call sets the flag and submits background work through TaskPresenterImpl:
            // clear the cached shown task, then initialize tasks.
            isInit = true;
            TaskPresenterImpl.submitTask(new Runnable() {
                @Override
                public void run() {
                    TaskDataImpl.getInstance().saveShowTask(null);
                    TaskPresenterImpl.getInstance().initTask();
                }
            });
        } else {
            // A call while isInit is set only clears it, so the next call initializes again.
            isInit = false;
        }
    }

    /** 金币兑换比例 */
    public static void setCoinCurrency(float rate) {
        TaskParseManager.getInstance().setExchange(rate);
    }

    /** 金币单位 */
    public static void setCoinUnit(String unit) {
        TaskParseManager.getInstance().setCurrencyUnit(unit);
    }

    /** 设置任务列表头部 */
    public static void setTaskListHead(String tipText, String buttonText, String coinIcon) {
        ITaskManger.getInstance().setTaskListHead(tipText, buttonText, coinIcon);
    }

    public static void executeTask(Activity activity, String actionType, String offerId) {
        if (!TaskTools.isOpenTaskSystem()) return;
        OfferModule.executeTask(activity, actionType, offerId);
    }

    /** 不展示金币 */
    public static void setOfferNotShowCoins() {
        ITaskManger.getInstance().setShowCoins(false);
    }

    public static void statisticalWindowEvent(String wallType) {
        TaskStatistics.getInstance().gameWindowEvent(wallType);
    }

    public static void statisticalEvent(TaskEventType type, String offerId) {
        if (!TaskTools.isOpenTaskSystem()) return;
        // Events for an offer id with no known task are dropped. Only CLOSE and SHOW are recorded,
        // both under location "all"; other event types do nothing.
        TaskBean taskBean = TaskDataImpl.getInstance().queryTaskList(offerId);
        if (taskBean == null) return;

        if (TaskEventType.CLOSE.equals(type)) {
            TaskStatistics.getInstance().close(taskBean, "all");
        } else if (TaskEventType.SHOW.equals(type)) {
            TaskStatistics.getInstance().singleTaskShow(taskBean, "all");
        }
    }

    /** 设置是否弹出任务完成Dialog */
    public static void isOpenRemindDialog(boolean isOpenRemind) {
        ITaskManger.getInstance().setOpenDialog(isOpenRemind);
    }

    public static void setRewardsCount(int rewardsCount) {
        TaskParseManager.getInstance().setRewardsCount(rewardsCount);
    }

    public static void setRewardsIcon(String icon) {
        TaskParseManager.getInstance().setRewardsIcon(icon);
    }

    public static void setRewards(String rewardsIcon, String rewardsTitle, String rewardsDesc,
                                  int rewardsCount, float exchange) {

        ITaskManger.getInstance().cacheSpecifyRewardsMsg(rewardsIcon, rewardsTitle,
                rewardsDesc, rewardsCount, exchange);
    }

    /** 清理状态 */
    public static void onDestroy(Context context) {
        if (!TaskTools.isOpenTaskSystem()) return;
        // Detaches both listeners and clears the out-delay flag, then clears the cached shown task
        // and resets the app start time to 0.
        ITaskManger.getInstance().setTaskActiveListener(null);
        TaskHasManager.getInstance().setOutDelay(false);
        ITaskManger.getInstance().setRewardsListener(null);
        if (!TaskTools.isOpenTaskSystem()) return;
        DLog.d("task onDestroy");
        TaskDataImpl.getInstance().saveShowTask(null);
        TaskHasManager.getInstance().setStartAppTime(0);
    }

    public static void selfOnResume(Activity activity) {
        if (!TaskTools.isOpenTaskSystem()) return;
        if (DLog.isDebug()) DLog.d("Task_PeiQiPig task share selfOnResume");
        // Resets the interstitial, detail, banner-rule, single-task and task-list flags that
        // hasBannerTaskData checks, plus the share-task flag, before rewards are granted.
        ITaskManger.getInstance().setExecuteInterstitial(false);
        ITaskManger.getInstance().setExecuteShareTask(false);
        TaskShowMsg.getInstance().setShowRewardTask(null);
        TaskActuatorManager.getInstance().setExecuteSingleTask(false);
        TaskActuatorManager.getInstance().setShowDetailIng(false);
        TaskActuatorManager.getInstance().setShowBannerRule(false);
        ITaskManger.getInstance().setShowTaskListIng(false);
        TaskManager.getInstance().clearShowDialog();
        TaskCheck.getInstance().checkTaskExperienceTime(false);
        // 每次 onResume 检测发放本地任务奖励
        TaskManager.getInstance().rewardsUser(activity);
        // 检查安装 jump 类型的 offer
        TaskCheck.getInstance().checkHasInstallTask();
    }

    /* 每次回退查看是否在执行分享类型的任务 */
    public static void onRestart() {
        if (!TaskTools.isOpenTaskSystem()) return;
        if (DLog.isDebug()) DLog.d("Task_PeiQiPig task share onRestart");
        // A share task still marked executing when the activity restarts is moved to the
        // share-restart state. The executing flag is cleared, so a second restart does not set it
        // again.
        if (ITaskManger.getInstance().isExecuteShareTask()) {
            ITaskManger.getInstance().setExecuteShareTask(false);
            ITaskManger.getInstance().setExecuteShareRestart(true);
        }
    }

    public static void setRewardsListener(TaskRewardsListener rewardsInterface) {
        ITaskManger.getInstance().setRewardsListener(rewardsInterface);
    }

    /** 以弹窗形式展示任务,传入ActionType */
    public static void showTaskByDialog(final Activity context, int taskType, String actionType) {
        // Defaults the pop type to "popwindow".
        showTaskByDialog(context, taskType, actionType, "popwindow");
    }

    public static void showTaskByDialog(final Activity context, int taskType, String actionType, String popType) {
        // The int task type is mapped to the service task type string before the popup is shown.
        String serviceTaskType = TaskStatisticsManager.getInstance().getTaskType(taskType);
        TaskManager.getInstance().showPopWindow(context, serviceTaskType, actionType, popType, null);
    }

    public static void showTaskList(final Activity context, int taskListType, String actionType) {
        String serviceTaskType = TaskStatisticsManager.getInstance().getTaskType(taskListType);
        TaskManager.getInstance().showTaskList(context, serviceTaskType, actionType);
    }

    public static View getTaskBannerView(final int taskType, final TaskViewListener viewListener) {
        // Uses the activity BaseAgent holds as current; no activity is passed in by the caller.
        Activity context = BaseAgent.currentActivity;
        return TaskManager.getInstance().showBanner(context, taskType, viewListener);
    }

    public static View getTaskNativeView(final TaskViewListener viewListener) {
        Activity context = BaseAgent.currentActivity;
        return TaskManager.getInstance().showNative(context, viewListener);
    }

    public static void showTaskInterstitialView(String actionType,final TaskViewListener viewListener) {
        Activity context = BaseAgent.currentActivity;
        // Marks a home interstitial so the next banner availability check returns false.
        if ("home".equals(actionType)) showHomeInter = true;
        TaskManager.getInstance().showInterstitial(context, actionType, viewListener);
    }

}
