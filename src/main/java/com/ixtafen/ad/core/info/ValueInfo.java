/*
 * Holds one configured value along with its default, descriptive text and A/B test fields.
 */
package com.ixtafen.ad.core.info;

import androidx.annotation.Nullable;

public class ValueInfo {

    public Object value;
    public Object defaultValue;
    public String remark;
    public String exp;
    public String valueType;
    public String valueTitle;
    public String variant;
    public String abTestName;
    public boolean isABTest = false;

    /**
     * Returns value as a string and falls back to defaultValue when value is null. Returns null
     * when both are null; for example, an Integer 5 becomes "5".
     */
    @Nullable
    public String getString() {
        if (value == null) {
            if (defaultValue != null) {
                return String.valueOf(defaultValue);
            }
            return null;
        }
        return String.valueOf(value);
    }

}
