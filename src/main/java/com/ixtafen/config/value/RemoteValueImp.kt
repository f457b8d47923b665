/*
 * Holds a configuration value as a nullable string tagged with a ValueSource and parses it on
 * demand for each typed read. A default string replaces missing text at construction. After that,
 * STATIC values with no text yield the RemoteValue defaults, while other sources parse the trimmed
 * text and wrap parse failures in IllegalArgumentException. InnerRemoteValue.resetValue also
 * installs instances of this class as overrides.
 */
package com.ixtafen.config.value

import com.ixtafen.config.EwConfigSDK.ValueSource

class RemoteValueImp constructor(
    private var _source: ValueSource,
    valueStr: String?,
    defaultValue: String?
) : InnerRemoteValue() {
    /**
     * The default applies only when the given string is null or empty and the default is non-null,
     * e.g. ("", "5") stores "5" but ("", null) stores "".
     */
    private val valueStr: String? = if (valueStr.isNullOrEmpty() && defaultValue != null) {
        defaultValue
    } else {
        valueStr
    }

    /**
     * Whitespace is trimmed before parsing, so " 42 " reads as int 42.
     */
    private fun asTrimmedString(): String {
        return asString().trim()
    }

    override fun asBooleanImp(): Boolean {
        // Only STATIC values fall back to false when empty; other sources parse the text.
        if (_source == ValueSource.STATIC && (valueStr == null || valueStr.isEmpty())) {
            return DEFAULT_VALUE_FOR_BOOLEAN
        }
        return try {
            val trimmedBoolString = asTrimmedString()
            // parseBoolean does not throw: only case-insensitive "true" yields true, and any other
            // text, including empty, yields false.
            java.lang.Boolean.parseBoolean(trimmedBoolString)
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(
                String.format(
                    ILLEGAL_ARGUMENT_STRING_FORMAT,
                    asTrimmedString(),
                    "boolean"
                ),
                e
            )
        }
    }

    override fun asDoubleImp(): Double {
        if (_source == ValueSource.STATIC && (valueStr == null || valueStr.isEmpty())) {
            return DEFAULT_VALUE_FOR_DOUBLE
        }
        // For a non-STATIC source with empty text, parsing fails, e.g. "" raises
        // IllegalArgumentException "[Value: ] cannot be converted to a double."
        return try {
            val trimmedBoolString = asTrimmedString()
            trimmedBoolString.toDouble()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(
                String.format(
                    ILLEGAL_ARGUMENT_STRING_FORMAT,
                    asTrimmedString(),
                    "double"
                ), e
            )
        }
    }

    override fun asFloatImp(): Float {
        if (_source == ValueSource.STATIC && (valueStr == null || valueStr.isEmpty())) {
            return DEFAULT_VALUE_FOR_FLOAT
        }
        return try {
            val trimmedBoolString =
                asTrimmedString()
            trimmedBoolString.toFloat()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(
                String.format(
                    ILLEGAL_ARGUMENT_STRING_FORMAT,
                    asTrimmedString(),
                    "float"
                ), e
            )
        }
    }

    override fun asIntImp(): Int {
        if (_source == ValueSource.STATIC && (valueStr == null || valueStr.isEmpty())) {
            return DEFAULT_VALUE_FOR_INT
        }
        return try {
            val trimmedBoolString =
                asTrimmedString()
            // toInt rejects decimals and values outside Int range, e.g. both "1.5" and
            // "2147483648" throw.
            trimmedBoolString.toInt()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(
                String.format(
                    ILLEGAL_ARGUMENT_STRING_FORMAT,
                    asTrimmedString(),
                    "int"
                ), e
            )
        }
    }

    override fun asLongImp(): Long {
        if (_source == ValueSource.STATIC && (valueStr == null || valueStr.isEmpty())) {
            return DEFAULT_VALUE_FOR_LONG
        }
        return try {
            val trimmedBoolString =
                asTrimmedString()
            trimmedBoolString.toLong()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(
                String.format(
                    ILLEGAL_ARGUMENT_STRING_FORMAT,
                    asTrimmedString(),
                    "long"
                ), e
            )
        }
    }

    override fun asStringImp(): String {
        if (_source == ValueSource.STATIC && (valueStr == null || valueStr.isEmpty())) {
            return DEFAULT_VALUE_FOR_STRING
        }
        // Null is reached here only for non-STATIC sources, which read as empty.
        return valueStr ?: DEFAULT_VALUE_FOR_STRING
    }

    override fun getSourceImp(): ValueSource {
        return _source
    }

    /**
     * Changing the source also changes whether empty text falls back to the defaults.
     */
    fun resetSource(source: ValueSource) {
        _source = source
    }

    override fun toString(): String {
        return asString()
    }

    /**
     * Builds a value with no default, so null or empty text is kept as given.
     */
    constructor(source: ValueSource, valueStr: String?) : this(source, valueStr, null)

    companion object {
        private const val ILLEGAL_ARGUMENT_STRING_FORMAT =
            "[Value: %s] cannot be converted to a %s."
    }
}
