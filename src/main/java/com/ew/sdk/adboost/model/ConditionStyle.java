package com.ew.sdk.adboost.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A show style of an ad type, chosen by condition and priority: its template (weight, e.g. "b1",
 * "n1"), the close button's side and delay, a title and a decoration.
 */
public class ConditionStyle implements Serializable {
    private static final long serialVersionUID = 1L;
    public String expression;
    public int priority;
    public String weight;
    public int closepos;
    public int closedelay;
    public String title;
    public String showdecorate;

    /** The template of the style; weight may list several as "b1:3,b2:1", the first one counts. */
    public String getTemplateNumber() {
        // A null or empty weight gives "".
        if (TextUtils.isEmpty(weight)) {
            return "";
        }
        // E.g. "b1:3,b2:1" gives "b1", "n1" gives "n1", " b2 :1" gives "b2". A leading comma makes
        // the first part empty, so "" is returned.
        String first = weight.split(",")[0];
        int colon = first.indexOf(':');
        return (colon == -1 ? first : first.substring(0, colon)).trim();
    }
}
