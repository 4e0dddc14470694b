/*
 * Serves SSH agent requests that come from a remote session over the client protocol. When an app
 * session starts, it registers identity-listing and signing handlers on a background scheduler and
 * mirrors the forwarding-enabled setting into the model, updating it on every settings change.
 * Each request goes through configureConnectionWithUserNotification: it checks the setting, then
 * uses saved explicit parameters if they are valid, and otherwise blocks on a confirmation dialog.
 * It then builds a connection either to the local agent or to an isolated agent holding one key.
 * Failures are logged and shown as notifications, and the request gets an empty or failure result
 * instead of an exception.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.participants.ParticipantRegistry
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * Listens for client session events; the coroutine scope is handed to every auth dialog this
 * endpoint shows.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Built on first access, which only happens for SpecifiedKey forwarding, and then shared by all
   * later requests in every session; the lazy delegate's default mode synchronizes that first
   * creation.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val passwordProvider = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(passwordProvider) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * Runs once per app session; the scheduler and the settings subscription are both bound to the
   * session lifetime, so they stop when it terminates.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val scheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel
    initCallbacks(sshAgentProxyModel, scheduler)

    val settings = SshAgentForwardingSettings.getInstance()
    // Pushes the current value up front, because the listener below only fires on later changes.
    sshAgentProxyModel.enabled.set(settings.forwardingEnabled)
    // The nested disposable is disposed when the lifetime ends, which disconnects this message bus
    // subscription.
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
        override fun settingsChanged() {
          sshAgentProxyModel.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)
        }
      })
  }

  /**
   * Both handlers share one shape: resolve a connection, answer with a neutral result when it is
   * null, and turn any throwable into a warning notification plus the same neutral result, so
   * every remote call completes with a value.
   */
  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, scheduler: IScheduler) {
    // The handler may block in invokeAndWait while the dialog is open, so it runs on the scheduler
    // passed in rather than on the thread that delivered the request.
    sshAgentProxyModel.requestIdentities.set(null, scheduler) { lifetime, req ->
      val stringKey = 108371887635256L.toInt()
      logger.trace { decrypt(-1272820770 - 13537, -1272820770 - -2160, stringKey) }

      val connection = configureConnectionWithUserNotification(decrypt(-1272820770 - 13536, 1272820770 + 16854, stringKey),
                                                               req.requesterProcess)

      // Null covers forwarding turned off, a cancelled dialog, and a connection that could not be
      // created; an empty list reports no identities.
      if (connection == null) {
        return@set RdTask.fromResult(listOf())
      }

      try {
        val result = connection.requestIdentities(req)
        RdTask.fromResult(result)
      }
      catch (e: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decrypt(-1272820770 - 13535, -1272820770 - -403, stringKey),
                                                   e.message ?: decrypt(-1272820770 - 13548, -1272820770 - 18281, stringKey)),
               NotificationType.WARNING)
        logger.warn(decrypt(-1272820770 - 13598, 1272820770 + 7678, stringKey), e)
        RdTask.fromResult(listOf())
      }
    }

    // Mirrors the identity handler, but answers with FailureSignRequestResult instead of an empty
    // list.
    sshAgentProxyModel.signRequest.set(null, scheduler) { lifetime, arg ->
      val stringKey = 84761883497272L.toInt()
      // The argument is appended inside the lambda, so it is only rendered to text when trace
      // logging is on.
      logger.trace { decrypt(-703845900 + -(-21711 and 0xffff), 703845900 + (-7537 and 0xffff), stringKey) + arg }
      val connection = configureConnectionWithUserNotification(
        decrypt(-703845900 + -(-21712 and 0xffff), 703845900 + (-21275 and 0xffff), stringKey), arg.requesterProcess)

      if (connection == null) {
        return@set RdTask.fromResult(FailureSignRequestResult())
      }

      try {
        val signature = connection.sign(arg)
        logger.trace { decrypt(-703845900 + -(-21713 and 0xffff), -703845900 + -(-18198 and 0xffff), stringKey) }
        RdTask.fromResult(signature)
      }
      catch (e: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decrypt(-703845900 + -(-21714 and 0xffff), 703976970 - (-6780 and 0xffff), stringKey),
                                                   e.message ?: decrypt(-703845900 + -(-21758 and 0xffff),
                                                                        -703845900 + -(-17025 and 0xffff), stringKey)),
               NotificationType.WARNING)
        logger.warn(decrypt(-703845900 + -(-21715 and 0xffff), 703845900 + (-3574 and 0xffff), stringKey), e)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * The factory's result is a pair: its first part backs the AgentProxy and its second is only
   * logged. When the factory yields null, the user gets an information notification and the caller
   * receives null.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val stringKey = 39459022717329L.toInt()
    val connector = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if (connector != null) {
      logger.trace { decrypt(-1158134520 - 22720, -1158134520 + -(-26878 and 0xffff), stringKey) + connector.second }
      return SshAgentConnectionOverProxy(AgentProxy(connector.first))
    } else {
      logger.debug { decrypt(-1158134520 - 22717, 1158134520 + (-20024 and 0xffff), stringKey) }
      notify(PlatformFrontendSplitBundle.message(decrypt(-1158134520 - 22718, 1158134520 + (-24905 and 0xffff), stringKey)),
             NotificationType.INFORMATION)
      return null
    }
  }

  /**
   * Gives the saved explicit parameters priority. Only when they are missing or invalid does it
   * ask the user, and the answer can be remembered for later dialogs and, with AllowForSession,
   * stored as session parameters.
   */
  private fun configureConnectionWithUserNotification(operationComment: String,
                                                      requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val stringKey = 29349552899512L.toInt()
    val settings = SshAgentForwardingSettings.getInstance()
    if (!settings.forwardingEnabled) {
      logger.trace { decrypt(-2041415250 - -(-4423 and 0xffff), 2041415250 - (-15398 and 0xffff), stringKey) }
      return null
    }

    // Starts as cancelled; only a dialog exit code of 0 clears it.
    var comfirmationRequestCancelled = true
    // A missing participant id is only traced; it does not change the flow.
    if (ParticipantRegistry.current().getParticipantIdOrNull() == null) {
      logger.trace { decrypt(-2041415250 - -(-4422 and 0xffff), 2041415250 - (-13750 and 0xffff), stringKey) }
    }

    // The dialog starts from the last saved state object or a fresh default one, and edits it in
    // place.
    val state = settings.lastDialogAuthState ?: AuthDialogState()

    val explicitParams = settings.connectionParams
    // Valid explicit parameters skip the dialog entirely, so the user is never asked while they
    // stay valid.
    if (explicitParams != null && isConnectionParametersValid(explicitParams)) {
      logger.trace { decrypt(-2041415250 - -(-4421 and 0xffff), 2041415250 - (-4912 and 0xffff), stringKey) + explicitParams }
      return createConnectionFromParams(explicitParams)
    }

    logger.trace { decrypt(-2041415250 - -(-4420 and 0xffff), 2041415250 - (-30476 and 0xffff), stringKey) }
    // invokeAndWait runs the dialog on the UI thread and blocks the handler thread until it
    // closes, so the flag is settled before it is read below.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, state, requesterProcess)
      comfirmationRequestCancelled = dialog.show() != 0

      if (!comfirmationRequestCancelled) {
        // Edits reach the state only on confirmation; a cancelled dialog leaves it as it was.
        dialog.applyChangesToState()
      }
    }

    if (comfirmationRequestCancelled) {
      logger.debug { "$operationComment${decrypt(-2041415250 - -(-4419 and 0xffff), -2041415250 - -(-8681 and 0xffff), stringKey)}" }
      return null
    }

    // Saved so the next dialog opens with the same choices.
    settings.lastDialogAuthState = state

    // AllowForSession stores the parameters as currentSessionParams, while AllowForThisRequest
    // keeps nothing beyond the saved dialog state.
    when (state.provideAccessType) {
      ProvideAccessType.AllowForSession -> {
        settings.currentSessionParams = state.connectionParams
      }
      ProvideAccessType.AllowForThisRequest -> {
        logger.trace { decrypt(-2041415250 - -(-4418 and 0xffff), -2041415250 - -(-25654 and 0xffff), stringKey) }
      }
    }

    return createConnectionFromParams(state.connectionParams)
  }

  // Helper function to create SshAgentConnection from ConnectionParams
  private fun createConnectionFromParams(params: ConnectionParams): SshAgentConnection? {
    val stringKey = 47109285345071L.toInt()
    // Both branches report failure as an information notification and null, which callers turn
    // into a neutral result.
    return when (params.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        }
        catch (e: Throwable) {
          logger.warn(decrypt(-2084013000 - 8510, -2084013000 - 3336, stringKey), e)
          notify(PlatformFrontendSplitBundle.message(decrypt(-2084013000 - 8511, -2084013000 - 8119, stringKey),
                                                     e.message ?: decrypt(-2084013000 - 8512, -2084013000 - 5931, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          // Keys are cleared first because the connector is shared; without this, keys added by
          // earlier requests would still be offered alongside the one from these parameters.
          getIsolatedAgentConnector.clearKeys()
          getIsolatedAgentConnector.addSshKey(File(params.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(getIsolatedAgentConnector))
        }
        catch (e: Throwable) {
          logger.warn(decrypt(-2084013000 - 8529, -2084013000 - 9772, stringKey), e)
          notify(PlatformFrontendSplitBundle.message(decrypt(-2084013000 - 8530, -2084013000 - 12710, stringKey),
                                                     e.message ?: decrypt(-2084013000 - 8531, -2084013000 - 13270, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * The group id and title are decoded from the table; notify(null) shows the notification without
   * tying it to a project.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, type: NotificationType) {
    val stringKey = 91607784142992L.toInt()
    Notification(
      decrypt(-426763920 - -(-1045 and 0xffff), -426632850 + -(-17487 and 0xffff), stringKey),
      PlatformFrontendSplitBundle.message(decrypt(-426763920 - -(-1044 and 0xffff), 426632850 + (-613 and 0xffff), stringKey)),
      message,
      type)
      .notify(null)
  }

  companion object {
    // Per-position keys for decoding the string table chunks
    private val chunkKeys = intArrayOf(16, 28, 107, 12, 103, 92, 19)

    // Start offsets selected by the first character of an encoded string
    private val keyShifts = intArrayOf(
      92, 110, 166, 33, 55, 215, 66, 151, 187, 208, 181, 149, 249, 43, 29, 221,
      90, 51, 135, 255, 254, 169, 125, 182, 41, 73, 205, 202, 85, 44, 140, 242,
      180, 93, 95, 118, 1, 102, 104, 163, 100, 176, 58, 241, 222, 214, 117, 114,
      203, 112, 71, 9, 91, 107, 201, 82, 84, 244, 12, 190, 227, 184, 225, 245,
      64, 138, 252, 20, 59, 136, 123, 175, 23, 76, 197, 10, 195, 247, 153, 49,
      45, 239, 216, 213, 137, 26, 5, 56, 189, 177, 248, 78, 142, 39, 192, 2,
      156, 70, 106, 246, 129, 167, 164, 143, 173, 6, 86, 120, 191, 83, 28, 198,
      72, 131, 211, 16, 224, 128, 243, 37, 154, 89, 101, 54, 4, 218, 60, 115,
      81, 126, 250, 206, 22, 230, 165, 228, 238, 233, 87, 113, 68, 172, 146, 193,
      217, 145, 11, 158, 209, 204, 236, 132, 19, 150, 79, 61, 34, 194, 18, 77,
      127, 103, 30, 0, 63, 31, 160, 168, 75, 141, 27, 116, 200, 152, 53, 48,
      196, 80, 161, 157, 174, 223, 235, 178, 133, 74, 186, 8, 199, 130, 97, 46,
      210, 121, 226, 253, 155, 207, 14, 124, 231, 109, 17, 50, 40, 232, 3, 62,
      111, 38, 25, 240, 105, 212, 99, 98, 94, 57, 122, 139, 171, 219, 67, 188,
      32, 24, 15, 183, 234, 42, 47, 21, 147, 144, 162, 229, 7, 88, 52, 159,
      185, 237, 251, 134, 65, 35, 96, 119, 220, 36, 69, 13, 148, 108, 179, 170)

    /**
     * Both arrays have 43 slots: the first is filled by the init block, the second caches decoded
     * text on demand.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(43)
    private val decodedStrings: Array<String?> = arrayOfNulls(43)

    /**
     * For each data and key pair, it cuts the data into chunks and XORs each char with the pair
     * key combined with chunkKeys[j % 7]. The first chunk is 14 chars long, and each later chunk's
     * length is the code of the char just after the previous chunk. The index keeps counting
     * across both pairs.
     */
    init {
      var index = 0
      for ((data, key) in listOf("" to 42, "" to 118)) {
        var chunkLength = 14
        var position = -1
        while (true) {
          position++
          val chars = data.substring(position, position + chunkLength).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor chunkKeys[j % 7])).toChar()
          }
          encodedStrings[index++] = String(chars).intern()
          position += chunkLength
          if (position >= data.length) break
          chunkLength = data[position].code
        }
      }
    }

    /**
     * Declared after the init block, and companion properties initialize in declaration order, so
     * the table is already filled when decrypt runs here.
     */
    private val notificationGroupId = decrypt(1505674066, -1505676211, 42200842989219L.toInt())

    private val unknownError = decrypt(1505674065, 1505674056, 42200842989219L.toInt())

    private val logger = logger<SshAgentProxyEndPoint>()

    // Decodes an entry of the encoded string table, caching the result
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The slot comes from id xor key xor a fixed mask, limited to 16 bits, and must fall below
      // 43 to index the arrays.
      val slot = (id xor key xor 0xffffadd8.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded char picks the shift from keyShifts.
        val shift = keyShifts[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift can go negative, so 256 is added; a low byte of 10 with shift 92
        // gives -82 + 256 = 174.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within eight bits and mixed with the decoded char. For
            // 174 (0xAE) the rotation gives 0xD5, so each char depends on all earlier chars of the
            // same parity and decoding must run in order.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Only SpecifiedKey parameters are checked; any other forwarding type is accepted as is.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringKey = 28802525451682L.toInt()
    logger.trace { decrypt(-474735540 - 9181, -474735540 - 25087, stringKey) + connectionParams }

    val isIntelliJAgentForwarding = connectionParams.forwardingType == ForwardingType.SpecifiedKey
    if (isIntelliJAgentForwarding) {
      // nullize(true) turns a blank explicit path into null, so the autodetected path is used
      // instead.
      val keyPath = connectionParams.keyPath.nullize(true) ?: connectionParams.autodetectedKeyPath

      if (keyPath.isNullOrBlank()) {
        logger.trace { decrypt(-474735540 - 9184, -474735540 - 17870, stringKey) + connectionParams }
        return false
      } else {
        val keyFilePath = Path.of(keyPath)
        // Files.notExists returns false when existence cannot be determined, so such paths are
        // treated as valid.
        if (Files.notExists(keyFilePath)) {
          logger.trace { decrypt(-474735540 - 9194, 474735540 + 24347, stringKey) + keyPath }
          return false
        }
      }
    }

    logger.trace { decrypt(-474735540 - 9193, -474735540 - 22458, stringKey) }
    return true
  }
}
