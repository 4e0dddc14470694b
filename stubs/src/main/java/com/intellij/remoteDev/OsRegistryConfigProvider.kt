// Stand-in for the IDE platform's reader of the operating system's policy registry under a key: there is no such
// registry here, so a value is read from the system properties "<key>.<name>" and else is its default.
package com.intellij.remoteDev

class OsRegistryConfigProvider(private val key: String) {
  fun `is`(name: String, defaultValue: Boolean): Boolean = System.getProperty("$key.$name")?.toBoolean() ?: defaultValue
}
