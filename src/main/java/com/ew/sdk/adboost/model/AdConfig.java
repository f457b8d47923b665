/*
 * Holds the app-wide ad configuration in one eagerly created instance, filled by initFromJson from
 * the JSON string cached under last_app_cfg. Parsing hands the campaign and push sections to
 * Campaign, Push and OptionPush, copies the app section into appParams and the cache, reads
 * adtype_ctrl into the public style and follow-task fields, and builds per-ad-type ConditionStyle
 * lists. It also sets SelfConstant's template paths and, when the unzipped template folder is
 * absent, starts an asynchronous download whose callback reads those same static paths. Callers
 * read results through getAppParams, getConditionStyleByName and the public fields, so
 * initFromJson must run first.
 */
package com.ew.sdk.adboost.model;

import android.text.TextUtils;

import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;
import com.common.utils.FileUtils;
import com.common.utils.http.Callback;
import com.common.utils.http.HttpClient;
import com.common.utils.http.Request;
import com.common.utils.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same fields.
     */
    private static final AdConfig instance = new AdConfig();
    private String templateName = "p8";
    private String templateZipPath = "res/p/"+templateName+".zip";    // 模板文件路径
    public int launcher_style = 2;
    public String native_btn_color;
    public int followtaskInterval;
    public int banner_style;

    private HashMap<String, String> appParams = new HashMap<>(1);

    private HashMap<String, ArrayList<ConditionStyle>> conditionStyles = new HashMap<>(2);

    private AdConfig(){
    }

    public static AdConfig getInstance(){
        return instance;
    }

    /**
     * Does nothing when the cache has no stored config. One catch covers every step, so any
     * exception aborts the rest of the parse and leaves the fields set so far in place.
     */
    public static void initFromJson(){
        String app_json = AppStart.cache.getString("last_app_cfg");
        if (TextUtils.isEmpty(app_json))
            return;
        JSONObject app_cfg;
        JSONObject temp;
        try {
            AdConfig adConfig = AdConfig.getInstance();
            Campaign.initFromJson();
            app_cfg = new JSONObject(app_json);
            // Push campaigns are read only when a push key exists, while the native campaign array
            // is always passed on and may be null if the key is missing.
            if (app_cfg.has("push")){
				JSONObject push = app_cfg.optJSONObject("push");
				Campaign.initPushSelfData(push.optJSONArray("campaign"));
			}
			
			//==========自建 native 数据
			JSONArray array = app_cfg.optJSONArray("campaign");
			Campaign.initSelfNativeData( array );
			
            temp = app_cfg.optJSONObject("app");
            if (temp!=null){
                // A fresh map replaces appParams only when an app object exists; otherwise the
                // previous map stays. Each key is also written to the cache.
                HashMap<String,String> map = new HashMap<>();
                Iterator<String> iterator = temp.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next().trim();
                    map.put(key, temp.optString(key));
                    AppStart.cache.put(key, temp.optString(key));
                }
                adConfig.appParams = map;
            }

            JSONObject ctrl = app_cfg.optJSONObject("adtype_ctrl");
            if (ctrl == null)
                ctrl = new JSONObject();
            adConfig.native_btn_color = ctrl.optString("native_btn_color");
            // banner_style keeps its old value when the key is missing; values above 1 fall back
            // to 0, while 0, 1 and negatives are kept.
            if (ctrl.has("banner_style")){
                adConfig.banner_style = ctrl.optInt("banner_style");
                if (adConfig.banner_style>1)
                    adConfig.banner_style = 0;
            }
            adConfig.followtaskInterval = ctrl.optInt("followtask_interval");
            // Missing, zero or negative intervals get the default 259200.
            if (adConfig.followtaskInterval<=0)
                adConfig.followtaskInterval = 259200;
            JSONObject followTask = ctrl.optJSONObject("followtask");
            if (followTask !=null) {
                Map<String,String> count_map = parseStringMap(followTask.optString("followtask_count"));
                Map<String,String> time_map = parseStringMap(followTask.optString("followtask_time"));
                // Both maps are cleared before filling, so keys absent from the new config
                // disappear. A non-integer value such as "a:x" makes Integer.valueOf throw;
                // entries already put stay and the rest are skipped.
                try{
                    adConfig.taskCountMap.clear();
                    adConfig.taskTimeMap.clear();
                    for (Map.Entry<String,String> entry : count_map.entrySet()) {
                        adConfig.taskCountMap.put(entry.getKey(), Integer.valueOf(entry.getValue()));
                    }
                    for (Map.Entry<String,String> entry : time_map.entrySet()) {
                        adConfig.taskTimeMap.put(entry.getKey(), Integer.valueOf(entry.getValue()));
                    }
                }catch (Exception e){
                    DLog.e( "task map parse exception", e);
                }
            }

            OptionPush.getInstance().loadOptPush(ctrl.optString("optpush_cfg"));
            // A null showstyle yields null, which getConditionStyleByName treats as no styles.
            adConfig.conditionStyles = adConfig.parseConditionStyles(ctrl.optJSONObject("showstyle"));
            // These static paths must be set before downloadTemplate, because its callback reads
            // them when the response arrives.
            SelfConstant.templatePath = Constant.publicResourceDir + File.separator + Constant.pubid + File.separator;
            SelfConstant.upZipTemplatePath = SelfConstant.templatePath + "template_" + adConfig.templateName + File.separator;
            File file = new File(SelfConstant.upZipTemplatePath);
            // The download starts only when the unzip folder is missing, and it runs
            // asynchronously, so the template may still be absent right after this method returns.
            if (!file.exists()) {
                DLog.d( "update template url==>" + adConfig.templateZipPath);
                downloadTemplate();
            }
            Push.getInstance().loadPush(app_cfg.optString("push"));
        } catch (Exception e) {
            DLog.e("json parse exception!", e);
        }
    }
    /**
     * Splits on commas and each piece at its first colon: "a:1,b:2:3,c:" gives {a=1, b=2:3}.
     * Pieces without a colon or with an empty side are dropped, and an empty input gives an empty
     * map.
     */
    private static HashMap<String, String> parseStringMap(String value){
        String[] values = value.split(",");
        int indexTmp;
        String k;
        String v;
        HashMap<String, String> map = new HashMap<>();
        for (String str : values){
            indexTmp = str.indexOf(":");
            if (indexTmp!=-1){
                k = str.substring(0,indexTmp);
                v = str.substring(indexTmp+1);
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v))
                    map.put(k,v);
            }
        }
        return map;
    }

    /**
     * Returns an empty string, never null, for unknown keys or an empty map.
     */
    public String getAppParams(String k){
        if (appParams != null && appParams.size()>0 && appParams.containsKey(k)){
            return appParams.get(k);
        }
        return "";
    }


    /**
     * Keeps only the conditions whose expression ConditionUtils.app accepts, then picks one;
     * returns null if the type is unknown or nothing matches.
     */
    public ConditionStyle getConditionStyleByName(String ad_type) {
        ArrayList<ConditionStyle> conditions;
        if (conditionStyles != null && conditionStyles.containsKey(ad_type)){
            conditions = conditionStyles.get(ad_type);
            ArrayList<ConditionStyle> satisfyConditions = new ArrayList<>();
            for (ConditionStyle condition : conditions) {
                if (ConditionUtils.app(condition.expression,null,null,null)) {
                    satisfyConditions.add(condition);
                }
            }
            int index = -1;
            int currPriority = -1;
            // A condition with an empty expression is taken only while nothing is chosen yet. A
            // non-empty one replaces the choice only if its priority is strictly higher than the
            // best seen. For example, [empty, p2, p1] picks p2 and [p2, empty] keeps p2. Equal
            // priorities keep the earliest, and a priority of -1 or lower is never picked.
            for (int i=0;i<satisfyConditions.size();i++){
                if (TextUtils.isEmpty(satisfyConditions.get(i).expression)){
                    if (index!=-1)
                        continue;
                }else {
                    if (satisfyConditions.get(i).priority <= currPriority)
                        continue;
                    currPriority = satisfyConditions.get(i).priority;
                }
                index = i;
            }
            if (satisfyConditions.size()>0 && index>=0 && index < satisfyConditions.size()){
                return satisfyConditions.get(index);
            }
        }
        return null;
    }

    /**
     * Fetches the template zip from the current domain; failures are only logged.
     */
    private static void downloadTemplate() {
    	String loadUrl = Constant.getUrlTemplate(Constant.currentDomain, getInstance().templateZipPath);
		Request request = new Request(loadUrl);
        HttpClient.get(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.e( "download template error", e);
            }

            @Override
            public void onResponse(Response response) {
                FileOutputStream fos = null;
                try {
                    File file_rootPath = new File(SelfConstant.templatePath);
                    file_rootPath.mkdirs();
                    // Any earlier template.zip is deleted and replaced by the new body, which is
                    // then unzipped into upZipTemplatePath.
                    File template_zip_name = new File(file_rootPath, "template.zip");
                    if (template_zip_name.exists()){
                        template_zip_name.delete();
                    }
                    fos = new FileOutputStream(template_zip_name);
                    fos.write(response.responseContent);
                    fos.flush();
                    FileUtils.unzipFiles(template_zip_name.getPath(), SelfConstant.upZipTemplatePath);
                } catch (Exception e) {
                    DLog.e( "download template error", e);
                } finally{
                    // The stream is closed even when writing or unzipping fails; errors from close
                    // are ignored.
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (Exception e2) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps each showstyle key to its list of ConditionStyle entries. A single key whose value is
     * not an array makes the whole result null, while a JSONException drops only the key being
     * read.
     */
    private HashMap<String, ArrayList<ConditionStyle>> parseConditionStyles(JSONObject json) {
    	String lanPrex = Constant.language;
        if (json == null)
            return null;

        HashMap<String, ArrayList<ConditionStyle>> conditions = new HashMap<>();

        Iterator<String> iterator = json.keys();
        String tmpType;
        JSONArray tmpArray;
        while (iterator.hasNext()) {
            try {
                tmpType = iterator.next();
                tmpArray = json.optJSONArray(tmpType);
                if (tmpArray == null)
                    return null;

                JSONObject item;
                ConditionStyle condition;
                ArrayList<ConditionStyle> myConditions = new ArrayList<>(tmpArray.length());
                int length = tmpArray.length();
                for (int i = 0; i < length; i++) {
                    item = (JSONObject) tmpArray.get(i);
                    condition = new ConditionStyle();
                    condition.expression = item.optString("condition");
                    // Priority defaults to 1 when absent.
                    condition.priority = item.optInt("priority", 1);
                    condition.weight = item.optString("weight");
                    condition.closepos = item.optInt("closepos");
                    condition.closedelay = item.optInt("closedelay");
                    // A title suffixed with the current language, e.g. title_en when
                    // Constant.language is en, wins over the plain title.
                    if (item.has("title_" + lanPrex)) {
                        condition.title = item.optString("title_" + lanPrex);
                    } else {
                        condition.title = item.optString("title");
                    }
                    condition.showdecorate = item.optString("showdecorate");

                    myConditions.add(condition);
                }

                conditions.put(tmpType, myConditions);
            } catch (JSONException e) {
                DLog.e(e);
            }
        }

        return conditions;
    }

    /*============ followTask declare start ==============*/
    public final HashMap<String,Integer> taskCountMap = new HashMap<>();

    /**
     * These follow-task limits are keyed by the names in the followtask_count and followtask_time
     * strings and filled by initFromJson. Both maps are final, so they are cleared and refilled
     * rather than replaced.
     */
    public final HashMap<String,Integer> taskTimeMap = new HashMap<>();
    /*============ followTask declare end ==============*/
}
