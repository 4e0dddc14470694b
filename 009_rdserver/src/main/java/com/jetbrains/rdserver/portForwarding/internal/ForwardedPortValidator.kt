/*
 * Decides whether a forwarded port may be added next to an existing list of ports, returning a
 * PortForwardingResult that describes the problem, or null when the port is acceptable.
 * validatePort picks a check by configuration kind: global and per-client direct ports get the
 * direct check, per-client reversed ports get the reverse check, and exposed ports get only the
 * range check. The direct and reverse checks test the range first, then look for a port already
 * forwarded on the same side, then look for a direct and reversed pair that would loop back. Any
 * other configuration kind throws.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {
  private val logger = logger<ForwardedPortValidator>()

  /**
   * Null means valid, and the first failing check wins, so a range error hides a duplicate and a
   * duplicate hides a cycle.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val configuration = port.configuration
    val result = when {
      configuration.isGlobalForwardedPort() ||
      configuration.isPerClientDirectForwardedPort() -> validateDirectPort(ports, port)
      configuration.isPerClientReversedForwardedPort() -> validateReversePort(ports, port)
      configuration.isExposedPort() -> validateExposedPort(port)
      else -> error("Unhandled port configuration type: ${configuration::class.simpleName}")
    }
    logger.debug { "Port validation result: $result" }
    return result
  }

  /**
   * Returns null when portNumber lies in PortForwardingConfiguration.validPortsRange; otherwise
   * returns a result carrying both the number and the range.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    return if (portNumber in validPortsRange) {
      null
    }
    else {
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // Throws IllegalArgumentException for any other kind; validatePort only sends matching kinds
    // here.
    require(forwardedPort.configuration.isGlobalForwardedPort() || forwardedPort.configuration.isPerClientDirectForwardedPort()) {
      "Unexpected port configuration type: ${forwardedPort.configuration.javaClass.simpleName}"
    }
    val portNumber = forwardedPort.targetPortNumber
    // Returns the range error from the whole function before the list is scanned.
    validatePortInRange(portNumber)?.let { return@validateDirectPort it }

    // Any backend port the filter finds for this number makes the new one a duplicate.
    val directPorts = with(ForwardedPortsFilter) { ports.filterBackendForwardedPorts(portNumber) }
    if (directPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }
    if (isBackendCyclicForwarding(ports, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    return null
  }

  /**
   * Mirrors validateDirectPort, using the frontend filter and the frontend cycle check.
   */
  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort()) {
      "Unexpected port configuration type: ${forwardedPort.configuration.javaClass.simpleName}"
    }
    val portNumber = forwardedPort.targetPortNumber
    validatePortInRange(portNumber)?.let { return@validateReversePort it }

    val directPorts = with(ForwardedPortsFilter) { ports.filterFrontendForwardedPorts(portNumber) }
    if (directPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }
    if (isFrontendCyclicForwarding(ports, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    return null
  }

  /**
   * Exposed ports skip the duplicate and cycle checks.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort()) {
      "Unexpected port configuration type: ${forwardedPort.configuration::class.simpleName}"
    }
    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean =
    isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)

  /**
   * Pairs direct ports whose target is portNumber with reversed ports whose counterpart is
   * portNumber; an empty list on either side returns false before any pairing.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directPorts.isEmpty()) return false
    val reversePorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reversePorts.isEmpty()) return false

    for (directPort in directPorts) {
      for (reversePort in reversePorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
          return true
        }
      }
    }

    return false
  }

  /**
   * Mirrors the backend check with the roles swapped: direct ports are matched on counterpart and
   * reversed ports on target.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directPorts.isEmpty()) return false
    val reversePorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reversePorts.isEmpty()) return false

    for (directPort in directPorts) {
      for (reversePort in reversePorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
          return true
        }
      }
    }

    return false
  }

  /**
   * Combined with the callers' filters, a match needs both ports to have target and counterpart
   * equal to portNumber. For example, with portNumber 8080, a direct port 8080→8080 and a reversed
   * port 8080→8080 form a cycle, while a direct port 8080→3000 does not.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean =
    directPort.targetPortNumber == reversePort.targetPortNumber &&
    directPort.counterpartPortNumber == reversePort.counterpartPortNumber
}
