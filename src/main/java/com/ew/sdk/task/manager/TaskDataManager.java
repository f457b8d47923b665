/*
 * Builds today's visible task list from a cached list and the full configured list, and turns task
 * lists into JSON strings. updateTodayTask tries, in order, a first build when no total list
 * exists, a rebuild after a date change, a rebuild while initUpdate is set, and a plain refresh of
 * the total list. The singleton's initUpdate flag is shared state: updateInitTasks sets it after a
 * short, fully completed first build, and updateAllCompleteTasks clears it once a rebuild holds an
 * unfinished task. updateTotalCacheTask merges cached and newly configured tasks by id, preferring
 * cached instances, then newer versions or later save times.
 */
package com.ew.sdk.task.manager;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.bean.TaskPersonaBean;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskParseImpl;
import com.ew.sdk.task.presenter.TaskActiveImpl;
import com.ew.sdk.task.presenter.TaskFilterBase;
import com.ew.sdk.task.presenter.TaskFilterInitTodayPool;
import com.ew.sdk.task.presenter.TaskFilterTodayPool;
import com.ew.sdk.task.util.TaskConstant;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 任务管理
public class TaskDataManager {

    /**
     * Created eagerly; initUpdate lives on this one instance, so the flag is shared by every
     * caller of getInstance.
     */
    private static final TaskDataManager instance = new TaskDataManager();

    private TaskDataManager() {

    }

    public static TaskDataManager getInstance() {
        return instance;
    }

    /* 是否是初始化今日任务更新 */
    private boolean initUpdate = false;

    public boolean isInitUpdate() {
        return initUpdate;
    }


    /**
     * Private, so the flag changes only through updateInitTasks and updateAllCompleteTasks.
     */
    private void setInitUpdate(boolean initUpdate) {
        this.initUpdate = initUpdate;
    }

    /* 打包任务信息 */
    public String packageTask(TaskParseImpl impl, boolean isList, Object taskObject) {
        String taskJson;
        // With isList true, a non-list taskObject is caught and treated as null, and an empty list
        // gives null; otherwise taskObject is cast to TaskBean and any other type throws
        // ClassCastException.
        if (isList) {
            taskJson = packageTaskListJson(impl, taskObject);
        } else {
            taskJson = packageTaskString(impl, taskObject);
        }
        return taskJson;
    }

    // 打包单个任务信息
    private String packageTaskString(TaskParseImpl impl, Object taskObject) {
        TaskBean taskBean = (TaskBean) taskObject;
        // The control message is read from TaskDataImpl on each call and passed to the parser with
        // the bean.
        return impl.packageTaskJson(taskBean, TaskDataImpl.getInstance().queryTaskControlMsg()).toString();
    }

    // 打包任务列表信息
    private String packageTaskListJson(TaskParseImpl impl, Object taskObject) {
        ArrayList<TaskBean> todayTaskList;
        try {
            // The generic cast is unchecked, so only an object that is not an ArrayList fails
            // here; element types are not checked until the loop reads them.
            todayTaskList = (ArrayList<TaskBean>) taskObject;
        } catch (Exception e) {
            todayTaskList = null;
            e.printStackTrace();
        }
        todayTaskList = TaskTools.sortMaxToMin(todayTaskList);

        // A null or empty list yields null rather than an object with an empty list array.
        if (todayTaskList == null || todayTaskList.size() <= 0) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        ArrayList<TaskBean> completeList = new ArrayList<>(todayTaskList.size());
        TaskControlBean controlMsg = TaskDataImpl.getInstance().queryTaskControlMsg();
        // 将进行中的任务放置排序后的前面
        for (TaskBean bean : todayTaskList) {
            // Two passes keep the weight order inside each group: sorted tasks 9 (open), 7
            // (complete), 5 (open) are written as 9, 5, 7.
            if (TaskTools.isCompleteTask(bean)) {
                completeList.add(bean);
                continue;
            }
            JSONObject taskObj = impl.packageTaskJson(bean, controlMsg);
            jsonArray.put(taskObj);
        }
        if (completeList.size() > 0) {
            for (TaskBean bean : completeList) {
                JSONObject taskObj = impl.packageTaskJson(bean, controlMsg);
                jsonArray.put(taskObj);
            }
        }
        JSONObject todayTaskObj = new JSONObject();
        try {
            // The result has the shape {"list": [...]}; a JSONException is printed and null is
            // returned.
            todayTaskObj.put("list", jsonArray);
            return todayTaskObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 显示今日任务处理，处理任务规则 */
    public ArrayList<TaskBean> updateTodayTask(ArrayList<TaskBean> cacheList, ArrayList<TaskBean> totalList, int todayMax) {
        // 第一步，初始化  totalList 为空
        if (cacheList != null) {
            // Non-null only when cacheList has tasks and totalList is null or empty; otherwise the
            // later steps run.
            ArrayList<TaskBean> initList = updateInitTasks(cacheList, totalList, todayMax);
            if (initList != null) {
                return initList;
            }
        }
        // 第二步 中间运行时，处理 null != totalList
        // 中间有 跨天更新、刷新完成的任务
        if (null != cacheList && null != totalList) {
            // 没有 替补任务 但是中间有 新替补任务配置
            // 旧的替换成 新的
            ArrayList<TaskBean> dateChange = updateNextDayTasks(cacheList, totalList, todayMax);
            // The date check comes before the initUpdate check, so on a new day the list is
            // rebuilt from totalList first.
            if (dateChange != null) {
                return dateChange;
            }

            // 所有任务 全部 完成
            // 第一次 进入充新替换任务
            // 第二次 进行 完成的任务不能重复替代
            // 注意 : 完成的任务 需要整列表 否则 会造成成列表显示 完成任务处理
            ArrayList<TaskBean> completeList = updateAllCompleteTasks(cacheList, totalList, todayMax);
            // Non-null only while initUpdate is set; the list is then rebuilt from cacheList
            // instead of refreshing totalList.
            if (completeList != null) {
                return completeList;
            }
        }
        // 第三步 中间配置变化 totalList
        if (null != totalList) {
            // 替换 新的今日任务,为了更新已经完成状态
            return updateCommonTasks(totalList);
        }
        // Reached only when totalList is null and the first-build step returned nothing, for
        // example when cacheList is null or empty.
        return null;
    }

    /**
     * Every non-null task first goes through activeTask, then expired tasks and tasks rejected by
     * the persona tactics are dropped; the kept list is also passed to
     * TaskDataImpl.updateTotalCacheTask with merge false.
     */
    private ArrayList<TaskBean> updateCommonTasks(ArrayList<TaskBean> totalList) {
        ArrayList<TaskBean> todayTaskList = new ArrayList<>(totalList.size());
        TaskActiveImpl active = TaskActiveImpl.getInstance();
        TaskFilterBase filter = TaskFilterTodayPool.getInstance();
        TaskPersonaBean personaBean = TaskPersonaManager.getInstance().getPersona();
        for (TaskBean bean : totalList) {
            if (bean == null) {
                continue;
            }
            // The return value is ignored here, so unlike the date-change path a false result does
            // not exclude the task.
            active.activeTask(bean, bean.getTaskState());
            if (filter.filterExpireTask(bean) || filter.filterTactics(bean, personaBean)) {
                continue;
            }
            todayTaskList.add(bean);
        }
        if (DLog.isDebug()) DLog.d("task updateCommon, container size:" + todayTaskList.size() + " todayTaskList:" + totalList.size());
        TaskDataImpl.getInstance().updateTotalCacheTask(todayTaskList, false);
        return todayTaskList;
    }

    /**
     * Sorts cacheList by weight and builds today's list from it only when totalList is null or
     * empty; any other input returns null so updateTodayTask moves on.
     */
    private ArrayList<TaskBean> updateInitTasks(ArrayList<TaskBean> cacheList, ArrayList<TaskBean> totalList, int todayCount) {
        // 第一次初始化 更新
        // 排序最权重的任务到最低
        if (cacheList != null && cacheList.size() > 0) {
            cacheList = TaskTools.sortMaxToMin(cacheList);
            if (totalList == null || totalList.size() <= 0) {
                ArrayList<TaskBean> initList;
                // 今日任务全部完成且数量少于今日显示总数时，标记为初始化更新
                initList = updateTodayTaskInit(cacheList, todayCount);
                // isAllComplete is true for an empty list, but size > 0 excludes that case. With
                // todayCount 5, three completed tasks set the flag; five completed tasks or any
                // open task leave it as it was.
                if (isAllComplete(initList) && initList != null) {
                    int size = initList.size();
                    if (size > 0 && size < todayCount) {
                        setInitUpdate(true);
                    }
                }
                if (DLog.isDebug()) DLog.d("task updateInit");
                return initList;
            }
        }
        return null;
    }

    private ArrayList<TaskBean> updateNextDayTasks(ArrayList<TaskBean> cacheList, ArrayList<TaskBean> totalList, int todayCount) {

        // 进行日期判断
        if (TaskTools.exchangeDate()) {
            // 标记当前时间
            long timeMillis = TaskTools.getNowTime(TaskConstant.DateFormat.DATE);
            // Runs only when TaskTools.exchangeDate() returns true; the current date is stored
            // before the rebuild, and a non-null rebuilt list stops updateTodayTask from trying
            // later steps.
            TaskBaseDataImpl.getInstance().saveLongData("markNowDateKey", timeMillis);

            // 筛选新的未过期任务
            // 筛选转换任务状态 没有完成的准备 进行中
            if (DLog.isDebug()) DLog.d("task updateNextDay");
            return updateTodayTaskDateChange(cacheList, totalList, todayCount);
        }
        return null;
    }

    // 更新全部任务完成情况
    private ArrayList<TaskBean> updateAllCompleteTasks(ArrayList<TaskBean> cacheList, ArrayList<TaskBean> totalList, int todayCount) {
        // The flag stays set while the rebuilt list is empty or fully complete, so each call
        // repeats this rebuild until an open task appears.
        if (isInitUpdate()) {
            ArrayList<TaskBean> todayTaskList = updateTodayTaskInit(cacheList, todayCount);
            if (!isAllComplete(todayTaskList)) {
                // 今日任务未全部完成，取消初始化更新标记
                setInitUpdate(false);
            }
            if (DLog.isDebug()) DLog.d("task updateAllCompleteTask");
            return todayTaskList;
        }
        return null;
    }

    /**
     * Fills the container in two passes: first every task completed today, then, in list order up
     * to todayMax, open tasks for which TaskTools.calculateTaskNumerator returns true. The first
     * pass has no todayMax check, so completed tasks alone can exceed it. The return value is the
     * filterFollowMax result over follow parent candidates and the container, except that the
     * container itself is returned when no task passes the numerator check.
     */
    private ArrayList<TaskBean> updateTodayTaskInit(ArrayList<TaskBean> totalList, int todayMax) {
        ArrayList<TaskBean> container = new ArrayList<>(todayMax);
        // 过滤准备
        TaskFilterInitTodayPool filterBase = TaskFilterInitTodayPool.getInstance();
        TaskPersonaBean personaBean = TaskPersonaManager.getInstance().getPersona();
        // 任务同一个目标特征进行展示上限保存
        String[] targetFeatures = {"facebook", "youtube", "googleplus"};
        // Counts accepted tasks per target feature; both passes use the same map, so completed
        // follow tasks use up the group limit before open ones are considered.
        HashMap<String, Integer> showMaxMap = new HashMap<>(todayMax);
        HashMap<String, Integer> maxFollowMap = TaskDataImpl.getInstance().getFollowMaxMsg();


        // 检查完成任务数量
        for (TaskBean bean : totalList) {
            if (bean == null) {
                continue;
            }

            // 完成任务，为完成或者关闭状态，并且今日完成
            if (TaskTools.isCompleteTask(bean) && TaskTools.isCompleteToday(bean)) {
                // 完成任务，也需要分组以及上限检查
                if (!TaskTools.isFollowTask(bean) || !isBeyondFollowMax(showMaxMap, maxFollowMap, targetFeatures, bean))
                    // 未超过分组上限的完成任务才添加进去
                    container.add(bean);
            }

        }


        // 初始化 生成今日任务
        // 未完成任务且不在筛选池里的任务
        // 进行中的任务
        ArrayList<TaskBean> initTaskList = filterNumeratorTasks(totalList);
        if (initTaskList == null || initTaskList.size() <= 0) {
            return container;
        }
        if (DLog.isDebug()) DLog.d("task updateTodayTaskInit: currentTaskList size:" + initTaskList.size());
        for (TaskBean bean : initTaskList) {
            if (bean == null) {
                continue;
            }
            // continue rather than break, so each remaining task is still logged as skipped once
            // the container is full.
            if (container.size() >= todayMax) {
                if (DLog.isDebug()) DLog.d("task updateTodayTaskInit container.size() >= todayShowMax,taskId:" + bean.getId() + " weight:" + bean.getWeight());
                continue;
            }

            // A task already taken, such as one added in the first pass, is not added twice.
            if (TaskTools.containTask(container, bean)) {
                if (DLog.isDebug()) DLog.d("task updateTodayTaskInit containTask,taskId:" + bean.getId() + " weight:" + bean.getWeight());
                continue;
            }

            if (TaskTools.isCompleteTask(bean)) {
                if (DLog.isDebug()) DLog.d("task updateTodayTaskInit isCompleteTask,taskId:" + bean.getId() + " weight:" + bean.getWeight());
                continue;
            }
            // Unlike filterFollowTasks, this path also rejects tasks whose app is already
            // installed.
            if (filterBase.filterWeight(bean) || filterBase.filterInstallApp(bean)
                    || filterBase.filterExpireTask(bean) || filterBase.filterTactics(bean, personaBean)) {
                continue;
            }
            // 暂无
            if (TaskTools.isFilterNoneTask(bean)) {
                continue;
            }

            // 分组上限
            if (TaskTools.isFollowTask(bean) && isBeyondFollowMax(showMaxMap, maxFollowMap, targetFeatures, bean)) {
                continue;
            }

            container.add(bean);
        }

        if (DLog.isDebug()) DLog.d("task updateTodayTaskInit: container init size:" + container.size() + " todayMax:" + todayMax);

        // 分组父任务添加到缓存池
        ArrayList<TaskBean> cacheList = filterFollowTasks(initTaskList, filterBase, personaBean);
        // The candidates come from the numerator-filtered list, so top tasks, non-follow tasks and
        // completed tasks never reach filterFollowMax as candidates.
        cacheList = filterBase.filterFollowMax(cacheList, container);
        if (DLog.isDebug()) {
            if (cacheList != null && cacheList.size() > 0) {
                DLog.d("Task_PeiQiPig updateTodayTaskInit cache today task size:" + cacheList.size());
            }
        }

        return cacheList;
    }

    /**
     * Strictly greater, so equal versions fall through to the save-time comparison, and equal save
     * times keep the cached task.
     */
    private boolean isNewerVersion(TaskBean newTask, TaskBean oldTask) {
        return newTask.getVersion() > oldTask.getVersion();
    }

    private boolean isSavedLater(TaskBean newTask, TaskBean oldTask) {
        return newTask.getTaskSaveTime() > oldTask.getTaskSaveTime();
    }

    // 筛选分子不为0的任务
    private ArrayList<TaskBean> filterNumeratorTasks(ArrayList<TaskBean> taskBeans) {
        // Keeps tasks for which TaskTools.calculateTaskNumerator returns true, in input order;
        // null entries are passed to that call rather than skipped, and a null list throws
        // NullPointerException.
        ArrayList<TaskBean> tempList = new ArrayList<>(taskBeans.size());
        for (TaskBean bean : taskBeans) {
            // 任务进度 分子不等于0
            if (TaskTools.calculateTaskNumerator(bean)) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Collects substitute candidates: follow parent tasks that are not top tasks and not complete
     * and that pass the weight, expiry, none and persona-tactics checks; installed apps are not
     * checked here, and taskList order is kept.
     */
    private ArrayList<TaskBean> filterFollowTasks(ArrayList<TaskBean> taskList, TaskFilterInitTodayPool filterBase, TaskPersonaBean personaBean) {
        // 塞选分组父级任务
        ArrayList<TaskBean> cacheList = new ArrayList<>(taskList.size());
        // 所有任务未过期、未过最低权重、不在筛选池里的 分组父任务，为了准备生成完今日任务准备替补
        for (TaskBean followTask : taskList) {
            if (followTask == null) {
                continue;
            }
            //分组父任务是置顶任务则不添加入缓存池
            if (followTask.isTopTask()) {
                if (DLog.isDebug()) DLog.d("task is top task, not add to follow container," + followTask.getId());
                continue;
            }
            if (!TaskTools.isFollowTask(followTask)) {
                if (DLog.isDebug()) DLog.d("task is not follow task, not add to follow container," + followTask.getId());
                continue;
            }
            if (TaskTools.isCompleteTask(followTask)) {
                continue;
            }
            if (filterBase.filterWeight(followTask) || filterBase.filterExpireTask(followTask)) {
                continue;
            }
            if (TaskTools.isFilterNoneTask(followTask)) {
                continue;
            }
            if (filterBase.filterTactics(followTask, personaBean)) {
                continue;
            }
            cacheList.add(followTask);
        }
        if (cacheList.size() > 0) {
            cacheList.trimToSize();
        }
        return cacheList;
    }

    // 检查是否超过分组上限
    private boolean isBeyondFollowMax(HashMap<String, Integer> recordMap, HashMap<String, Integer> maxFollowMap, String[] targetFeatures, TaskBean bean) {
        // Mutates recordMap. The first task of a feature is accepted and recorded as 1 whatever
        // the limit; later ones are rejected once the recorded count reaches the limit, otherwise
        // the count rises. With a limit of 2, the first task records 1, the second sees 1 < 2 and
        // records 2, and the third sees 2 >= 2 and is rejected without changing the map.
        String targetFeature = TaskTools.getTargetFeature(bean, targetFeatures);
        int maxFollow = TaskTools.getFollowMaxCount(maxFollowMap, targetFeature);
        int showCount = 1;
        if (recordMap.containsKey(targetFeature)) {
            showCount = recordMap.get(targetFeature);
            // 超过分组最大个数
            if (showCount >= maxFollow) {
                if (DLog.isDebug()) DLog.d("task beyondFollowMax,taskId:" + bean.getId() + " targetFeature:" + targetFeature + " showCount:" + showCount);
                return true;
            }
            showCount += 1;
        }
        recordMap.put(targetFeature, showCount);
        return false;
    }

    // 生成初始化今日任务 跨天直接更新
    private ArrayList<TaskBean> updateTodayTaskDateChange(ArrayList<TaskBean> currentList, ArrayList<TaskBean> totalList, int todayMax) {
        // Rebuilds from totalList after a date change: a task is kept only if activeTask returns
        // true and it passes the expiry, tactics, installed-app and follow-limit checks of
        // TaskFilterTodayPool, with no todayMax cap. If fewer than todayMax survive,
        // fillActiveTasks tops the list up from currentList; otherwise the container is returned
        // as built, even when it holds more than todayMax.
        ArrayList<TaskBean> container = new ArrayList<>();

        TaskActiveImpl active = TaskActiveImpl.getInstance();
        TaskFilterTodayPool filterBase = TaskFilterTodayPool.getInstance();
        TaskPersonaBean personaBean = TaskPersonaManager.getInstance().getPersona();

        // 分组任务 按目标特征记录展示个数
        String[] targetFeatures = {"facebook", "youtube", "googleplus"};
        HashMap<String, Integer> showMaxMap = new HashMap<>(todayMax);
        HashMap<String, Integer> maxFollowMap = TaskDataImpl.getInstance().getFollowMaxMsg();

        for (TaskBean bean : totalList) {
            if (bean == null) {
                continue;
            }

            if (!active.activeTask(bean, bean.getTaskState())) {
                continue;
            }
            if (filterBase.filterExpireTask(bean) || filterBase.filterTactics(bean, personaBean)) {
                continue;
            }

            // 已经安装过的应用不显示
            if (filterBase.filterInstallApp(bean)) {
                continue;
            }


            // 分组上限
            if (TaskTools.isFollowTask(bean) && isBeyondFollowMax(showMaxMap, maxFollowMap, targetFeatures, bean)) {
                continue;
            }

            container.add(bean);

        }
        if (DLog.isDebug()) DLog.d("checkContainerSize updateTodayTaskDateChange，container:" + container.size());

        // 任务筛选抽出之后少于今日任务
        // 从现有任务列表中取出
        // 强制更新为需要展示的任务列
        if (container.size() < todayMax) {
            // With todayMax 5 and three survivors, fillActiveTasks adds at most two tasks from
            // currentList.
            return fillActiveTasks(currentList, container, todayMax, filterBase, active, personaBean);
        } else {
            return container;
        }
    }

    // 补足今日任务
    private ArrayList<TaskBean> fillActiveTasks(ArrayList<TaskBean> currentList, ArrayList<TaskBean> container, int todayCount, TaskFilterTodayPool filter, TaskActiveImpl active, TaskPersonaBean personaBean) {
        // 任务已经存在的
        HashMap<String, TaskBean> todayMaps = TaskTools.getTaskIdMap(container);

        // 任务同一个目标特征展示上限保存
        String[] targetFeatures = {"facebook", "youtube", "googleplus"};
        HashMap<String, Integer> maxFollowMap = TaskDataImpl.getInstance().getFollowMaxMsg();
        // A fresh count map, so follow tasks already in the container do not count against the
        // limits here; only tasks added by this fill are counted.
        HashMap<String, Integer> showMaxMap = new HashMap<>(todayCount);


        // Only tasks passing the numerator check are candidates; if none do, the container is
        // returned unchanged.
        ArrayList<TaskBean> currentTaskList = filterNumeratorTasks(currentList);
        if (currentTaskList == null || currentTaskList.size() <= 0) {
            return container;
        }
        for (TaskBean bean : currentTaskList) {
            if (bean == null) {
                continue;
            }

            // break rather than continue: once the container is full, later candidates are not
            // examined.
            if (container.size() >= todayCount) {
                break;
            }

            // Skips tasks whose id was already placed in the container by the totalList pass.
            if (todayMaps.containsKey(bean.getId())) {
                continue;
            }

            if (!active.activeTask(bean, bean.getTaskState())) {
                continue;
            }


            if (filter.filterExpireTask(bean) || filter.filterTactics(bean, personaBean)) {
                continue;
            }


            if (filter.filterInstallApp(bean)) {
                continue;
            }

            // 分组任务展示最大个数
            if (TaskTools.isFollowTask(bean) && isBeyondFollowMax(showMaxMap, maxFollowMap, targetFeatures, bean)) {
                continue;
            }

            container.add(bean);
        }

        // 筛选可以缓存的今日任务
        TaskFilterInitTodayPool filterBase = TaskFilterInitTodayPool.getInstance();
        // As in updateTodayTaskInit, the result is the filterFollowMax output over follow parent
        // candidates from currentList and the filled container, not the container itself.
        ArrayList<TaskBean> cacheList = filterFollowTasks(currentTaskList, filterBase, personaBean);
        cacheList = filterBase.filterFollowMax(cacheList, container);
        return cacheList;
    }

    // 更新缓存任务
    public ArrayList<TaskBean> updateTotalCacheTask(ArrayList<TaskBean> todayTaskList, ArrayList<TaskBean> initTotal, ArrayList<TaskBean> thisTotal, boolean merge) {
        // initTotal is first mapped onto cached instances from thisTotal; with merge true,
        // todayTaskList is then reconciled against that result, and only ids in todayTaskList
        // survive. If the first step gives null or an empty list, mergeTaskVersions returns
        // todayTaskList unchanged.
        ArrayList<TaskBean> cacheList;
        // 需要更新总的缓存任务
        // 流程还是原来的流程遍历所有任务
        // 整个缓存任务 只是存储的任务缓存不在使用
        cacheList = mergeCachedTasks(initTotal, thisTotal);
        // 期间任务更新，版本处理
        // 刷新以后任务版本未更新处理
        if (merge) {
            cacheList = mergeTaskVersions(todayTaskList, cacheList);
        }
        return cacheList;
    }

    /**
     * With no cached tasks, newTotal is returned as given, possibly null; with cached tasks but an
     * empty newTotal, null. Otherwise the result follows newTotal's order, drops null entries and
     * swaps in the cached bean for each id present in both. Example: new [A, B] and cached [B', C]
     * give [A, B']; C is dropped.
     */
    private ArrayList<TaskBean> mergeCachedTasks(ArrayList<TaskBean> newTotal, ArrayList<TaskBean> cacheTotal) {
        ArrayList<TaskBean> newTotalCache = newTotal;
        if (cacheTotal != null && cacheTotal.size() > 0) {
            if (newTotal == null || newTotal.size() <= 0) {
                return null;
            }
            newTotalCache = new ArrayList<>(newTotal.size());
            // 配置缓存数据
            HashMap<String, TaskBean> cacheMap = TaskTools.getTaskIdMap(cacheTotal);
            for (TaskBean bean : newTotal) {
                if (bean == null) {
                    continue;
                }
                String newId = bean.getId();
                // 缓存中已经存在的任务，使用缓存中的任务
                if (cacheMap.keySet().contains(newId)) {
                    TaskBean updated = cacheMap.get(newId);
                    newTotalCache.add(updated);
                } else {
                    newTotalCache.add(bean);
                }
            }
            newTotalCache.trimToSize();
        }
        return newTotalCache;
    }

    /**
     * For ids in both lists, a new task with weight 0 or less is dropped entirely; otherwise the
     * new task wins on a higher version, else on a later save time, else the cached one is kept.
     * Ids only in newTotal are added and ids only in the cache are dropped. Output order follows
     * HashMap iteration, not input order. Example: version 3 against cached 2 takes the new task;
     * both version 2 with save times 200 and 100 takes the new one.
     */
    private ArrayList<TaskBean> mergeTaskVersions(ArrayList<TaskBean> newTotal, ArrayList<TaskBean> tempTotals) {
        if (tempTotals != null && tempTotals.size() > 0) {
            ArrayList<TaskBean> mergeList = new ArrayList<>();
            // 期间配置重复处理
            HashMap<String, TaskBean> newMaps = TaskTools.getTaskIdMap(newTotal);
            HashMap<String, TaskBean> tempMaps = TaskTools.getTaskIdMap(tempTotals);
            // 塞选出新配的未过期任务
            for (Map.Entry<String, TaskBean> entry : newMaps.entrySet()) {
                String key = entry.getKey();
                // 版本处理已经更新的任务还是按照新的权重管理
                // 新的
                if (tempMaps.containsKey(key)) {
                    TaskBean newTask = entry.getValue();
                    TaskBean oldTask = tempMaps.get(key);
                    // 新的任务是启用
                    if (newTask.getWeight() <= 0) {
                        continue;
                    }
                    // 新版本任务优先处理
                    // 版本号相同的，后更新的配置优先
                    if (isNewerVersion(newTask, oldTask)) {
                        mergeList.add(newTask);
                        if (DLog.isDebug()) DLog.d("TaskDataManager add new version task:" + key + " weight:" + newTask.getWeight() + " state:" + newTask.getTaskState());
                    } else if (isSavedLater(newTask, oldTask)) {
                        mergeList.add(newTask);
                        if (DLog.isDebug()) DLog.d("TaskDataManager add new task save time task:" + key + " weight:" + newTask.getWeight() + " state:" + newTask.getTaskState());
                    } else {
                        mergeList.add(oldTask);
                        if (DLog.isDebug()) DLog.d("TaskDataManager add cache task:" + key + " weight:" + oldTask.getWeight() + " state:" + oldTask.getTaskState());
                    }
                } else {
                    // 缓存中没有的新增任务
                    TaskBean newTask = newMaps.get(key);
                    mergeList.add(newTask);
                    if (DLog.isDebug()) DLog.d("TaskDataManager add new task:" + key + " weight:" + newTask.getWeight() + " state:" + newTask.getTaskState());
                }

            }
            return mergeList;
        }
        return newTotal;
    }


    /**
     * Null or empty counts as all complete; otherwise the result is true only if every task is
     * complete, and false is returned at the first open one.
     */
    private boolean isAllComplete(ArrayList<TaskBean> todayList) {
        if (todayList == null || todayList.size() <= 0) {
            return true;
        }
        boolean allComplete = false;
        for (TaskBean bean : todayList) {
            if (TaskTools.isCompleteTask(bean)) {
                allComplete = true;
            } else {
                return false;
            }
        }
        return allComplete;
    }

}
