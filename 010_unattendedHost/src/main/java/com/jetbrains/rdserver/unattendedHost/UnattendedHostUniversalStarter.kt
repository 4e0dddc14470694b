/*
 * Prepares the unattended host, then hands control to another application starter picked from the
 * command line. Arguments are cleaned the same way for premain, start and external command lines,
 * and the first cleaned argument chooses the delegate. In start, host setup runs first, then a
 * subclass hook, then the delegate: modern starters run their suspend start, older ones run main
 * on a context chosen by their required modality.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.PortSpec
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  /**
   * Subclass hook that gets the cleaned arguments before the delegate is chosen; it does nothing
   * by default.
   */
  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  // Drops the command name and removes the remote development arguments.
  private fun getCleanedArguments(args: List<String>): List<String> {
    return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
  }

  // The first remaining argument selects the starter; the IDE starter is the fallback.
  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    val starter = args.getOrNull(0)?.let { findStarter(it) }
    if (starter != null) {
      return starter
    }
    return IdeStarter()
  }

  /**
   * Always false here: it is final and its setter is private.
   */
  final override var isHeadless: Boolean = false
    private set

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Passed to host setup in start; subclasses may override it.
   */
  open val defaultPort: PortSpec = DefaultPorts.UNATTENDED_HOST

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val args = getCleanedArguments(args = args)
    return getDelegateStarter(args).premain(args)
  }

  override suspend fun start(args: List<String>) {
    // Gets the raw arguments minus only the command name, so the remote development arguments are
    // still present here.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val args = getCleanedArguments(args)

    beforeDelegatingInStart(args)

    val delegate = getDelegateStarter(args = args)
    if (delegate is ModernApplicationStarter) {
      return delegate.start(args)
    }

    // NOT_IN_EDT keeps the current context, ANY_MODALITY runs main on the EDT under any modality,
    // and any other value runs on the EDT with no modality element.
    val context = when (delegate.requiredModality) {
      ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
      ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
      else -> Dispatchers.EDT
    }
    return withContext(context) {
      delegate.main(args)
    }
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val args = getCleanedArguments(args = args)
    // Suspends on the processor's future until its result is ready.
    return CommandLineProcessor.processExternalCommandLine(args, currentDirectory).future.await()
  }
}
