package com.ew.sdk.nads.service;

/**
 * Declares no members, so it holds no state and no behavior.
 */
class AdCacheManager$1 {
}
