/*
 * Selects forwarded ports from a list by their kind and by port number. A port counts as direct
 * when its configuration is global or per-client direct, and as reversed only when it is
 * per-client reversed. The public entry points take a PortDirectionType and pass it through an
 * exhaustive when to private helpers. Each helper scans the receiver once and copies the matches
 * into a new list in input order. Nothing is cached or shared between calls, so the functions can
 * be called in any order.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/**
 * Holds only extension functions on List<ForwardedPort>. Callers need this object in scope, for
 * example through a with block or a member import, before they can call them.
 */
internal object ForwardedPortsFilter {

  /**
   * The when has no else branch. If PortDirectionType gains a value, this function will not
   * compile until that value gets its own branch here.
   */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> =
    when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }


  /**
   * Global ports are grouped with the direct ones, so they never show up in the reversed result.
   * For example, [global 8080, reversed 3000] gives [8080] here and [3000] from the reversed
   * filter.
   */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    val filteredPorts = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (port.configuration.isGlobalForwardedPort() || port.configuration.isPerClientDirectForwardedPort()) {
        filteredPorts.add(port)
      }
    }
    // The result is a new list even when nothing matches, so an empty receiver gives an empty list
    // and never null.
    return filteredPorts
  }


  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    val filteredPorts = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (port.configuration.isPerClientReversedForwardedPort()) {
        filteredPorts.add(port)
      }
    }
    return filteredPorts
  }


  /**
   * Only ports whose targetPortNumber equals the argument are kept, and the direction decides
   * which configuration kinds qualify.
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType,
                                                                 targetPortNumber: Int): List<ForwardedPort> =
    when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }


  /**
   * Same dispatch as the target variant, but it compares counterpartPortNumber instead.
   */
  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType,
                                                                      counterpartPortNumber: Int): List<ForwardedPort> =
    when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }


  // Direct ports matched by target port plus reversed ports matched by counterpart port
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int) =
    filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)


  // Direct ports matched by counterpart port plus reversed ports matched by target port
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int) =
    filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)


  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val filteredPorts = mutableListOf<ForwardedPort>()
    for (port in this) {
      // Both clauses run the same equality test, so this amounts to (global or per-client direct)
      // and a matching target number. Duplicate entries in the receiver stay as duplicates.
      if ((port.configuration.isGlobalForwardedPort() && port.targetPortNumber == targetPortNumber) ||
          (port.configuration.isPerClientDirectForwardedPort() && port.targetPortNumber == targetPortNumber)) {
        filteredPorts.add(port)
      }
    }
    return filteredPorts
  }


  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val filteredPorts = mutableListOf<ForwardedPort>()
    for (port in this) {
      // Same rule as the target-number helper above, applied to counterpartPortNumber.
      if ((port.configuration.isGlobalForwardedPort() && port.counterpartPortNumber == counterpartPortNumber) ||
          (port.configuration.isPerClientDirectForwardedPort() && port.counterpartPortNumber == counterpartPortNumber)) {
        filteredPorts.add(port)
      }
    }
    return filteredPorts
  }


  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val filteredPorts = mutableListOf<ForwardedPort>()
    for (port in this) {
      // A port that is reversed but has a different target number is dropped, and so is a global
      // port with the same number.
      if (port.configuration.isPerClientReversedForwardedPort() && port.targetPortNumber == targetPortNumber) {
        filteredPorts.add(port)
      }
    }
    return filteredPorts
  }


  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val filteredPorts = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (port.configuration.isPerClientReversedForwardedPort() && port.counterpartPortNumber == counterpartPortNumber) {
        filteredPorts.add(port)
      }
    }
    return filteredPorts
  }

  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)
}
