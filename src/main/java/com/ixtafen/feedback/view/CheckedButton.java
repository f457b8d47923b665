/*
 * Adds a checked state to an AppCompat button. setChecked adds or removes state_checked in the
 * drawable state, so a state-list background can react to it. It also turns the text white while
 * checked and brings back the colours saved at construction when unchecked.
 */
package com.ixtafen.feedback.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class CheckedButton extends AppCompatButton {

    private static final int[] CHECKED_STATE = new int[]{
            android.R.attr.state_checked
    };

    private boolean checked = false;
    private ColorStateList textColor;

    /**
     * This constructor also reads the current text colours, so unchecking a button built this way
     * restores them.
     */
    public CheckedButton(@NonNull Context context) {
        super(context);
        textColor = getTextColors();
    }

    public CheckedButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textColor = getTextColors();
    }

    public CheckedButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColor = getTextColors();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // Returning on an unchanged value avoids a needless drawable refresh and text colour
        // reset.
        if (checked == this.checked) return;
        this.checked = checked;
        // Rebuilds the drawable state through onCreateDrawableState, which reads the checked field
        // set just above.
        refreshDrawableState();
        if (checked) {
            setTextColor(Color.WHITE);
        } else {
            // Restores the colour list read in the constructor, so any text colour set after
            // construction is lost once the button is unchecked.
            setTextColor(textColor);
        }
    }
}
