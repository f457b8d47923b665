/*
 * Groups the string names of configuration sources; the annotation is kept in class files but not
 * at runtime, and it may mark type uses, type parameters and methods.
 */
package com.ixtafen.lib.core.info;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER, ElementType.METHOD})
public @interface ConfigMode {

  String FIREBASE = "firebase";
  String UMENG = "umeng";
  String QIXUN = "qixun";
  String HUAWEI = "huawei";
  String FOREACH = "foreach";
}
