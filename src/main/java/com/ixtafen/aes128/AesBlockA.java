/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixtafen.aes128;

public final class AesBlockA {}
