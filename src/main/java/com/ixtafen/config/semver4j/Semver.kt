package com.ixtafen.config.semver4j

import com.vdurmont.semver4j.Semver as Semver4j

/**
 * A version as the condition filters compare it: semver4j's Semver, read loosely so that "1.10"
 * and "2" are versions too.
 */
class Semver(version: String) : Semver4j(version, SemverType.LOOSE)
