package com.intellij.cwm.plugin.options

import com.jetbrains.rd.util.reactive.Property

/** The host's system settings: whether sessions may be started at all. */
class CodeWithMeSystemSettings {
  val isCodeWithMeEnabled: Property<Boolean> = Property(true)
}
