/*
 * Finishes a task the user has started once its experience time has passed, and checks whether a
 * pending install task was installed. markTaskExecute saves the task through TaskDataImpl and
 * posts checkRunnable to fire after the task's experience seconds. checkTaskExperienceTime, called
 * from outside, takes the saved task and copies its start time onto the matching actuator's task.
 * It then filters app and share tasks and completes the task when enough time has elapsed. The
 * saved execute task and the pending callback are shared state, and the finally block of
 * checkTaskExperienceTime clears both on every exit.
 */
package com.ew.sdk.task.presenter;

import android.os.Handler;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

/**
 * 检测已安装的任务及任务体验时长
 */
public class TaskCheck {

    private static final TaskCheck instance = new TaskCheck();

    /**
     * Handler() binds to the Looper of the thread that first loads this class, so that thread must
     * have one; checkRunnable runs there.
     */
    private final Handler handler = new Handler();

    private TaskCheck() {
    }

    /**
     * 检查上一个执行的定时任务
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkExecuteTask();
        }
    };

    /**
     * 检查已到体验时长的任务
     */
    private void checkExecuteTask() {
        // Re-reads the saved task instead of holding a reference, so nothing runs once
        // takeExecuteTask or cancelExecuteCheck has cleared it.
        TaskBean task = TaskDataImpl.getInstance().queryExecuteTask();
        if (task != null) {
            if (DLog.isDebug()) {
                DLog.d("arrival experience time!");
            }
            String locationType = task.getShowLocationType();
            // The actuator is found by the task's show location type, the key ("sdk_banner",
            // "sdk_native") the views register theirs under.
            TaskActuator actuator = TaskActuatorImpl.getInstance().queryTaskActuator(locationType);
            if (actuator != null) {
                actuator.setTask(task);
                actuator.checkTask(AppStart.mApp);
            }
        }
    }

    /**
     * 关闭任务,并修改任务状态为已完成
     */
    private void closeTask(TaskBean task) {
        // Writes the completed task to both the today list and the shown list so both stores
        // agree.
        task.setCloseTaskTime(System.currentTimeMillis());
        task.setTaskState(TaskState.COMPLETED);
        TaskDataImpl.getInstance().updateTodayTask(task);
        TaskDataImpl.getInstance().updateShowTask(task);
    }

    /**
     * 分享任务:将保存的执行任务的体验时长同步到执行器中的任务
     *
     * @param restartTask 保存的执行任务
     * @param task        执行器中的任务
     */
    private void syncShareExperienceTime(TaskBean restartTask, TaskBean task) {
        // Only tasks whose saved copy has content of type "share" are synced. Example: a saved
        // branch experience of 60 overwrites an actuator branch value of 30. Nothing changes if
        // either branch is null.
        if (restartTask == null) {
            return;
        }
        TaskContentBean content = restartTask.getTaskContent();
        if (content == null) {
            return;
        }
        String taskType = content.getTaskType();
        if ("share".equals(taskType)) {
            TaskBranchBean currentBranch = TaskTools.getCurrentTaskBranch(task);
            TaskBranchBean currentBranch2 = TaskTools.getCurrentTaskBranch(restartTask);
            if (currentBranch2 != null) {
                long experienceTime = currentBranch2.getExperienceTime();
                if (currentBranch != null) {
                    currentBranch.setExperienceTime(experienceTime);
                }
            }
        }
    }

    /**
     * 检测体验的有效性
     */
    private boolean isExperienceTimeUp(TaskBean task, TaskBranchBean branch) {
        boolean result = true;
        long currentTime = System.currentTimeMillis();
        long startTaskTime = task.getStartTaskTime();
        long experienceTime = branch.getExperienceTime();
        // Without an experience time there is nothing to wait for, so only an already COMPLETED
        // task fails.
        if (experienceTime <= 0) {
            //无体验时长:未完成的任务直接通过
            result = !TaskState.COMPLETED.equals(task.getTaskState());
        } else {
            //判断体验时长是否已到
            long intervalTime = (currentTime - startTaskTime) / 1000;
            if (DLog.isDebug()) {
                DLog.d("checkTaskExperienceTime, intervalTime:"
                        + intervalTime + " experienceTime:" + experienceTime + " taskId:" + task.getId());
            }
            // Elapsed seconds are truncated. Example: a start at 1,000,000 ms and now at 1,025,900
            // ms give 25, which is below an experience of 30, so the check fails; at 1,030,000 ms
            // it gives 30 and passes.
            if (intervalTime < experienceTime) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 取出保存的执行任务对应的执行器任务
     */
    private TaskBean takeExecuteTask() {
        TaskBean task = null;
        TaskBean executeTask = TaskDataImpl.getInstance().queryExecuteTask();
        if (executeTask == null) {
            return null;
        }
        if (DLog.isDebug()) {
            DLog.d("startTaskTime:" + executeTask.getStartTaskTime());
        }
        //已获取,清除保存的执行任务
        TaskDataImpl.getInstance().saveExecuteTask(null);
        //取对应展示位置执行器中的任务,并沿用保存任务的开始时间
        String taskLocationType = executeTask.getShowLocationType();
        // The saved record is already cleared, so it is consumed even when no actuator or task is
        // found here.
        TaskActuator actuator = TaskActuatorImpl.getInstance().queryTaskActuator(taskLocationType);
        if (actuator != null) {
            task = actuator.getTask();
            if (task != null) {
                // isExperienceTimeUp measures from this start time, so the actuator's task must
                // carry the saved one.
                task.setStartTaskTime(executeTask.getStartTaskTime());
            }
            if (task != null) {
                syncShareExperienceTime(executeTask, task);
            }
        }
        return task;
    }

    private void cancelExecuteCheck() {
        handler.removeCallbacks(checkRunnable);
        TaskDataImpl.getInstance().saveExecuteTask(null);
    }

    public static TaskCheck getInstance() {
        return instance;
    }

    /**
     * 检测已安装广告
     */
    public void checkHasInstallTask() {
        // One-shot check: the saved install task is cleared either way, and the install statistic
        // is sent only when it is installed.
        TaskBean task = TaskDataImpl.getInstance().getInstallTask();
        if (task == null) {
            return;
        }
        if (TaskTools.isInstall(task)) {
            TaskStatistics.getInstance().install(task);
            TaskDataImpl.getInstance().saveInstallTask(null);
        } else {
            TaskDataImpl.getInstance().saveInstallTask(null);
        }
    }

    /**
     * 检测任务体验时长并完成任务
     *
     * @param isClose 完成后是否关闭任务记录
     */
    public void checkTaskExperienceTime(boolean isClose) {
        try {
            TaskBean task = takeExecuteTask();
            if (task == null) {
                return;
            }
            // Early returns still pass through finally, which clears the saved task again.
            if (TaskTools.isAppTask(task)) {
                boolean isInstall = TaskTools.isInstall(task);
                if (!isInstall) {
                    cancelExecuteCheck();
                    return;
                } else {
                    boolean verifyInstall = TaskTools.isVerificationByApp(task);
                    //由应用自身验证的任务不在此处完成
                    if (verifyInstall) {
                        cancelExecuteCheck();
                        return;
                    }
                }
            }
            // A share task continues only when the share-restart flag is set, and the flag is
            // reset so one restart allows one check.
            if (TaskTools.isShareTask(task)) {
                //分享任务未标记重新开启时,取消体验检测
                if (!ITaskManger.getInstance().isExecuteShareRestart()) {
                    cancelExecuteCheck();
                    return;
                } else {
                    ITaskManger.getInstance().setExecuteShareRestart(false);
                }
            }
            TaskBranchBean branch = TaskTools.getCurrentTaskBranch(task);
            if (branch == null) {
                return;
            }
            // When time is not up the task is left as is; since finally clears the saved task, it
            // is not checked again until it is marked anew.
            boolean isUp = isExperienceTimeUp(task, branch);
            if (isUp) {
                //完成任务
                TaskManager.getInstance().completeTask(task);
                if (isClose) {
                    //关闭任务记录
                    closeTask(task);
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException is printed and swallowed; other exceptions propagate after
            // finally runs.
            e.printStackTrace();
        } finally {
            cancelExecuteCheck();
        }
    }

    /**
     * 标记任务正在体验，体验时长到后再检测
     *
     * @param task 正在体验的任务
     */
    public void markTaskExecute(TaskBean task) {
        if (TaskTools.isAppTask(task)) {
            boolean isInstall = TaskTools.isInstall(task);
            //未安装不标记任务
            if (!isInstall) {
                return;
            } else {
                boolean verifyInstall = TaskTools.isVerificationByApp(task);
                //由应用自身验证的任务不标记
                if (verifyInstall) {
                    return;
                }
            }
        }
        TaskBranchBean branch = TaskTools.getCurrentTaskBranch(task);
        if (branch == null) {
            return;
        }
        //无体验时长的任务直接完成
        long experienceTime = branch.getExperienceTime();
        // Example: an experience of 0 completes the task at once with no timer; 30 saves it and
        // posts checkRunnable for 30 * 1000 = 30000 ms.
        if (experienceTime <= 0) {
            TaskManager.getInstance().completeTask(task);
            return;
        }
        //有体验时长的任务保存并定时检测
        if (DLog.isDebug()) {
            DLog.d("mark execute task time, experience:" + experienceTime);
        }
        TaskDataImpl.getInstance().saveExecuteTask(task);
        handler.postDelayed(checkRunnable, experienceTime * 1000);
    }
}
