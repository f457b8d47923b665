/*
 * Holds one configured value with its default and A/B test details.
 */
package com.ixtafen.service.core.info;

import androidx.annotation.Nullable;

public class ValueInfo {
    public boolean isABTest = false;

    public Object value;
    public Object defaultValue;
    public String abTestName;
    public String variant;
    public String valueType;
    public String valueTitle;
    public String exp;
    public String remark;
    public String name;

    /**
     * Prefers value, then defaultValue, as text via String.valueOf; null only when both are null.
     */
    @Nullable
    public String getString() {
        if (value != null) {
            return String.valueOf(value);
        }
        if (defaultValue != null) {
            return String.valueOf(defaultValue);
        }
        return null;
    }
}
