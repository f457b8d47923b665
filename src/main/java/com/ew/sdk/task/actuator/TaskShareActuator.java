/*
 * Executes share-type tasks by building an ACTION_SEND chooser with the current branch's text and
 * the first locally available share image, limited to the target package when it is installed.
 * Before sharing, it marks a share task as executing in ITaskManger; TaskAgent.onRestart turns
 * that flag into a share-restart state when the user comes back. The main path publishes the image
 * through MediaStore and shares its content Uri. On any exception it retries with a plain file
 * Uri. Each chooser launch that does not throw records an open-target statistic.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class TaskShareActuator extends TaskActuator implements Serializable {

    @Override
    public void checkTask(Context context) {
        // Runs the base check first; a missing task or current branch ends the method without
        // changes.
        super.checkTask(context);
        TaskBean taskBean = getTask();
        if (taskBean == null) return;
        TaskBranchBean branchBean = TaskTools.getCurrentTaskBranch(taskBean);
        if (branchBean == null)return;
        // Sets the current branch's experience time to 10 and persists the task so the change is
        // kept.
        branchBean.setExperienceTime(10);
        TaskDataImpl.getInstance().saveExecuteTask(taskBean);
    }

    @Override
    public boolean executeTask(Activity activity, boolean isCoinTask) {
        // A true result from the base executor is returned directly. Past that point this method
        // returns false on every path, even after starting the share.
        if (super.executeTask(activity, isCoinTask)) return true;
        TaskBean taskBean = getTask();
        if (taskBean == null) return false;
        TaskContentBean taskContentBean = taskBean.getTaskContent();
        TaskBranchBean branchBean = TaskTools.getCurrentTaskBranch(taskBean);
        if (taskContentBean == null || activity == null || branchBean == null) return false;
        if (DLog.isDebug()) DLog.d("Task_PeiQiPig share executeTask, taskId:" + taskBean.getId()
                + " taskType:" + taskContentBean.getTaskType());

        // 7.0 文件 Uri 暴露问题
        if (Build.VERSION.SDK_INT >= 18) applyFileUriExposurePolicy();
        shareTaskContent(activity, taskBean, taskContentBean, branchBean);
        return false;
    }

    @RequiresApi(api = 18)
    private void applyFileUriExposurePolicy() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void shareTaskContent(Activity context,TaskBean taskBean, TaskContentBean contentBean,
                                  TaskBranchBean branchBean) {
        String detailDescribe = branchBean.getDetailCopy();
        contentBean.getTargetFeature();
        String targetPkgName = contentBean.getTargetPkgName();
        String detailDescribeImg = branchBean.getDetailDescribeImg();
        // multi shareImgs
        ArrayList<String> imgUrls = TaskTools.splitComma(detailDescribeImg);

        // An uninstalled target package is dropped so the chooser is not restricted to it.
        if (!TaskTools.isInstall(targetPkgName)) targetPkgName = null;

        // 标记正在执行分享任务
        ITaskManger.getInstance().setExecuteShareTask(true);

        ArrayList<File> files = buildImageFiles(imgUrls);

        File file = null;
        // Only the first resolved image is shared, even when several urls are listed. A null or
        // empty list shares text only.
        if (files != null && files.size() > 0) {
            file = files.get(0);
        }
        startShareIntent(context,taskBean,detailDescribe,targetPkgName,file);
    }

    private ArrayList<File> buildImageFiles(ArrayList<String> imgUrls) {
        ArrayList<File> files = null;
        // Returns null for a null or empty url list. Urls with no local image path are skipped, so
        // "a,b" with only b cached yields one file.
        if (imgUrls != null && imgUrls.size() > 0) { // multi shareImgs
            files = new ArrayList<>(imgUrls.size());
            for (String url : imgUrls) {
                String shareImgUrl = TaskTools.getShareImgUrl(url); // 本地图片地址
                boolean actualSrc = !TextUtils.isEmpty(shareImgUrl); // 真实资源地址
                if (actualSrc) files.add(new File(shareImgUrl));
            }
        }
        return files;
    }

    private void startShareIntent(Activity context,TaskBean taskBean,String detailDescribe,
                                  String targetPkgName,File file){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(detailDescribe)) {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, detailDescribe);
        }

        try {
            if (file != null && file.exists()) {
                String path = file.getPath();
                String name = file.getName();
                // insertImage copies the file into the media store and returns a content Uri
                // string. If it returns null, Uri.parse throws and the fallback runs.
                String insert = MediaStore.Images.Media.insertImage
                        (context.getContentResolver(), path, name, "");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(insert));
            }

            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package is checked again for installation before the intent is restricted to it.
            if (!TextUtils.isEmpty(targetPkgName) && TaskTools.isInstall(targetPkgName)) {
                shareIntent.setPackage(targetPkgName);
            }
            context.startActivity(Intent.createChooser(shareIntent, "分享到"));
            TaskStatistics.getInstance().openTarget(taskBean);
        }  catch (Exception e){
            // Any failure, from insertImage or startActivity, retries once with the fallback
            // before logging.
            startShareIntentFallback(context,taskBean,detailDescribe,targetPkgName,file);
            DLog.e("TaskActuator share task is error: " + e.getMessage());
        }
    }

    private void startShareIntentFallback(Activity context,TaskBean taskBean,String detailDescribe,
                                  String targetPkgName,File file){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(detailDescribe)) {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, detailDescribe);
        }

        if (file != null && file.exists()) {
            shareIntent.setType("image/*");
            // Shares a raw file Uri instead of a media store entry.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Here the package is applied without a second install check.
        if (!TextUtils.isEmpty(targetPkgName)) {
            shareIntent.setPackage(targetPkgName);
        }
        try {
            context.startActivity(Intent.createChooser(shareIntent, "分享到"));
            TaskStatistics.getInstance().openTarget(taskBean);
        } catch (Exception e) {
            // A failure here is only logged; there is no further retry.
            e.printStackTrace();
            DLog.e("TaskActuator share task is error: " + e.getMessage());
        }
    }


}
