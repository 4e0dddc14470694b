/*
 * Exposes a top-level SyncService logger, compiled into a JVM class named SecondLogHolder.
 */
@file:JvmName("SecondLogHolder")

package com.jetbrains.rd.platform.codeWithMe.core.sync

import com.intellij.openapi.diagnostic.logger

val syncServiceLog = logger<SyncService>()
