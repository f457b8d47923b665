/*
 * Shows a task as a banner: a FrameLayout holding a WebView and an ad label, sized by banner
 * style, with the actuator registered under "sdk_banner". showTask renders the template chosen at
 * construction into the WebView. Show and close statistics hinge on one banner id stored in
 * TaskActuatorManager. Attaching reports any earlier stored id as closed, records the new id and
 * reports a show. Detaching reports the close for whatever id is stored. isVisibility gates that
 * detach-time report.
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

import com.ew.sdk.task.TaskViewListener;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.manager.TaskActuatorManager;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.presenter.TaskWebActivityImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;

import java.util.ArrayList;

/**
 * 任务Banner View
 */
public class TaskBanner extends RelativeLayout implements TaskView {

    /**
     * A non-null listener is notified on attach and detach, and is also what makes detach release
     * the view's resources.
     */
    private TaskViewListener listener;
    private String templateName;
    private WebView webView;
    private TaskActuator taskActuator;
    /**
     * Set on an attach that reports statistics. VISIBLE sets it, INVISIBLE clears it, and GONE
     * leaves it unchanged.
     */
    private boolean isVisibility = false;

    public TaskBanner(Activity activity, TaskActuator actuator, int bannerStyle, TaskViewListener taskViewListener) {
        super(activity);
        this.listener = taskViewListener;
        this.taskActuator = actuator;
        saveActuator(taskActuator);
        calculateViewSize(activity, bannerStyle);
    }

    /**
     * Builds no WebView and sets no actuator or listener, so onAttachedToWindow stops right after
     * its listener check.
     */
    public TaskBanner(Context context) {
        super(context);
    }

    private void calculateViewSize(Activity activity, int bannerStyle) {
        //默认320*50的普通模式,智能旗帜需显式传入参数
        if (bannerStyle == 0) {
            // Style 0 becomes 2, the fixed 320×50 dp banner; 1 spans the full width. Any other
            // value builds no view and leaves templateName null.
            bannerStyle = 2;
        }
        if (1 == bannerStyle) {
            int smartHeight = TaskTools.calculateSmartBannerHeight(activity);
            templateName = "smartBanner";
            initView(activity, ViewGroup.LayoutParams.MATCH_PARENT, smartHeight);
        } else if (2 == bannerStyle) {
            int bannerWidth = DeviceUtil.dip2px(activity, 320);
            int bannerHeight = DeviceUtil.dip2px(activity, 50);
            templateName = "banner";
            initView(activity, bannerWidth, bannerHeight);
        }
    }

    private void initView(Activity activity, int viewWidth, int viewHeight) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        if (DLog.isDebug()) {
            DLog.d("banner size,width:" + viewWidth + " height:" + viewHeight);
        }
        setLayoutParams(layoutParams);
        // Reuses an existing WebView; recycle nulls it, so a later build makes a new one.
        if (webView == null) {
            webView = new WebView(getContext());
        }
        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        frameLayout.setLayoutParams(frameLayoutParams);
        TaskWebActivityImpl.getInstance().initWebView(activity, webView, false, null);
        TaskWebActivityImpl.getInstance().registerJsModule();
        RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webLayoutParams);
        frameLayout.addView(webView);
        // Added after the WebView so the label draws on top of it.
        frameLayout.addView(TaskManager.getInstance().getAdLabel(getContext(), 0));
        addView(frameLayout);
    }

    private void recycle() {
        if (DLog.isDebug()) {
            DLog.d("task recycle banner resource");
        }
        if (webView != null) {
            TaskTools.clearWebView(webView);
            webView = null;
        }
        if (!TextUtils.isEmpty(templateName)) {
            templateName = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (taskActuator != null) {
            taskActuator = null;
        }
    }

    private void saveActuator(TaskActuator actuator) {
        TaskActuatorImpl.getInstance().saveTaskActuator("sdk_banner", actuator);
    }

    /**
     * Banner关闭统计
     *
     * @param bannerKey 缓存的banner任务Id
     */
    private void statisticBannerClose(String bannerKey) {
        if (!TextUtils.isEmpty(bannerKey)) {
            ArrayList<TaskBean> todayTask = TaskDataImpl.getInstance().queryTodayTask();
            TaskBean taskBean = TaskDataImpl.getInstance().queryTask(todayTask, bannerKey);
            if (taskBean != null) {
                // A completed task keeps the stored id and reports nothing. For any other task the
                // id is cleared before reporting, so the next banner's attach does not report the
                // same close again.
                if (!TaskTools.isCompleteTask(taskBean)) {
                    // 查询到最近打开的banner,并且未完成任务,上报并清空缓存
                    TaskActuatorManager.getInstance().setShowBannerId(null);
                    taskBean.setEnterType("sdk_banner");
                    TaskStatistics.getInstance().close(taskBean, "banner");
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DLog.isDebug()) {
            DLog.d("banner onAttachedToWindow,executeSingleTask:" + TaskActuatorManager.getInstance().isExecuteSingleTask());
        }
        if (listener != null) {
            listener.onShow();
        }
        // onShow has already run even when the statistics below are skipped, as with the Context
        // constructor or during single-task execution.
        if (taskActuator == null) {
            return;
        }
        //执行单个任务时不上报
        if (TaskActuatorManager.getInstance().isExecuteSingleTask()) {
            return;
        }
        isVisibility = true;
        TaskBean task = taskActuator.getTask();
        // Example: banner A attaches and stores id A. If banner B attaches before A's close is
        // reported, A's close is sent here before B's id replaces it.
        if (!TaskTools.isCompleteOrCloseTask(task)) {
            String lastShowBannerId = TaskActuatorManager.getInstance().getShowBannerId();
            if (!TextUtils.isEmpty(lastShowBannerId)) {
                //上一个banner未上报关闭,先上报
                if (DLog.isDebug()) {
                    DLog.d("onAttachedToWindow close banner");
                }
                statisticBannerClose(lastShowBannerId);
            }
            //记录并替换显示的banner Id,用于最近未关闭banner的关闭统计
            TaskActuatorManager.getInstance().setShowBannerId(task.getId());
            TaskStatistics.getInstance().singleTaskShow(task, "banner");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onClose();
            // Only runs when a listener was given; afterwards webView, templateName and
            // taskActuator are null.
            recycle();
        }
        if (!isVisibility) {
            return;
        }
        // The flag is reset so a repeated detach reports no second close.
        isVisibility = false;
        TaskPresenterImpl.getInstance().preloadTask(true);
        // The close goes to the currently stored id, which may belong to a banner attached after
        // this one.
        String removeKey = TaskActuatorManager.getInstance().getShowBannerId();
        if (DLog.isDebug()) {
            DLog.d("onDetachedFromWindow close banner");
        }
        statisticBannerClose(removeKey);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            isVisibility = true;
        } else if (visibility == View.INVISIBLE) {
            isVisibility = false;
        }
    }

    @Override
    public void showTask() {
        // Relies on the WebView and template set at construction; both are null after recycle.
        TaskPresenterImpl.getInstance().showTask(webView, templateName, false);
    }
}
