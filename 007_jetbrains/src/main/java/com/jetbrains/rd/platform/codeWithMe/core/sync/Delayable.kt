/*
 * Declares a mutable Long delay property that implementing types must provide.
 */
package com.jetbrains.rd.platform.codeWithMe.core.sync

interface Delayable {
    var delay : Long
  }
