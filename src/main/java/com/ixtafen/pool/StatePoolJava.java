/*
 * Gives Java callers static entry points into StatePool and SpfHelper. Every method forwards its
 * arguments and returns the callee's result unchanged, with no state of its own. Some calls go
 * through StatePool.INSTANCE and others through StatePool's static members. The one-argument typed
 * getters supply fixed defaults, and getSpfValue reorders its arguments to match
 * SpfHelper.getValue.
 */
package com.ixtafen.pool;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.ixtafen.pool.expand.SpfHelper;
import com.ixtafen.pool.handler.ValueHandler;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class StatePoolJava {

	/**
	 * Annotated as nullable. Use the two-argument overload when a non-null result is needed, since
	 * it is annotated not-null.
	 */
	@Nullable
	public static Object get(String key){
		return StatePool.INSTANCE.get(key);
	}

	@NotNull
	public static Object get(String key, @NotNull Object defaultValue){
		return StatePool.INSTANCE.get(key, defaultValue);
	}


	public static void set(String key, Object value){
		StatePool.INSTANCE.set(key, value);
	}

	public static void set(String key, Object value, int version){
		StatePool.INSTANCE.set(key, value, version);
	}

	public static void update(String key, Object value){
		StatePool.INSTANCE.update(key, value);
	}

	/**
	 * Fixes includeSpare to false, so getValue(key) behaves exactly like getValue(key, false).
	 */
	public static StateValue<String, Object> getValue(String key){
		return StatePool.INSTANCE.getValue(key, false);
	}

	public static StateValue<String, Object> getValue(String key, boolean includeSpare){
		return StatePool.INSTANCE.getValue(key, includeSpare);
	}

	public static void bindValueHandlerCreator(Function1<String, ValueHandler<String, Object>> creator){
		StatePool.INSTANCE.bindValueHandlerCreator(creator);
	}

	public static void bindValueHandler(String key, ValueHandler<String, Object> handler){
		StatePool.INSTANCE.bindValueHandler(key, handler);
	}

	/**
	 * Unlike get and set, this goes through a static member of StatePool rather than INSTANCE.
	 */
	public static StateValue<String, Object> getMeta(String key){
		return StatePool.getMeta(key);
	}

	public static StateValue<String, Object> remove(String key){
		return StatePool.INSTANCE.remove(key);
	}

	/**
	 * Annotated as nullable, while the overload below with a default is annotated not-null.
	 */
	@Nullable
	public static String getString(String key){
		return StatePool.getString(key);
	}

	@NotNull
	public static String getString(String key, String defaultValue){
		return StatePool.getString(key, defaultValue);
	}

	/**
	 * The one-argument typed getters supply these defaults: 0.0f for float, 0.0D for double, 0 for
	 * int, 0L for long and false for boolean. Each then forwards to the two-argument StatePool
	 * form.
	 */
	public static float getFloat(String key){
		return StatePool.getFloat(key, 0.0f);
	}

	public static float getFloat(String key, float defaultValue){
		return StatePool.getFloat(key, defaultValue);
	}

	public static double getDouble(String key){
		return StatePool.getDouble(key, 0.0D);
	}

	public static double getDouble(String key, double defaultValue){
		return StatePool.getDouble(key, defaultValue);
	}

	public static int getInt(String key){
		return StatePool.getInt(key, 0);
	}

	public static int getInt(String key, int defaultValue){
		return StatePool.getInt(key, defaultValue);
	}

	public static long getLong(String key){
		return StatePool.getLong(key, 0L);
	}

	public static long getLong(String key, long defaultValue){
		return StatePool.getLong(key, defaultValue);
	}

	public static boolean getBoolean(String key){
		return StatePool.getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defaultValue){
		return StatePool.getBoolean(key, defaultValue);
	}

	/**
	 * Each add method hands StatePool the amount to add along with a default, and returns whatever
	 * StatePool returns.
	 */
	public static float addFloat(String key, float value, float defaultValue){
		return StatePool.addFloat(key, value, defaultValue);
	}

	public static double addDouble(String key, double value, double defaultValue){
		return StatePool.addDouble(key, value, defaultValue);
	}

	public static int addInt(String key, int value, int defaultValue){
		return StatePool.addInt(key, value, defaultValue);
	}

	public static long addLong(String key, long value, long defaultValue){
		return StatePool.addLong(key, value, defaultValue);
	}

	public static StateValue<String, Object> getSystemProp(String key) {
		return StatePool.getSystemProp(key);
	}

	public static void bindApplication(Application app){
		StatePool.bindApplication(app);
	}

	/**
	 * Reaches SpfHelper directly rather than StatePool.
	 */
	public static SharedPreferences getSpf(String spfName) {
		return SpfHelper.getSpf(spfName);
	}

	/**
	 * Passes null as the default. SpfHelper.getValue takes key, default, spfName, so spfName is
	 * moved to the last argument.
	 */
	public static StateValue<String, Object> getSpfValue(String key, String spfName){
		return SpfHelper.getValue(key, null, spfName);
	}

	/**
	 * Here defaultValue comes last, but SpfHelper.getValue expects it second, so the two are
	 * swapped when forwarded.
	 */
	public static StateValue<String, Object> getSpfValue(String key, String spfName, Object defaultValue){
		return SpfHelper.getValue(key, defaultValue, spfName);
	}



}
