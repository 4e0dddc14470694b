/*
 * Exposes a top-level ReplicaService logger, compiled into a JVM class named FirstLogHolder.
 */
@file:JvmName("FirstLogHolder")

package com.jetbrains.rd.platform.codeWithMe.core.sync

import com.intellij.openapi.diagnostic.logger

val replicaServiceLog = logger<ReplicaService>()
