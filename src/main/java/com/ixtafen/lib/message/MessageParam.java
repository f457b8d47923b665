/*
 * Groups string constants for message data keys into nested annotation types, one per subject; the
 * annotations serve only as namespaces, kept in class files but not at run time.
 */
package com.ixtafen.lib.message;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.TYPE_PARAMETER;
import static java.lang.annotation.ElementType.TYPE_USE;
import static java.lang.annotation.RetentionPolicy.CLASS;

/**
 * Holder of the data keys (and their known values) that messages carry, beside the names in
 * MessageName.
 */
@Target({TYPE_USE, TYPE_PARAMETER, METHOD})
@Retention(CLASS)
@Documented
public @interface MessageParam {

    // Key naming which SDK a message is about; its known values sit in Values.
    @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
    @Retention(CLASS)
    @Documented
    @interface Sdk {
        String SDK = "sdk";             //初始化的SDK

        @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
        @Retention(CLASS)
        @Documented
        @interface Values {
            String AD = "ad";           //广告SDK
        }
    }

    // Keys carried by ad messages; each constant is the literal data key, so changing a string
    // changes the key that senders and readers must agree on.
    @Target({TYPE_USE, TYPE_PARAMETER, METHOD})
    @Retention(CLASS)
    @Documented
    @interface Ad {
        String SCENE_ID = "scene_id";
        String AD_ID = "ad_id";
        String AD_TYPE = "ad_type";
        String HAS_AD = "has_ad";
        String AD_PROVIDER = "ad_provider";
        String AD_UNIT = "ad_unit";
        String AD_MEDIATION = "ad_mediation";
        String REVENUE = "revenue";
    }
}
