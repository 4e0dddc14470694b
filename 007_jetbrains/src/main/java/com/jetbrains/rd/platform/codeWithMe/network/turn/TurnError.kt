/*
 * Declares a throwable carrying a nullable message and an optional cause.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

/**
 * Subclasses Error, so catch (e: Exception) handlers do not intercept it.
 */
class TurnError(message: String?, cause: Throwable? = null) : Error(message, cause)
