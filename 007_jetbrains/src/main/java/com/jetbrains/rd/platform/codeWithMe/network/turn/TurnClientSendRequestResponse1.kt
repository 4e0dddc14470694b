/*
 * Lets a coroutine suspend until the ice4j response message future completes.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await
import org.ice4j.message.Message

internal class TurnClientSendRequestResponse1(private val responseFuture: CompletableFuture<Message>) {
  
  suspend operator fun invoke(): Message {
    // Suspends without blocking a thread and rethrows the future's exception if it completes
    // exceptionally.
    return responseFuture.await()
  }
}
