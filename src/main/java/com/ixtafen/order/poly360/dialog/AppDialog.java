package com.ixtafen.order.poly360.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cyvanix.framework.listener.OnTJDialogListener;

/** Dialog of the game with a layout; taps on the views that onInitClick names go to onViewClick. */
public class AppDialog extends Dialog implements OnTJDialogListener {

    public AppDialog(@NonNull Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        // This loop runs in the constructor, so an onInitClick override runs before the subclass's
        // fields are set and must not rely on them.
        for (int id : onInitClick()) {
            findViewById(id).setOnClickListener(this::onViewClick);
        }
    }

    /** Ids of the views whose taps this dialog handles. */
    public int[] onInitClick() {
        return new int[0];
    }

    /** The view with this id, which the layout of this screen holds. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        // For an id not in the layout this still returns null, and the click wiring above then
        // throws.
        return super.findViewById(id);
    }
}
