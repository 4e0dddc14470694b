// Stand-in for the IDE platform's promise: a result that is there now or later; a resolved one holds its value.
package org.jetbrains.concurrency

interface Promise<T>

private class ResolvedPromise<T>(val value: T?) : Promise<T>

fun <T> resolvedPromise(): Promise<T> = ResolvedPromise(null)
