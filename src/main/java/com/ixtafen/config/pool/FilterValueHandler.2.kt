package com.ixtafen.config.pool

import com.ixtafen.config.semver4j.Semver

/**
 * Numbers compare by value across Int, Long, Float and Double; anything else that is unequal falls
 * back to a semantic-version comparison of both string forms, and any result that is not greater
 * is -1.
 */
private fun Any.compareTo(other: Any): Int {
    return when {
        this is Number && other is Number -> compareTo(this, other)
        this == other -> 0
        Semver(this.toString()).isGreaterThan(other.toString()) -> 1
        else -> -1
    }
}

/**
 * Numeric equality ignores boxed type, so 1 (Int) eq 1L (Long) is true while plain == would be
 * false.
 */
internal fun Any?.eq(other: Any?): Boolean {
    return if (this is Number && other is Number) compareTo(this, other) == 0
    else this == other
}

/**
 * Non-integral numbers truncate, so 2.9 gives 2; strings that do not parse and other types give
 * null.
 */
internal fun Any?.toInt(): Int? {
    return when (this) {
        is Int -> this
        is Number -> toInt()
        is String -> toIntOrNull()
        else -> null
    }
}

internal fun Any?.toLong(): Long? {
    return when (this) {
        is Long -> this
        is Number -> toLong()
        is String -> toLongOrNull()
        else -> null
    }
}

/**
 * Number types outside Long, Int, Float and Double always compare as -1, even against themselves,
 * so eq reports them unequal.
 */
private fun compareTo(self: Number, other: Number): Int = self.run {
    when (this) {
        is Long -> when (other) {
            is Long -> compareTo(other)
            is Int -> compareTo(other)
            is Float -> compareTo(other)
            is Double -> compareTo(other)
            else -> -1
        }
        is Int -> when (other) {
            is Long -> compareTo(other)
            is Int -> compareTo(other)
            is Float -> compareTo(other)
            is Double -> compareTo(other)
            else -> -1
        }
        is Float -> when (other) {
            is Long -> compareTo(other)
            is Int -> compareTo(other)
            is Float -> compareTo(other)
            is Double -> compareTo(other)
            else -> -1
        }
        is Double -> when (other) {
            is Long -> compareTo(other)
            is Int -> compareTo(other)
            is Float -> compareTo(other)
            is Double -> compareTo(other)
            else -> -1
        }
        else -> -1
    }
}
