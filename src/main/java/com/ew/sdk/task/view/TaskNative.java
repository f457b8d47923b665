/*
 * Shows a task as a native ad: a FrameLayout holding a transparent WebView and an ad label, with
 * the actuator registered under "sdk_native". The size is 320×250 dp on phones and 640×500 dp on
 * pads. The template comes from the task's native style. countShow and countClose limit each shown
 * task to one show report and at most one close. When the window becomes visible it runs
 * TaskCheck's experience check; if the task is complete or closed, reloadNative loads a fresh task
 * and rebuilds the content in place. Attach and visibility set ITaskManger's showing-native flag,
 * and detach clears it.
 */
package com.ew.sdk.task.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.task.TaskViewListener;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.actuator.TaskActuatorFactory;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskActuatorManager;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.manager.TaskStatisticsManager;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskCheck;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.presenter.TaskWebActivityImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;

/**
 * 任务Native View
 */
public class TaskNative extends RelativeLayout implements TaskView {

    private TaskViewListener mListener;
    private WebView webView;
    private String templateName;
    private TaskActuator taskActuator;
    /**
     * True once a show was reported for the current task; cleared before a reload so the new task
     * reports its own show.
     */
    private boolean countShow = false;
    /**
     * True once a close was counted after the last show; each new show resets it.
     */
    private boolean countClose = false;

    /**
     * The task only picks the template; task.getTaskContent() must be non-null or template
     * matching throws.
     */
    public TaskNative(Activity activity, TaskBean task, TaskActuator actuator, TaskViewListener taskViewListener) {
        super(activity);
        this.taskActuator = actuator;
        this.mListener = taskViewListener;
        saveActuator(actuator);
        calculateViewSize(activity);
        matchNativeTemplateName(task);
    }

    public TaskNative(Context context) {
        super(context);
    }

    private void calculateViewSize(Activity activity) {
        int nativeWidth;
        int nativeHeight;
        if (DeviceUtil.isPad(getContext())) {
            nativeWidth = 640;
            nativeHeight = 500;
        } else {
            nativeWidth = 320;
            nativeHeight = 250;
        }
        int viewWidth = DeviceUtil.dip2px(activity, nativeWidth);
        int viewHeight = DeviceUtil.dip2px(activity, nativeHeight);
        initView(activity, viewWidth, viewHeight);
    }

    private void initView(Activity activity, int viewWidth, int viewHeight) {
        setLayoutParams(new RelativeLayout.LayoutParams(viewWidth, viewHeight));
        if (webView == null) {
            webView = new WebView(getContext());
        }
        TaskWebActivityImpl.getInstance().initWebView(activity, webView, false, null);
        TaskWebActivityImpl.getInstance().registerJsModule();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // Color int 0 is fully transparent, letting the host layout show through the page.
        webView.setBackgroundColor(0);
        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        frameLayout.setLayoutParams(frameLayoutParams);
        frameLayout.addView(webView);
        frameLayout.addView(TaskManager.getInstance().getAdLabel(getContext(), 0));
        if (DLog.isDebug()) {
            DLog.d(" native add webView");
        }
        addView(frameLayout);
    }

    private void matchNativeTemplateName(TaskBean task) {
        String nativeStyle = task.getTaskContent().getSdkNativeStyle();
        if (TextUtils.isEmpty(nativeStyle)) {
            nativeStyle = "default";
        }
        // Any other style, or a default style with no current branch, leaves templateName as it
        // was. On reload that means the previous task's template.
        if ("photo".equals(nativeStyle)) {
            //图片素材
            templateName = "nativeHasResource";
        } else if ("default".equals(nativeStyle)) {
            //按当前分支是否展示规则选择模板
            TaskBranchBean currentBranch = TaskTools.getCurrentTaskBranch(task);
            if (currentBranch == null) {
                return;
            }
            if (currentBranch.isShowRule()) {
                templateName = "nativeRule";
            } else {
                templateName = "nativeDesc";
            }
        }
    }

    private void recycle() {
        if (DLog.isDebug()) {
            DLog.d("task recycle native resource");
        }
        if (webView != null) {
            TaskTools.clearWebView(webView);
            webView = null;
        }
        if (!TextUtils.isEmpty(templateName)) {
            templateName = null;
        }
        if (mListener != null) {
            mListener = null;
        }
        if (taskActuator != null) {
            taskActuator = null;
        }
    }

    private void reloadNative() {
        // Without a current activity nothing is reloaded and the finished task stays on screen.
        if (BaseAgent.currentActivity == null) {
            return;
        }
        //预加载任务
        TaskPresenterImpl.getInstance().preloadTask(true);
        //重新获取任务进行展示
        TaskBean preloadTask = (TaskBean) TaskPresenterImpl.getInstance().loadTask(false, ITaskManger.getInstance().getShownNativeType(), "sdk_native");
        if (preloadTask != null) {
            // The WebView's parent is the FrameLayout added by initView, so the whole old frame,
            // label included, is dropped. webView is nulled so initView creates a new one.
            removeView((View) webView.getParent());
            TaskTools.clearWebView(webView);
            webView = null;
            if (DLog.isDebug()) {
                DLog.d("task new native,taskId:" + preloadTask.getId() + " state:" + preloadTask.getTaskState());
            }
            TaskActuator actuator = TaskActuatorFactory.getTaskActuator(preloadTask);
            if (actuator != null) {
                preloadTask.setEnterType("sdk_native");
                actuator.setTask(preloadTask);
                // The actuator is re-registered under "sdk_native" with a task of that location
                // type, so TaskCheck finds this actuator for it.
                preloadTask.setShowLocationType("sdk_native");
                //更新执行器
                taskActuator = null;
                taskActuator = actuator;
                saveActuator(actuator);
                // The old frame layout was removed above, so each reload leaves a single frame in
                // this view.
                calculateViewSize(BaseAgent.currentActivity);
                matchNativeTemplateName(preloadTask);
                showTask();
                // Reached with countShow false after onWindowVisibilityChanged cleared it. The
                // single-task flag is cleared so the next detach counts a close.
                if (!countShow) {
                    countShow = true;
                    countClose = false;
                    TaskActuatorManager.getInstance().setExecuteNativeSingleTask(false);
                    TaskStatistics.getInstance().singleTaskShow(preloadTask, "native");
                }
            }
        } else {
            //未获取到新任务
            if (DLog.isDebug()) {
                DLog.d("task == null");
            }
        }
    }

    private void saveActuator(TaskActuator actuator) {
        TaskActuatorImpl.getInstance().saveTaskActuator("sdk_native", actuator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Statistics are not reported here; onWindowVisibilityChanged reports the show.
        ITaskManger.getInstance().setShowNativeIng(true);
        if (mListener != null) {
            mListener.onShow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ITaskManger.getInstance().setShowNativeIng(false);
        TaskPresenterImpl.getInstance().preloadTask(true);
        // Example: a show then a detach counts one close, and a second detach counts none. If a
        // single task was being executed, the flag is cleared instead of counting.
        if (!countClose && countShow) {
            countClose = true;
            if (!TaskActuatorManager.getInstance().isExecuteNativeSingleTask()) {
                TaskStatisticsManager.getInstance().countViewClose();
            } else {
                TaskActuatorManager.getInstance().setExecuteNativeSingleTask(false);
            }
        }
        // recycle runs only when a listener was given, which the Context constructor never sets.
        if (mListener != null) {
            mListener.onClose();
            recycle();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only VISIBLE touches the flag; hiding the view leaves it set until detach.
        if (visibility == View.VISIBLE) {
            ITaskManger.getInstance().setShowNativeIng(true);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (DLog.isDebug()) {
            DLog.d("task onWindowVisibilityChanged");
        }
        if (visibility == View.VISIBLE) {
            if (taskActuator == null) {
                return;
            }
            TaskBean task = taskActuator.getTask();
            if (task == null) {
                return;
            }
            // Runs before the state check below. Passing false keeps TaskCheck from closing the
            // task record.
            TaskCheck.getInstance().checkTaskExperienceTime(false);
            //判断当前展示的任务是否完成,并刷新原生广告位
            if (TaskTools.isCompleteOrCloseTask(task)) {
                if (DLog.isDebug()) {
                    DLog.d("task reload native task");
                }
                countShow = false;
                reloadNative();
            } else if (!countShow) {
                countShow = true;
                countClose = false;
                TaskStatistics.getInstance().singleTaskShow(task, "native");
            }
        }
    }

    @Override
    public void showTask() {
        TaskPresenterImpl.getInstance().showTask(webView, templateName, false);
    }
}
