// Stand-in for the IDE platform's logging helper for results: the value, or null after logging the failure.
package com.intellij.openapi.diagnostic

fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()
