package com.intellij.javascript.bun

/**
 * The debug adapter that Bun run and attach configurations are started with.
 */
object BunDebugAdapter
