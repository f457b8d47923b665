/*
 * Base fragment that offers activity helpers and message sending to subclasses. Each helper passes
 * the host activity captured in onCreate to the static ActivityTools method of the same name, so a
 * helper called before onCreate passes null. Messages sent through sendMessage go to the shared
 * BaseHandler, whose callback hands each one back to onHandleMessage with its what and obj
 * unpacked. Subclasses override onHandleMessage and onClick, both empty here.
 */
package com.cyvanix.framework.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvanix.framework.imp.ActivityToolsImp;
import com.cyvanix.framework.imp.HandlerToolsImp;
import com.cyvanix.framework.utils.ActivityTools;
import com.cyvanix.framework.utils.BaseHandler;

public class BaseFragment extends Fragment implements View.OnClickListener,ActivityToolsImp,HandlerToolsImp{
    /**
     * context and activity hold the same host instance, and both are set together in onCreate.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Built when the field is initialized, so it exists before onCreate; its callback is an inner
     * class that reaches this fragment through BaseFragment.this.
     */
    protected BaseHandler handler = new BaseHandler(new HandlerCallback());
    private class HandlerCallback implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            BaseFragment.this.onHandleMessage(msg,msg.what,msg.obj);
            // Under the Handler.Callback contract, returning false leaves the message not fully
            // handled, so the handler's own handleMessage may still run.
            return false;
        }
    }
    /**
     * Empty hook; subclasses override it to react to messages, with msg.what and msg.obj passed as
     * what and obj.
     */
    @Override
    public void onHandleMessage(Message msg, int what, Object obj) {

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void startActivity(Class<? extends Activity> cls) {
        ActivityTools.startActivity(activity,cls);
    }
    @Override
    public void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
        ActivityTools.startActivityForResult(activity,cls,requestCode);
    }
    @Override
    public void startActivityAndFinish(Class<? extends Activity> cls) {
        ActivityTools.startActivityAndFinish(activity,cls);
    }

    @Override
    public void startActivity(Class<? extends Activity> cls, String[] keys, Object... data) {
        ActivityTools.startActivity(activity,cls,keys,data);
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> cls, int requestCode, String[] keys, Object... data) {
        ActivityTools.startActivityForResult(activity,cls,requestCode,keys,data);
    }

    @Override
    public void startActivityAndFinish(Class<? extends Activity> cls, String[] keys, Object... data) {
        ActivityTools.startActivityAndFinish(activity,cls,keys,data);
    }

    @Override
    public void startActivityAndFinish(Intent it) {
        ActivityTools.startActivityAndFinish(activity,it);
    }

    @Override
    public String getStringById(int id) {
        return ActivityTools.getStringById(activity,id);
    }

    @Override
    public int getColorById(int id) {
        return ActivityTools.getColorById(activity,id);
    }

    @Override
    public int getBarHeight() {
        return ActivityTools.getBarHeight(activity);
    }

    @Override
    public void finish(int resultCode) {
        ActivityTools.finish(activity,resultCode);
    }

    @Override
    public void immersiveStatusBar() {
        ActivityTools.immersiveStatusBar(activity);
    }

    @Override
    public void fullScreen() {
        ActivityTools.fullScreen(activity);
    }

    @Override
    public void hideVirtualKey() {
        ActivityTools.hideVirtualKey(activity);
    }
    /**
     * All three overloads delegate to the handler, so these messages arrive in onHandleMessage.
     */
    @Override
    public void sendMessage(int what, Object obj, int arg1) {
        handler.sendMessage(what,obj,arg1);
    }

    @Override
    public void sendMessage(int what, Object obj) {
        handler.sendMessage(what, obj);
    }

    @Override
    public void sendMessage(int what) {
        handler.sendMessage(what);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity() returns the host this fragment is attached to, and both fields take that
        // one instance.
        context = getActivity();
        activity = getActivity();
        super.onCreate(savedInstanceState);
    }
}
