package com.ixtafen.policy.status

/**
 * Process-wide status holder that AuthState keeps; nothing in the policy code reads it yet.
 */
class StatusTracker
