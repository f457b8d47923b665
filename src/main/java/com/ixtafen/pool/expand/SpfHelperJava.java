/*
 * Static Java entry points into SpfHelper, grouped into overload families for getValue, set, get,
 * bindSpfValue and the typed getters. In each family, one overload takes an explicit spfName. The
 * shorter overloads read SpfHelper.INSTANCE.getDefaultSpfName() at call time and pass it on. A
 * setDefaultSpfName call therefore changes which preferences every later short overload reaches,
 * since nothing here caches the name.
 */
package com.ixtafen.pool.expand;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.pool.StateValue;
import com.ixtafen.pool.handler.SpfValueHandler;

public class SpfHelperJava {

	/**
	 * Forwards to SpfHelper's setDefaultName. Only calls made after it see the new name.
	 */
	public static void setDefaultSpfName(String name){
		SpfHelper.INSTANCE.setDefaultName(name);
	}

	public static String getDefaultSpfName(){
		return SpfHelper.INSTANCE.getDefaultSpfName();
	}

	@Nullable
	public static SharedPreferences getSpf(String spfName) {
		return SpfHelper.getSpf(spfName);
	}

	/**
	 * Resolves the current default name, then forwards. Annotated as nullable, like the named
	 * form.
	 */
	@Nullable
	public static SharedPreferences getSpf() {
		return SpfHelper.getSpf(SpfHelper.INSTANCE.getDefaultSpfName());
	}

	@NonNull
	public static StateValue<String, Object> getValue(String key, Object defaultValue, String spfName){
		return SpfHelper.getValue(key, defaultValue, spfName);
	}

	@NonNull
	public static StateValue<String, Object> getValue(String key, Object defaultValue){
		return SpfHelper.getValue(key, defaultValue, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	/**
	 * Passes null as the default value along with the current default name.
	 */
	@NonNull
	public static StateValue<String, Object> getValue(String key){
		return SpfHelper.getValue(key, null, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static void set(String key, Object value, String spfName){
		SpfHelper.set(key, value, spfName);
	}

	public static void set(String key, Object value){
		SpfHelper.set(key, value, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	/**
	 * Forwards to the two-argument SpfHelper.get(key, spfName), not to the three-argument form
	 * with a null default. Its result therefore comes from a different SpfHelper overload than
	 * get(key, defaultValue).
	 */
	@Nullable
	public static Object get(String key){
		return SpfHelper.get(key, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static Object get(String key, Object defaultValue, String spfName){
		return SpfHelper.get(key, defaultValue, spfName);
	}

	public static Object get(String key, Object defaultValue){
		return SpfHelper.get(key, defaultValue, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static void bindSpfValue(String key, SpfValueHandler handler, String spfName){
		SpfHelper.bindSpfValue(key, handler, spfName);
	}

	/**
	 * The default name is read once, here, and passed to SpfHelper as a plain string.
	 */
	public static void bindSpfValue(String key, SpfValueHandler handler){
		SpfHelper.bindSpfValue(key, handler, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static String getString(String key, String defaultValue, String spfName){
		return SpfHelper.getString(key, defaultValue, spfName);
	}

	public static String getString(String key, String defaultValue){
		return SpfHelper.getString(key, defaultValue, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	/**
	 * Forwards to the two-argument SpfHelper.getString(key, spfName) rather than passing a null
	 * default. It is annotated as nullable.
	 */
	@Nullable
	public static String getString(String key){
		return SpfHelper.getString(key, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static float getFloat(String key, float defaultValue, String spfName){
		return SpfHelper.getFloat(key, defaultValue, spfName);
	}

	public static float getFloat(String key, float defaultValue){
		return SpfHelper.getFloat(key, defaultValue, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	/**
	 * Defaults to 0.0f. The one-argument int, long and boolean getters below use 0, 0L and false
	 * in the same way.
	 */
	public static float getFloat(String key){
		return SpfHelper.getFloat(key, 0.0f, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static int getInt(String key, int defaultValue, String spfName){
		return SpfHelper.getInt(key, defaultValue, spfName);
	}

	public static int getInt(String key, int defaultValue){
		return SpfHelper.getInt(key, defaultValue, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static int getInt(String key){
		return SpfHelper.getInt(key, 0, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static long getLong(String key, long defaultValue, String spfName){
		return SpfHelper.getLong(key, defaultValue, spfName);
	}

	public static long getLong(String key, long defaultValue){
		return SpfHelper.getLong(key, defaultValue, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static long getLong(String key){
		return SpfHelper.getLong(key, 0L, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static boolean getBoolean(String key, boolean defaultValue, String spfName){
		return SpfHelper.getBoolean(key, defaultValue, spfName);
	}

	public static boolean getBoolean(String key, boolean defaultValue){
		return SpfHelper.getBoolean(key, defaultValue, SpfHelper.INSTANCE.getDefaultSpfName());
	}

	public static boolean getBoolean(String key){
		return SpfHelper.getBoolean(key, false, SpfHelper.INSTANCE.getDefaultSpfName());
	}
}
