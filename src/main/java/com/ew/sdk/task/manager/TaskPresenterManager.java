/*
 * Picks tasks to show from today's list after sorting it by weight: a whole list of matching tasks
 * for list views, or one random task for a single placement. preloadTask refreshes today's tasks
 * through TaskDataImpl, builds one entry per placement and passes the map back to TaskDataImpl to
 * save. Completed and closed tasks go to the end of lists but are never picked as single tasks.
 */
package com.ew.sdk.task.manager;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class TaskPresenterManager {


    private static final TaskPresenterManager instance = new TaskPresenterManager();

    private TaskPresenterManager() {
    }

    public static TaskPresenterManager getInstance() {
        return instance;
    }

    /**
     * isList decides the return type: an ArrayList of TaskBean, null for an empty input, or a
     * single TaskBean that is null when nothing qualifies.
     */
    public Object loadTask(ArrayList<TaskBean> todayTaskList, boolean isList, String showType, String showLocation) {
        Object object;
        // 按照权重排序，最权重数值最高的优先显示
        todayTaskList = TaskTools.sortMaxToMin(todayTaskList);
        if (isList) {
            // 获取列表任务
            object = filterTasksByType(todayTaskList, showType);
        } else {
            // 获取单个任务
            object = pickRandomTask(todayTaskList, showType, showLocation);
        }
        return object;
    }

    /**
     * Scans in weight order and keeps at most the first five eligible tasks, so lower-weight tasks
     * past the fifth match are never picked. Completed and closed tasks are skipped; with no
     * location list or an empty one only the type must match; "none" excludes a task; a lone
     * "list" excludes it and a lone "all" accepts any placement; otherwise the list must contain
     * showLocation.
     */
    private TaskBean pickRandomTask(ArrayList<TaskBean> todayTaskList, String showType, String showLocation) {
        TaskBean object = null;
        if (todayTaskList != null && todayTaskList.size() > 0) {
            ArrayList<TaskBean> container = new ArrayList<>(todayTaskList.size());
            for (TaskBean bean : todayTaskList) {
                if (container.size() >= 5) {
                    break;
                }
                TaskState taskState = bean.getTaskState();
                if (TaskState.COMPLETED.equals(taskState) || TaskState.CLOSE.equals(taskState)) {
                    continue;
                }
                TaskContentBean content = bean.getTaskContent();
                ArrayList<String> locationList = bean.getLocationTypeList();
                if (locationList == null) {
                    // 没有配置展示位置,为了兼容以前的任务单独进行处理
                    if (TaskTools.matchTaskType(content, showType)) {
                        container.add(bean);
                    }
                    continue;
                }
                if (locationList.size() == 0) {
                    // 配置了空集合，也是单独处理，为了逻辑泛化
                    if (TaskTools.matchTaskType(content, showType)) {
                        container.add(bean);
                    }
                    continue;
                }
                // 不能展示
                if (locationList.contains("none")) {
                    continue;
                }
                // 单个任务 先设计为具体的展示位置
                if (locationList.size() == 1) {
                    // 列表展示不做单个任务展示
                    if (locationList.contains("list")) {
                        continue;
                    }
                    // 全部展示位置进行展示
                    if (locationList.contains("all")) {
                        if (TaskTools.matchTaskType(content, showType)) {
                            container.add(bean);
                        }
                        continue;
                    }
                }
                // With several entries, "all" and "list" are ordinary values here, and the task
                // must name showLocation itself.
                if (locationList.contains(showLocation)) {
                    if (TaskTools.matchTaskType(content, showType)) {
                        container.add(bean);
                    }
                }
            }

            try {
                if (container.size() > 0) {
                    // nextInt(size) returns 0 to size-1, so each of the up to five candidates is
                    // equally likely; with no candidate, null is returned.
                    Random random = new Random();
                    int index = random.nextInt(container.size());
                    if (index >= container.size()) {
                        index = container.size() - 1;
                        object = container.get(index);
                    } else {
                        if (container.size() > 0) {
                            object = container.get(index);
                        }
                    }

                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    // 根据类型筛选任务
    private ArrayList<TaskBean> filterTasksByType(ArrayList<TaskBean> todayTaskList, String taskType) {
        // Completed and closed tasks are collected before the "none" and type checks, so they are
        // appended at the end whatever their type or location; open tasks are kept only if not
        // marked "none" and their content matches taskType. Example: sorted [A open, B complete, C
        // open] gives [A, C, B].
        if (todayTaskList != null && todayTaskList.size() > 0) {
            ArrayList<TaskBean> container = new ArrayList<>(todayTaskList.size());
            ArrayList<TaskBean> completeList = new ArrayList<>(todayTaskList.size());
            for (TaskBean bean : todayTaskList) {
                TaskState taskState = bean.getTaskState();
                if (TaskState.COMPLETED.equals(taskState) || TaskState.CLOSE.equals(taskState)) {
                    completeList.add(bean);
                    continue;
                }
                ArrayList<String> locationList = bean.getLocationTypeList();
                if (locationList != null && locationList.size() > 0) {
                    // 不展示的，在任何地方都不展示
                    if (locationList.contains("none")) {
                        continue;
                    }
                }
                TaskContentBean contentBean = bean.getTaskContent();
                if (TaskTools.matchTaskType(contentBean, taskType)) {
                    container.add(bean);
                }
            }
            if (completeList.size() > 0) {
                // 已完成的任务放在列表尾部
                int position = container.size();
                container.addAll(position, completeList);
            }
            container.trimToSize();
            return container;
        }
        return null;
    }


    // 任务预加载
    public void preloadTask() {
        // updateTodayTask runs before queryTodayTask so the preload reads the refreshed list.
        TaskDataImpl dataImpl = TaskDataImpl.getInstance();
        dataImpl.updateTodayTask();
        ArrayList<TaskBean> todayTaskList = dataImpl.queryTodayTask();
        HashMap<String, Object> todayPreloadMap = buildPreloadMap(todayTaskList);
        dataImpl.saveShowTask(todayPreloadMap);
    }


    /**
     * Keys are "list", "sdk_banner", "sdk_inter", "sdk_native" and the pop-window location type
     * from ITaskManger; single-task entries may be null. The pop-window entry is put last, so if
     * its location equals one of the fixed keys it replaces that entry.
     */
    private HashMap<String, Object> buildPreloadMap(ArrayList<TaskBean> todayTaskList) {
        if (DLog.isDebug()) DLog.d("task start preload task!");
        HashMap<String, Object> container = new HashMap<>(5);
        // 排序最权重任务放前
        todayTaskList = TaskTools.sortMaxToMin(todayTaskList);
        // 获取列表任务数据
        container.put("list", filterTasksByType(todayTaskList, ITaskManger.getInstance().getShowTaskListType()));
        // 获取Banner任务
        container.put("sdk_banner", pickRandomTask(todayTaskList, ITaskManger.getInstance().getShowBannerType(), "sdk_banner"));
        // 获取Interstitial任务
        container.put("sdk_inter", pickRandomTask(todayTaskList, ITaskManger.getInstance().getShowInterstitialType(), "sdk_inter"));
        // 获取Native任务
        container.put("sdk_native", pickRandomTask(todayTaskList, ITaskManger.getInstance().getShownNativeType(), "sdk_native"));
        // 获取弹窗随机任务
        TaskBean aWindowObj = pickRandomTask(todayTaskList, ITaskManger.getInstance().getShowPopWindowType(), ITaskManger.getInstance().getShowPopWindowLocationType());
        container.put(ITaskManger.getInstance().getShowPopWindowLocationType(), aWindowObj);
        return container;
    }


}
