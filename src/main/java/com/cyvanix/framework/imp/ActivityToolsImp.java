/*
 * Declares the contract a framework screen implements for starting other activities, with or
 * without a request code or finishing itself, for reading strings and colours by resource id, and
 * for changing status-bar, full-screen and virtual-key modes; it holds no code, so all behaviour
 * lies with each implementer.
 */
package com.cyvanix.framework.imp;

import android.app.Activity;
import android.content.Intent;

/** Activity helpers that a screen of the framework offers (see utils.ActivityTools). */
public interface ActivityToolsImp {
    void startActivity(Class<? extends Activity> cls);

    void startActivityForResult(Class<? extends Activity> cls, int requestCode);

    void startActivityAndFinish(Class<? extends Activity> cls);

    void startActivity(Class<? extends Activity> cls, String[] keys, Object... data);

    void startActivityForResult(Class<? extends Activity> cls, int requestCode, String[] keys, Object... data);

    void startActivityAndFinish(Class<? extends Activity> cls, String[] keys, Object... data);

    void startActivityAndFinish(Intent it);

    String getStringById(int id);

    int getColorById(int id);

    int getBarHeight();

    void finish(int resultCode);

    void immersiveStatusBar();

    void fullScreen();

    void hideVirtualKey();
}
