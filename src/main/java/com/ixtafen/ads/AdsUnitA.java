/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixtafen.ads;

public final class AdsUnitA {}
