/*
 * Turns remote task configuration JSON into task beans, and turns a task bean back into one flat
 * JSONObject for display. parseTaskBean, parseTaskContent, parseTaskBranch and parseTaskTactics
 * each build a bean from a task's JSON. parseTaskBranch ends each branch in fillRewards, which
 * takes reward name, icon, count and rate from a matching cached active task, or else from the
 * global values stored through the setters, so those setters should run before branches are
 * parsed. getTaskJson goes the other way: it writes language strings, base info, content and the
 * current branch into one object. parseTaskControlMsg reads the cached app config, builds and
 * saves a TaskControlBean, and rechecks the cached default template.
 */
package com.ew.sdk.task.manager;

import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.bean.TaskTacticsBean;
import com.ew.sdk.task.bean.TaskTemplateBean;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskDownloadImpl;
import com.ew.sdk.task.model.TaskParseImpl;
import com.ew.sdk.task.util.TaskBranchIndex;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.ACache;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskParseManager {
    /**
     * Eagerly created single instance, so every caller shares the reward defaults and the isUpdate
     * flag below.
     */
    private static final TaskParseManager instance = new TaskParseManager();
    /**
     * Set to true once parseTaskControlMsg has parsed the cached config. After that, the method
     * returns before reading the config again. Nothing in this class sets it back to false.
     */
    private boolean isUpdate = false;
    /**
     * Global reward defaults read by fillRewards when no cached active task matches a branch. They
     * stay 0 or null until the public setters are called.
     */
    private float exchangeRate;
    private String rewardsIcon;
    private int rewardsCount;
    private String currencyUnit;

    private TaskParseManager() {
    }

    public static TaskParseManager getInstance() {
        return instance;
    }

    /**
     * The sections are written in this order, so if two sections used the same key, the later
     * write would win. A null task gives an empty object rather than null. taskControlBean is only
     * used for the reward count in putBranchDetail.
     */
    public JSONObject getTaskJson(TaskBean task, TaskControlBean taskControlBean) {
        JSONObject jsonObject = new JSONObject();
        if (task == null) {
            return jsonObject;
        }
        putLanguageMsg(task, jsonObject);
        putTaskBaseInfo(task, jsonObject);
        putContentInfo(task, jsonObject);
        putBranchDetail(task, jsonObject, taskControlBean);
        return jsonObject;
    }

    /**
     * json must not be null. The strategy arrives as a JSON object encoded inside the
     * "user_strategy" string. The method returns null when that string is missing, empty or not
     * valid JSON; a bad string is only logged.
     */
    public TaskTacticsBean parseTaskTactics(JSONObject json) {
        String user_strategy = json.optString("user_strategy");
        if (TextUtils.isEmpty(user_strategy)) return null;
        TaskTacticsBean taskTacticsBean = new TaskTacticsBean();
        JSONObject tatics = null;
        try {
            tatics = new JSONObject(user_strategy);
        } catch (JSONException e) {
            DLog.e(e);
        }
        if (tatics == null) return null;
        // Every field is copied as a raw string, so optString turns an absent key into "" and not
        // null.
        taskTacticsBean.setCondition(tatics.optString("condition"));
        taskTacticsBean.setAge(tatics.optString("age"));
        taskTacticsBean.setSex(tatics.optString("sex"));
        taskTacticsBean.setTags(tatics.optString("tags"));
        taskTacticsBean.setKeyWords(tatics.optString("keyword"));
        taskTacticsBean.setBanTags(tatics.optString("ban_tags"));
        taskTacticsBean.setExistTags(tatics.optString("exist_tags"));
        taskTacticsBean.setCategory(tatics.optString("category"));
        taskTacticsBean.setPkgnameIn(tatics.optString("pkgname_in"));
        taskTacticsBean.setPkgnameOut(tatics.optString("pkgname_out"));
        return taskTacticsBean;
    }

    /**
     * These private getters are read only by fillRewards as its fallback reward source.
     */
    private String getRewardsIcon() {
        return rewardsIcon;
    }

    private int getRewardsCount() {
        return rewardsCount;
    }

    private String getCurrencyUnit() {
        return currencyUnit;
    }

    private float getExchangeRate() {
        return exchangeRate;
    }

    public void setRewardsIcon(String rewardsIcon) {
        this.rewardsIcon = rewardsIcon;
    }

    public void setRewardsCount(int rewardsCount) {
        this.rewardsCount = rewardsCount;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    /**
     * Only a positive rate stored here ever reaches a branch, because fillRewards applies the rate
     * only when it is greater than 0.
     */
    public void setExchange(float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * Reads the template URL and version from "adtype_ctrl" and compares them with the
     * TaskTemplateBean cached under "defaultTemplateKey". A new bean is saved when nothing is
     * cached, or when the path or the version differs. db must not be null. When adtype_ctrl is
     * absent, both values stay null: nothing is saved if the cached path and version are empty,
     * and a bean with null values is saved if nothing is cached.
     */
    public void parseDefaultTemplate(TaskBaseDataImpl db, JSONObject json) {
        if (json == null) {
            return;
        }
        String templatePath = null;
        String version = null;
        JSONObject adtype_ctrl = json.optJSONObject("adtype_ctrl");
        if (adtype_ctrl != null) {
            templatePath = adtype_ctrl.optString("task_page_template_url");
            version = adtype_ctrl.optString("task_page_template_version");
            if (DLog.isDebug()) {
                DLog.d("TaskParseManager template version:" + version);
            }
        }

        // Trimming first means surrounding whitespace in the remote value never counts as a change
        // against the cached value.
        if (!TextUtils.isEmpty(templatePath)) {
            templatePath = templatePath.trim();
        }
        if (!TextUtils.isEmpty(version)) {
            version = version.trim();
        }
        TaskTemplateBean defaultTemplateBean = (TaskTemplateBean) db.queryObject("defaultTemplateKey");
        //不存在，先缓存下来
        if (defaultTemplateBean == null) {
            saveDefaultTemplate(db, templatePath, version);
            return;
        }
        String templatePath_cache = defaultTemplateBean.getTemplatePath();
        //模板路径不相等，重新缓存
        if (!TextUtils.isEmpty(templatePath_cache) ? !templatePath_cache.equals(templatePath) : !TextUtils.isEmpty(templatePath)) {
            saveDefaultTemplate(db, templatePath, version);
            return;
        }
        String version_cache = defaultTemplateBean.getTemplateVersion();
        //版本号不相等，重新缓存
        if (!TextUtils.isEmpty(version_cache) ? !version_cache.equals(version) : !TextUtils.isEmpty(version)) {
            saveDefaultTemplate(db, templatePath, version);
        }
    }

    /**
     * Always sets the update flag to true and replaces any earlier entry under the same key, so
     * every save marks the template as needing an update.
     */
    private void saveDefaultTemplate(TaskBaseDataImpl db, String templatePath, String version) {
        TaskTemplateBean templateBean = new TaskTemplateBean();
        templateBean.setUpdateTemplate(true);
        templateBean.setTemplatePath(templatePath);
        templateBean.setTemplateVersion(version);
        db.saveObject("defaultTemplateKey", templateBean);
    }

    /**
     * taskJson must not be null. A weight of 0 or less returns null, so the task is dropped before
     * any field is read. show_frequency becomes -1 only when the key is absent. An empty
     * show_location falls back to "all" before being split on commas. The stored weight is
     * whatever calculateTaskWeight returns for the filled bean.
     */
    public TaskBean parseTaskBean(JSONObject taskJson) {
        int weight = taskJson.optInt("weight");
        // 如果weight为0和-1表示不投放
        if (weight <= 0) {
            return null;
        }
        TaskBean taskBean = new TaskBean();
        taskBean.setId(taskJson.optString("id"));
        taskBean.setName(taskJson.optString("name"));
        taskBean.setVersion(taskJson.optInt("version"));
        taskBean.setTaskSaveTime(taskJson.optLong("taskSaveTime"));
        taskBean.setTopTask(isFlagEnabled(taskJson, "isTopTask"));
        taskBean.setPerfectTask(isFlagEnabled(taskJson, "isPerfectTask"));
        taskBean.setReliveTimes(taskJson.optInt("reliveTimes"));
        taskBean.setReliveInterval(taskJson.optInt("reliveInterval"));
        taskBean.setHolidaySale(isFlagEnabled(taskJson, "isHolidaySale"));
        taskBean.setMarketingTime(taskJson.optString("marketingTime"));
        taskBean.setExpireTime(taskJson.optString("expireTime"));
        taskBean.setSetReferrer(isFlagEnabled(taskJson, "isSetReferrer"));
        taskBean.setReferrer(taskJson.optString("referrer"));
        taskBean.setButtonStart(isFlagEnabled(taskJson, "isButtonStart"));
        // has() separates an absent key (stored as -1) from a present one: "show_frequency":3
        // stores 3, and a present non-numeric value stores optInt's 0.
        if (taskJson.has("show_frequency")) {
            taskBean.setShow_frequency(taskJson.optInt("show_frequency"));
        } else {
            taskBean.setShow_frequency(-1);
        }
        String location = taskJson.optString("show_location");
        // Android's optString turns a JSON null into the text "null", so this check also sends an
        // explicit null to "all".
        if (TextUtils.isEmpty(location) || location.equalsIgnoreCase("null")) {
            location = "all";
        }
        ArrayList<String> locationTypeList = TaskTools.splitComma(location);
        taskBean.setLocationTypeList(locationTypeList);
        if (DLog.isDebug() && weight > 0) {
            DLog.d("remote weight:" + weight + " taskId:" + taskBean.getId());
        }
        // The logged value is the remote weight. The stored value is recomputed and may differ,
        // because calculateTaskWeight also receives the already populated bean.
        weight = TaskTools.calculateTaskWeight(taskBean, weight);
        taskBean.setWeight(weight);
        return taskBean;
    }

    /**
     * Writes nothing when the task has no current branch. Image fields go through linkImgUrl or
     * linkMultiImgUrl, and text fields through checkNull. Because everything is inside one catch
     * of Exception, a failure part way keeps the keys already written and skips the rest.
     */
    private void putBranchDetail(TaskBean taskBean, JSONObject jsonObject, TaskControlBean taskControlBean) {
        TaskBranchBean branchBean = TaskTools.getCurrentTaskBranch(taskBean);
        if (branchBean == null) {
            return;
        }
        try {
            String detail_Guide_img = branchBean.getDetail_Guide_img();
            // JSONObject.putOpt does nothing for a null value, so if a link helper returns null
            // the key is left out rather than set to null.
            jsonObject.putOpt("detail_guide_img", TaskTools.linkImgUrl(detail_Guide_img));
            String imgUrl = branchBean.getDetailDescribeImg();
            String imgUrlList = TaskTools.linkMultiImgUrl(imgUrl);
            if (DLog.isDebug()) {
                DLog.d("task detail url:" + imgUrlList);
            }

            jsonObject.putOpt("detail_describe_img", imgUrlList);
            String actionName = branchBean.getActionName();
            jsonObject.putOpt("action_name", TaskTools.checkNull(actionName));
            String rule = branchBean.getRule();
            jsonObject.putOpt("rule", TaskTools.checkNull(rule));
            long experienceTime = branchBean.getExperienceTime();
            // The key is spelled "exprienceTime", the same spelling parseTaskBranch reads, so
            // anything reading this object must use that spelling.
            jsonObject.putOpt("exprienceTime", experienceTime);
            String rewardsName = branchBean.getRewardsName();
            jsonObject.putOpt("rewards_name", TaskTools.checkNull(rewardsName));
            // put is used with a primitive boolean here, so isShowRule is always present, true or
            // false.
            jsonObject.put("isShowRule", branchBean.isShowRule());
            String detailDescribeTitle = branchBean.getDetailDescribeTitle();
            jsonObject.putOpt("detail_describe_title", TaskTools.checkNull(detailDescribeTitle));
            String detailDescribe = branchBean.getDetailDescribe();
            jsonObject.putOpt("detail_describe", TaskTools.checkNull(detailDescribe));
            String detailCopy = branchBean.getDetailCopy();
            jsonObject.putOpt("detail_copy", TaskTools.checkNull(detailCopy));

            // The shown count comes from the task, the branch and the control settings together,
            // so it can differ from the count stored on the branch.
            int rewardsCount = TaskTools.calculateRewardsCount(taskBean, branchBean, taskControlBean);
            // A count of 0 or less overwrites the rewards_name written above with the start-now
            // text and writes no rewards_icon. rewards_count itself is written either way, even
            // when it is 0.
            if (rewardsCount <= 0) {
                //奖励为0时把文案替换为开始试玩
                String currency = TaskLanguageManager.getInstance().matchStartNowLang();
                jsonObject.putOpt("rewards_name", currency);
            } else {
                String rewardsIcon = branchBean.getRewardsIcon();
                jsonObject.putOpt("rewards_icon", TaskTools.linkImgUrl(rewardsIcon));
            }
            jsonObject.putOpt("rewards_count", rewardsCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入content内容
     */
    private void putContentInfo(TaskBean taskBean, JSONObject jsonObject) {
        // Writes nothing when the task has no content bean. Image fields go through linkImgUrl and
        // text fields through checkNull.
        TaskContentBean taskContent = taskBean.getTaskContent();
        if (taskContent == null) {
            return;
        }
        String icon = taskContent.getIcon();
        try {
            jsonObject.putOpt("icon", TaskTools.linkImgUrl(icon));
            String target_icon = taskContent.getTargetIcon();
            jsonObject.putOpt("target_icon", TaskTools.linkImgUrl(target_icon));
            String icon_tips = taskContent.getIconTips();
            jsonObject.putOpt("icon_tips", TaskTools.linkImgUrl(icon_tips));
            String promote_img = taskContent.getPromoteImg();
            jsonObject.putOpt("promote_img", TaskTools.linkImgUrl(promote_img));

            String sdk_inter_portrait_img = taskContent.getSdkIntersPortraitImg();
            jsonObject.putOpt("sdk_inter_portrait_img", TaskTools.linkImgUrl(sdk_inter_portrait_img));
            String sdk_inter_landscape_img = taskContent.getSdkIntersLandscapeImg();
            jsonObject.putOpt("sdk_inter_landscape_img", TaskTools.linkImgUrl(sdk_inter_landscape_img));
            // The "square" key is read from the photos-text getter, matching parseTaskContent,
            // which stores sdk_inter_square_img through setSdkIntersPhotosTextImg.
            String sdk_inter_square_img = taskContent.getSdkIntersPhotosTextImg();
            jsonObject.putOpt("sdk_inter_square_img", TaskTools.linkImgUrl(sdk_inter_square_img));
            String sdk_native_promote_img = taskContent.getSdkNativePromoteImg();
            jsonObject.putOpt("sdk_native_promote_img", TaskTools.linkImgUrl(sdk_native_promote_img));
            String promote = taskContent.getPromote();
            jsonObject.putOpt("promote", TaskTools.checkNull(promote));
            String promoteVideo = taskContent.getPromoteVideo();
            jsonObject.putOpt("promote_video", TaskTools.checkNull(promoteVideo));
            String s_desc = taskContent.getsDesc();//获取描述
            jsonObject.putOpt("sdesc", TaskTools.checkNull(s_desc));
            String title = taskContent.getTitle();
            jsonObject.putOpt("title", TaskTools.checkNull(title));
            String taskType = taskContent.getTaskType();
            jsonObject.putOpt("tasktype", TaskTools.checkNull(taskType));

            String target_feature = taskContent.getTargetFeature();
            jsonObject.putOpt("target_feature", TaskTools.checkNull(target_feature));

            String target_pkgname = taskContent.getTargetPkgName();
            jsonObject.putOpt("target_pkgname", TaskTools.checkNull(target_pkgname));

            String target_id = taskContent.getTargetId();
            jsonObject.putOpt("target_id", TaskTools.checkNull(target_id));

            String webUrl = taskContent.getWebUrl();
            jsonObject.putOpt("webUrl", TaskTools.checkNull(webUrl));

            String appstore = taskContent.getAppStore();
            jsonObject.putOpt("appstore", TaskTools.checkNull(appstore));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入进行中/已完成 文本字段
     */
    private void putLanguageMsg(TaskBean taskBean, JSONObject jsonObject) {
        // The task-state text comes first from TaskTools and is written straight into the same
        // object, followed by three localized strings from the language manager.
        TaskLanguageManager languageManager = TaskLanguageManager.getInstance();
        TaskTools.matchTaskStateLangMsg(taskBean, jsonObject);
        try {
            jsonObject.putOpt("earnRewards", languageManager.matchEarnMsgLang());
            // These two keys use put rather than putOpt, unlike earnRewards above.
            jsonObject.put("TaskDescTips", languageManager.matchDescTipsLang());
            jsonObject.put("TaskPicDescTips", languageManager.matchPicDescTipsLang());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入任务基本内容
     */
    private void putTaskBaseInfo(TaskBean taskBean, JSONObject jsonObject) {
        // enterType carries the task's show-location type after checkNull. The boolean flags are
        // written as they are.
        try {
            jsonObject.putOpt("id", taskBean.getId());
            jsonObject.putOpt("isTopTask", taskBean.isTopTask());
            jsonObject.putOpt("isPerfectTask", taskBean.isPerfectTask());
            //节日营销相关字段
            jsonObject.putOpt("isHolidaySale", taskBean.isHolidaySale());
            jsonObject.putOpt("marketingTime", TaskTools.checkNull(taskBean.getMarketingTime()));
            String showLocationType = taskBean.getShowLocationType();
            jsonObject.putOpt("enterType", TaskTools.checkNull(showLocationType));
            jsonObject.putOpt("isButtonStart", taskBean.isButtonStart());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A flag is true when its value is boolean true, or when optBoolean fails but optInt reads 1.
     * For example, "isTopTask":1 gives true and "isTopTask":2 gives false. A missing key, a null
     * object or an empty name gives false.
     */
    private boolean isFlagEnabled(JSONObject jsonObject, String flagName) {
        if (jsonObject == null || TextUtils.isEmpty(flagName)) {
            return false;
        }
        if (!jsonObject.has(flagName)) {
            return false;
        }
        boolean flag = jsonObject.optBoolean(flagName);
        if (!flag) {
            if (jsonObject.optInt(flagName) == 1) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * When "adtype_ctrl" is missing, the bean keeps its defaults. A task_max_number of 0 or less,
     * or one that is absent, becomes 75. A max_task_daily of 0 or less takes the value ITaskManger
     * already holds. A positive value is capped at 500 and written back to ITaskManger, so 800
     * becomes 500 both here and there.
     */
    private void putAdControl(TaskControlBean taskControlBean, JSONObject jsonObject) {
        JSONObject adtype_ctrl = jsonObject.optJSONObject("adtype_ctrl");
        if (adtype_ctrl == null) {
            return;
        }
        int maxCount = adtype_ctrl.optInt("task_max_number");
        if (maxCount <= 0) {
            maxCount = 75;
        }
        int maxTaskDaily = adtype_ctrl.optInt("max_task_daily");
        if (maxTaskDaily <= 0) {
            maxTaskDaily = ITaskManger.getInstance().getMaxTaskDaily();
        } else {
            if (maxTaskDaily > 500) {
                maxTaskDaily = 500;
            }
            ITaskManger.getInstance().setMaxTaskDaily(maxTaskDaily);
        }
        int delayTime = adtype_ctrl.optInt("task_delay");
        long offerDelay = adtype_ctrl.optLong("task_offer_show_delay");
        String taskRewardsMsg = adtype_ctrl.optString("task_offer_rewards");
        if (DLog.isDebug()) {
            DLog.d("task fantasy taskRewardsMsg:" + taskRewardsMsg + " offerDelay:" + offerDelay + " delayTime:" + delayTime + " dailyMax:" + maxTaskDaily);
        }
        // task_offer_rewards is a string that TaskTools.splitData turns into the bean's offer
        // rewards map. The delay values are copied as they are, with 0 when absent.
        taskControlBean.setOfferRewardsMsgMap(TaskTools.splitData(taskRewardsMsg));
        taskControlBean.setTaskMaxCount(maxCount);
        taskControlBean.setTaskMaxDaily(maxTaskDaily);
        taskControlBean.setTaskDelayTime(delayTime);
        taskControlBean.setTaskOfferShowDelay(offerDelay);
    }

    /**
     * Reads the three ad task types from the "app" section and returns early without touching the
     * bean when it is missing. Each raw int is mapped through TaskStatisticsManager before being
     * marked for its ad slot, and the raw ints are also stored on the bean. An absent int is read
     * as 0.
     */
    private void putShowTaskTypes(TaskControlBean taskControlBean, JSONObject jsonObject) {
        JSONObject app_js = jsonObject.optJSONObject("app");
        if (app_js == null) {
            return;
        }
        int taskType = app_js.optInt("interstitialTaskType");
        int bannerTaskType = app_js.optInt("bannerTaskType");
        int nativeTaskType = app_js.optInt("nativeadTaskType");
        TaskTools.markShowTaskType("sdk_banner", TaskStatisticsManager.getInstance().getTaskType(bannerTaskType));
        TaskTools.markShowTaskType("sdk_inter", TaskStatisticsManager.getInstance().getTaskType(taskType));
        TaskTools.markShowTaskType("sdk_native", TaskStatisticsManager.getInstance().getTaskType(nativeTaskType));
        taskControlBean.setBannerTaskType(bannerTaskType);
        taskControlBean.setNativeTaskType(nativeTaskType);
        taskControlBean.setInterstitialTaskType(taskType);
    }

    /**
     * task_follow_maxcount is a comma list of colon-separated entries that TaskTools.splitColon
     * parses into name-to-count pairs. When the section or the list is empty, the bean's map is
     * left as it was.
     */
    private void putFollowMaxMap(TaskControlBean taskControlBean, JSONObject jsonObject) {
        JSONObject adtype_ctrl = jsonObject.optJSONObject("adtype_ctrl");
        if (adtype_ctrl == null) {
            return;
        }
        String fullTaskFollowMaxMag = adtype_ctrl.optString("task_follow_maxcount");
        if (DLog.isDebug()) {
            DLog.d("task followMaxMsg:" + fullTaskFollowMaxMag);
        }
        ArrayList<String> itemList = TaskTools.splitComma(fullTaskFollowMaxMag);
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        HashMap<String, Integer> dataMap = new HashMap<>(itemList.size());
        for (String item : itemList) {
            // The map splitColon returns is reassigned on every pass, so the loop keeps whatever
            // map the helper hands back.
            dataMap = TaskTools.splitColon(dataMap, item);
        }
        taskControlBean.setTaskFollowMaxMap(dataMap);
    }

    /**
     * Does nothing without a cache. It skips the work when update_data_time is positive and equals
     * the recorded tempUpdateTime, and it only parses once per instance because of isUpdate. The
     * config is the cached "last_app_cfg" string. If it cannot be parsed, the error is logged,
     * isUpdate stays false, and nothing is saved.
     */
    public void parseTaskControlMsg() {
        ACache cache = AppStart.cache;
        if (cache == null) {
            return;
        }
        long tempUpdateTime = cache.getLong("tempUpdateTime");
        long update_data_time = AppStart.cache.getLong("update_data_time");
        if (DLog.isDebug()) {
            long currentTime = System.currentTimeMillis() / 1000;
            DLog.d("task fantasy update taskControl msg" + " tempTime:" + tempUpdateTime + " updateTime:" + update_data_time + " intervalTime:" + (currentTime - tempUpdateTime) + " time:" + Constant.startUpdateTime + " isUpdate:" + isUpdate);
        }
        //update_data_time不存在时仍然解析
        if (update_data_time > 0 && tempUpdateTime == update_data_time) {
            return;
        }
        // The new time is recorded before the isUpdate and parse checks. Example: update_data_time
        // 1700 is stored as tempUpdateTime, so a later call with 1700 returns at the equality
        // check even if this parse failed. A value of -1 is never recorded, so it never matches.
        if (update_data_time != -1) {
            AppStart.cache.putLong("tempUpdateTime", update_data_time);
        }
        if (isUpdate) {
            return;
        }
        String updateMsg = AppStart.cache.getString("last_app_cfg");
        JSONObject json = null;
        try {
            json = new JSONObject(updateMsg);
        } catch (JSONException e) {
            DLog.e(e);
        }
        if (json != null) {
            if (DLog.isDebug()) {
                DLog.d("task fantasy update taskControl msg");
            }
            // The flag is set before building and saving, so even an exception thrown further down
            // would block later reparses.
            isUpdate = true;
            TaskControlBean taskControlBean = buildTaskControlBean(json);
            // The control bean is saved first, and then TaskParseImpl runs its own template check
            // on the same config.
            TaskDataImpl.getInstance().saveTaskControlMsg(taskControlBean);
            TaskParseImpl taskParse = new TaskParseImpl();
            taskParse.parseDefaultTemplate(json);
        }
    }

    /**
     * 构造任务控制配置
     */
    private TaskControlBean buildTaskControlBean(JSONObject json) {
        // Each put step returns early when its JSON section is missing, so the returned bean can
        // be only partly filled.
        TaskControlBean taskControlBean = new TaskControlBean();
        putShowTaskTypes(taskControlBean, json);
        putAdControl(taskControlBean, json);
        putFollowMaxMap(taskControlBean, json);
        return taskControlBean;
    }

    /**
     * Picks one reward source. If the cached active map has key and that task has a current
     * branch, its values are used; otherwise the global values from the setters are used. Only a
     * non-empty name or icon, a positive count and a positive rate override what was parsed for
     * the branch. The chosen icon is queued for download.
     */
    private void fillRewards(HashMap<String, TaskBean> taskActiveMap, TaskBranchBean branchBean, String key, TaskLanguageManager languageManager) {
        int tempGold = branchBean.getRewardsCount();
        String icon = null;
        TaskBranchBean activeBranchBean = null;
        boolean isExist = false;
        double rate = 0;
        String tempCurrency = null;
        if (taskActiveMap != null && taskActiveMap.size() > 0) {//如果缓存记录存在
            if (taskActiveMap.containsKey(key)) {
                TaskBean taskBean = taskActiveMap.get(key);
                activeBranchBean = TaskTools.getCurrentTaskBranch(taskBean);
                if (activeBranchBean != null) {
                    isExist = true;
                    tempCurrency = activeBranchBean.getRewardsName();
                    tempGold = activeBranchBean.getRewardsCount();
                    icon = activeBranchBean.getRewardsIcon();
                    rate = activeBranchBean.getRewardsRate();
                }
            }
        }
        // The global fallback is also used when the key exists but the cached task has no current
        // branch.
        if (!isExist) {//如果不存在，采用全局配置
            tempCurrency = getCurrencyUnit();
            tempGold = getRewardsCount();
            icon = getRewardsIcon();
            rate = getExchangeRate();
        }
        if (!TextUtils.isEmpty(tempCurrency)) {
            branchBean.setRewardsName(tempCurrency);
        }
        if (!TextUtils.isEmpty(icon)) {
            branchBean.setRewardsIcon(icon);
            TaskDownloadImpl.getInstance().downloadImg(icon);
        }
        if (tempGold > 0) {
            branchBean.setRewardsCount(tempGold);
        }
        // Reached only when neither the parsed count nor the chosen one is positive. Example:
        // parsed rewards_count 0 with a global count of 0 replaces the name with the start-now
        // text; a global count of 50 would have set the count to 50 and skipped this.
        if (branchBean.getRewardsCount() <= 0 && tempGold <= 0) {
                //奖励为0时把文案替换为开始试玩
                String currency = languageManager.matchStartNowLang();
                branchBean.setRewardsName(currency);
        }

        if (rate > 0) {
            branchBean.setRewardsRate(rate);
        }
    }

    /**
     * 解析子任务
     *
     * @param currencyUnit  货币单位
     */
    public ArrayList<TaskBranchBean> parseTaskBranch(HashMap<String, TaskBean> taskActiveMap, JSONObject task, HashMap<String, String> contentMap, String currencyUnit, String branchIndex) {
        TaskLanguageManager languageManager = TaskLanguageManager.getInstance();
        String task_content = task.optString("task_content");
        JSONObject taskContentJson = null;
        try {
            taskContentJson = new JSONObject(task_content);
        } catch (JSONException e) {
            DLog.e(e);
        }
        if (taskContentJson == null) {
            return null;
        }
        //任务子分支json解析
        String task_todo = taskContentJson.optString("todo");
        JSONObject branchJson = null;
        try {
            branchJson = new JSONObject(task_todo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (task_todo == null) {
            return null;
        }
        ArrayList<String> branchKeys = TaskTools.getJsonKeyList(branchJson);
        if (branchKeys == null) {
            return null;
        }
        ArrayList<TaskBranchBean> branchBeans = new ArrayList<>(branchKeys.size());
        for (String key : branchKeys) {
            String branchTask = branchJson.optString(key);
            JSONObject branchJsonConfig = null;
            try {
                branchJsonConfig = new JSONObject(branchTask);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (branchJsonConfig == null) {
                continue;
            }
            TaskBranchBean branchBeanTask = new TaskBranchBean();
            //文字描述解析
            String rule = branchJsonConfig.optString("rule");
            // Every text field goes through matchLanguage with contentMap and currencyUnit, while
            // image and URL fields are stored raw.
            String rule_final = languageManager.matchLanguage(contentMap, rule, currencyUnit);
            branchBeanTask.setRule(rule_final);
            String actionName = branchJsonConfig.optString("action_name");
            String actionName_final = languageManager.matchLanguage(contentMap, actionName, currencyUnit);
            branchBeanTask.setActionName(actionName_final);
            String d_copy = branchJsonConfig.optString("detail_copy");
            String d_copy_final = languageManager.matchLanguage(contentMap, d_copy, currencyUnit);
            branchBeanTask.setDetailCopy(d_copy_final);
            String d_des = branchJsonConfig.optString("detail_describe");
            String d_des_final = languageManager.matchLanguage(contentMap, d_des, currencyUnit);
            branchBeanTask.setDetailDescribe(d_des_final);
            String rewards_name = branchJsonConfig.optString("rewards_name");
            String rewards_name_final = languageManager.matchLanguage(contentMap, rewards_name, currencyUnit);
            branchBeanTask.setRewardsName(rewards_name_final);
            String describeTitle = branchJsonConfig.optString("detail_describe_title");
            String describeTitle_final = languageManager.matchLanguage(contentMap, describeTitle, currencyUnit);
            branchBeanTask.setDetailDescribeTitle(describeTitle_final);
            String verification = branchJsonConfig.optString("verification");
            String verification_final = languageManager.matchLanguage(contentMap, verification, currencyUnit);
            branchBeanTask.setVerification(verification_final);
            String detail_guide_img = branchJsonConfig.optString("detail_guide_img");
            TaskDownloadImpl.getInstance().downloadImg(detail_guide_img);
            branchBeanTask.setDetail_Guide_img(detail_guide_img);
            String detail_describe_img = branchJsonConfig.optString("detail_describe_img");
            // detail_describe_img is a comma list. Each URL is downloaded on its own, but the bean
            // keeps the original joined string.
            ArrayList<String> imgList = TaskTools.splitComma(detail_describe_img);
            if (imgList != null && imgList.size() > 0) {
                for (String imgUrl : imgList) {
                    TaskDownloadImpl.getInstance().downloadImg(imgUrl);
                }
            }
            branchBeanTask.setDetailDescribeImg(detail_describe_img);
            String rewards_icon = branchJsonConfig.optString("rewards_icon");
            TaskDownloadImpl.getInstance().downloadImg(rewards_icon);
            branchBeanTask.setRewardsIcon(rewards_icon);
            branchBeanTask.setDetailTemplet(branchJsonConfig.optString("detail_templet"));
            branchBeanTask.setAppStoreWebUrl(branchJsonConfig.optString("appstore_webUrl"));
            long experienceTime = branchJsonConfig.optLong("exprienceTime");
            branchBeanTask.setExperienceTime(experienceTime);
            branchBeanTask.setRewardsCount(branchJsonConfig.optInt("rewards_count"));
            // The rate defaults to 1 when the key is absent, and also when optDouble returns NaN
            // for a non-numeric value such as "abc". fillRewards may still replace it with a
            // positive cached or global rate.
            double rewardsRate = 1;
            if (branchJsonConfig.has("rewards_rate")) {
                rewardsRate = branchJsonConfig.optDouble("rewards_rate");
                if (Double.isNaN(rewardsRate)) {
                    rewardsRate = 1;
                }
            }
            branchBeanTask.setRewardsRate(rewardsRate);
            branchBeanTask.setShowDetail(isFlagEnabled(branchJsonConfig, "isShowDetail"));
            branchBeanTask.setShowRule(isFlagEnabled(branchJsonConfig, "isShowRule"));
            branchBeanTask.setStartTime(branchJsonConfig.optLong("startTime"));
            branchBeanTask.setVerificationByApp(isFlagEnabled(branchJsonConfig, "isVerificationByApp"));
            branchBeanTask.setVerificationByWeb(isFlagEnabled(branchJsonConfig, "isVerificationByWeb"));

            // Keys "0", "1" and "2" map to the first, second and third branch index. Any other key
            // leaves the branch index unset.
            switch (key) {
                case "0":
                    branchBeanTask.setBranchIndex(TaskBranchIndex.INDEX_ONE);
                    break;
                case "1":
                    branchBeanTask.setBranchIndex(TaskBranchIndex.INDEX_TWO);
                    break;
                case "2":
                    branchBeanTask.setBranchIndex(TaskBranchIndex.INDEX_THREE);
                    break;
                default:
                    break;
            }
            // Runs after all parsed values are set, so its overrides win. The lookup uses the
            // branchIndex argument, not the loop key, so every branch of this task checks the same
            // cached entry.
            fillRewards(taskActiveMap, branchBeanTask, branchIndex, languageManager);
            branchBeans.add(branchBeanTask);
        }
        branchBeans.trimToSize();
        return branchBeans;
    }

    /**
     * 解析任务内容
     */
    public TaskContentBean parseTaskContent(JSONObject task, HashMap<String, String> contentMap, String currencyUnit) {
        // Returns null when "task_content" is not valid JSON. Each image URL is stored raw and
        // queued for download. title, promote, promote_video and sdesc are localized through
        // matchLanguage, and the other fields are copied as raw strings, with "" for absent keys.
        TaskLanguageManager languageManager = TaskLanguageManager.getInstance();
        String task_content = task.optString("task_content");
        JSONObject contentJson = null;
        try {
            contentJson = new JSONObject(task_content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (contentJson == null) {
            return null;
        }
        TaskContentBean contentBean = new TaskContentBean();
        String icon = contentJson.optString("icon");
        contentBean.setIcon(icon);
        TaskDownloadImpl.getInstance().downloadImg(icon);
        String icon_tips = contentJson.optString("icon_tips");
        contentBean.setIconTips(icon_tips);
        TaskDownloadImpl.getInstance().downloadImg(icon_tips);
        String promoteImg = contentJson.optString("promote_img");
        contentBean.setPromoteImg(promoteImg);
        TaskDownloadImpl.getInstance().downloadImg(promoteImg);
        String targetIcon = contentJson.optString("target_icon");
        contentBean.setTargetIcon(targetIcon);
        TaskDownloadImpl.getInstance().downloadImg(targetIcon);

        String sdk_inter_portrait_img = contentJson.optString("sdk_inter_portrait_img");
        contentBean.setSdkIntersPortraitImg(sdk_inter_portrait_img);
        TaskDownloadImpl.getInstance().downloadImg(sdk_inter_portrait_img);
        String sdk_inter_landscape_img = contentJson.optString("sdk_inter_landscape_img");
        contentBean.setSdkIntersLandscapeImg(sdk_inter_landscape_img);
        TaskDownloadImpl.getInstance().downloadImg(sdk_inter_landscape_img);
        String sdk_inter_square_img = contentJson.optString("sdk_inter_square_img");
        contentBean.setSdkIntersPhotosTextImg(sdk_inter_square_img);
        TaskDownloadImpl.getInstance().downloadImg(sdk_inter_square_img);
        String sdk_native_promote_img = contentJson.optString("sdk_native_promote_img");
        contentBean.setSdkNativePromoteImg(sdk_native_promote_img);
        TaskDownloadImpl.getInstance().downloadImg(sdk_native_promote_img);

        String title = contentJson.optString("title");
        String title_final = languageManager.matchLanguage(contentMap, title, currencyUnit);
        contentBean.setTitle(title_final);
        String promote = contentJson.optString("promote");
        String promote_final = languageManager.matchLanguage(contentMap, promote, currencyUnit);
        contentBean.setPromote(promote_final);
        String promoteVideo = contentJson.optString("promote_video");
        String promoteVideo_final = languageManager.matchLanguage(contentMap, promoteVideo, currencyUnit);
        contentBean.setPromoteVideo(promoteVideo_final);
        String sDesc = contentJson.optString("sdesc");
        String sDesc_final = languageManager.matchLanguage(contentMap, sDesc, currencyUnit);
        contentBean.setsDesc(sDesc_final);
        String taskType = contentJson.optString("tasktype");
        contentBean.setTaskType(taskType);

        String target_feature = contentJson.optString("target_feature");
        contentBean.setTargetFeature(target_feature);
        String target_pkgname = contentJson.optString("target_pkgname");
        contentBean.setTargetPkgName(target_pkgname);
        String target_id = contentJson.optString("target_id");
        contentBean.setTargetId(target_id);
        String uri = contentJson.optString("uri");
        contentBean.setUri(uri);
        String webUrl = contentJson.optString("webUrl");
        contentBean.setWebUrl(webUrl);
        String browser = contentJson.optString("browser");
        contentBean.setBrowser(browser);
        String appStore = contentJson.optString("appstore");
        contentBean.setAppStore(appStore);
        // isRunByWebView uses the same flag rules as the task flags, so true or 1 enable it.
        contentBean.setRunByWebView(isFlagEnabled(contentJson, "isRunByWebView"));

        String appstore_uri = contentJson.optString("appstore_uri");
        contentBean.setAppStoreUri(appstore_uri);
        String appstoreName = contentJson.optString("appstoreName");
        contentBean.setAppStoreName(appstoreName);

        String sdk_inter_Style = contentJson.optString("sdk_inter_style");
        contentBean.setSdkInterStyle(sdk_inter_Style);
        String sdk_native_style = contentJson.optString("sdk_native_style");
        contentBean.setSdkNativeStyle(sdk_native_style);
        return contentBean;
    }
}
