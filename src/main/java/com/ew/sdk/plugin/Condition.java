package com.ew.sdk.plugin;

import java.io.Serializable;

/** A server "ctrl" condition: an expression for ConditionUtils and its priority. */
public class Condition implements Serializable {
	public String expression;
	public int priority;
	/**
	 * Kept as text, unlike priority.
	 */
	public String weight;
}
