/*
 * Wraps a "more apps" screen shown in AdActivity with view type 4. It is paired with a
 * MoreAdReceiver that gets the adapter's random id and the listener set when the receiver is
 * created. hasMore reports true only when the unzipped template folder exists and the "more" pool
 * is not empty. It returns false if either check throws.
 */
package com.ew.sdk.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.receiver.MoreAdReceiver;
import com.common.utils.DLog;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class MoreAdapter implements AdAdapter {

    private Context context;
    private AdAdapterListener listener;
    private final String uniqueId = UUID.randomUUID().toString();
    private MoreAdReceiver receiver = null;

    public static boolean hasMore() {
        try {
            File dir = new File(SelfConstant.upZipTemplatePath);
            if (!dir.exists()) {
                return false;
            }
            boolean has = false;
            List datas = DataAdapter.getSelfAdData("more");
            if(datas!=null && datas.size()>0){
                has = true;
            }
            return has;
        } catch (Exception e) {
            DLog.e("hasMore error", e);
        }
        return false;
    }

    public void loadMoreAd(Context context) {
        this.context = context;
        // The receiver is created once, with the listener set at that moment, but register is
        // called on every load.
        if (receiver == null) {
            receiver = new MoreAdReceiver(context, uniqueId, this, this.listener);
        }
        receiver.register();
        if(listener!=null){
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onDestroy() {
        if(receiver!=null){
            receiver.unregister();
            receiver=null;
        }
    }

    public void setAdAdapterListener(AdAdapterListener listener) {

        this.listener = listener;
    }

    /**
     * Needs loadMoreAd to have stored the context first. It starts the activity without checking
     * for data, and adds NEW_TASK when that context is not an Activity.
     */
    public void show() {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 4);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
