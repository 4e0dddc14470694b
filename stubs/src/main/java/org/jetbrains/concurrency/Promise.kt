// Stand-in for the IDE platform's promise: a result that is there now or later; a resolved one holds its value. A handler
// added runs when the result is there (at once where it is).
package org.jetbrains.concurrency

interface Promise<T> {
  fun onSuccess(handler: java.util.function.Consumer<in T>): Promise<T> =
    throw UnsupportedOperationException("${javaClass.name} hands on no result")
}

private class ResolvedPromise<T>(val value: T?) : Promise<T> {
  @Suppress("UNCHECKED_CAST")
  override fun onSuccess(handler: java.util.function.Consumer<in T>): Promise<T> = also { handler.accept(value as T) }
}

fun <T> resolvedPromise(): Promise<T> = ResolvedPromise(null)
