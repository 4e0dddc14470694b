package com.jetbrains.rd.platform.codeWithMe.i

/**
 * A connection's settings: the password its wire opens with (null: the session URL is the password), whether the host
 * runs unattended, and whether the host offers its extra feature.
 */
data class b(val password: String?, val isUnattended: Boolean, val hostFeatureEnabled: Boolean = false) {
  fun i(): Boolean = isUnattended
}
