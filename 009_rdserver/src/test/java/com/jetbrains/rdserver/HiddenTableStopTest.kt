package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.Main
import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.jetbrains.rdserver.actions.BackendActionConverter
import com.jetbrains.rdserver.actions.dumpUpdateSessionCaches
import com.jetbrains.rdserver.cef.BackendDefaultCefResourceHandler
import com.jetbrains.rdserver.connection.ConnectionListener
import com.jetbrains.rdserver.editors.getEditorStates
import com.jetbrains.rdserver.filters.BackendConsoleFilterHost
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.status.BackendStatusBarHost
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.intentions.AltEnterMenu
import com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.JComboBox
import javax.swing.JFrame
import javax.swing.JLabel
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rdserver.lux.awt.LuxHostPanelDialog
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.RdBalloon
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import javax.swing.JPanel
import kotlinx.coroutines.runBlocking

/** Each job of 009 created the way its caller creates it: it stops while its class unpacks its empty string table. */
class HiddenTableStopTest {
  private val jobs: List<Pair<String, () -> Any?>> = listOf(
    "com.jetbrains.rdserver.cef.BackendDefaultCefResourceHandler\$Companion.unpackStrings" to { BackendDefaultCefResourceHandler() },
    // The host creates the session's port forwarding manager (plugin.xml); it stops before any port is taken.
    "com.jetbrains.rdserver.portForwarding.internal.PortForwardingManagerImpl\$Companion.unpackChunks" to {
      Main.loadPlugins()
      ApplicationManager.getApplication().getService(PerClientPortForwardingManager::class.java)
    },
    // the mod-command executor that 009's plugin.xml puts in place of the platform's
    "com.jetbrains.rdserver.ui.intentions.RemoteModCommandExecutor.<clinit>" to {
      Main.loadPlugins()
      ApplicationManager.getApplication().getService(ModCommandExecutor::class.java)
    },
    // the console filters of a client's project session, a project service of 009's plugin.xml
    "com.jetbrains.rdserver.filters.BackendConsoleFilterHost\$Companion.decodeChunks" to {
      Main.loadPlugins()
      Project("p").getService(BackendConsoleFilterHost::class.java)
    },
    // the Alt+Enter menu of a guest's editor
    "com.jetbrains.rdserver.ui.intentions.AltEnterMenu.<clinit>" to {
      val editor = object : Editor {
        override val isDisposed = false
        override val psiFile = null
      }
      AltEnterMenu(ClientProjectSession(Project("p"), ClientId("guest")), editor)
    },
    // SSH agent forwarding stops before its socket is opened or a request is read.
    "com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder.<clinit>" to {
      SshAgentForwarder(Lifetime.Eternal, object : SshAgentConnection {
        override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> = emptyList()
        override fun sign(arg: SignRequestArg): SignRequestResult = error("not reached")
      }, null)
    },
    // the mode a guest's tool window is shown in (the host's notice of unsupported tool windows asks it)
    "com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider.<clinit>" to {
      BackendToolWindowModeProvider.getBackendToolWindowMode("Project", ClientProjectSession(Project("p"), ClientId("guest")))
    },
    // a combo box and a new-item pop-up converted into their models for a client: each stops when its converter is made
    "com.jetbrains.rdserver.ui.converters.JComboBoxConverter.<clinit>" to {
      JComboBox(arrayOf("a", "b")).toBeModel(TrackOptions(guestSession), Lifetime.Eternal)
    },
    "com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter\$Companion.unmaskChunks" to {
      NewItemSimplePopupPanel().toBeModel(TrackOptions(guestSession), Lifetime.Eternal)
    },
    // a client's file editors, a per-client project service of 009's plugin.xml: they stop before a file is opened
    "com.jetbrains.rdserver.fileEditors.GuestFileEditorManager.<clinit>" to {
      Main.loadPlugins()
      ClientProjectSession(Project("p"), ClientId("guest")).getService(ClientFileEditorManager::class.java)
    },
    // the listener that clients connect to, a light service of the application: it stops before it binds a port
    "com.jetbrains.rdserver.connection.ConnectionListener\$Companion.unpackStrings" to {
      ApplicationManager.getApplication().getService(ConnectionListener::class.java)
    },
    // a guest's editors' states asked for: it stops before the patch of their texts and carets is gathered
    "com.jetbrains.rdserver.editors.BackendEditorHostKt.readEncryptedStrings" to {
      runBlocking { getEditorStates(guestSession, listOf(TextControlId("a.txt"))) }
    },
    // an action group's update asked by a client: it stops before the update session's caches become models
    "com.jetbrains.rdserver.actions.BackendAsyncActionUpdateHostKt.unpackStrings" to {
      runBlocking {
        dumpUpdateSessionCaches(object : SuspendingUpdateSession {}, guestSession, BackendActionConverter(guestSession),
                                BackendActionConverter.Options(), null)
      }
    },
    // the remote settings pages served to a client: the host stops when it is made, before it puts a settings session
    "com.jetbrains.rdserver.options.BackendRemoteSettingsHostKt.unpackStrings" to {
      BackendRemoteSettingsHost(Lifetime.Eternal, null, guestSession)
    },
    // a component's default properties (visibility, enabled, focus, tooltip) put into its control model
    "com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.<clinit>" to {
      with(ComponentConverterUtil) { BeControl().initDefaultProperties(JPanel()) }
    },
    // a client's status bar, a per-client project service of 009's plugin.xml: it stops before the widgets are mirrored
    "com.jetbrains.rdserver.status.BackendStatusBarHost.<clinit>" to {
      Main.loadPlugins()
      ClientProjectSession(Project("p"), ClientId("guest")).getService(BackendStatusBarHost::class.java)
    },
    // a Swing panel mirrored through Lux: the host's Lux service (a light service) stops when it is made, the window
    // that hosts the panel when it makes the panel's adapter, and the flush alarm of a bound panel when it is loaded
    "com.jetbrains.rdserver.lux.services.LuxHostService\$Companion.unpackStrings" to {
      ApplicationManager.getApplication().getService(LuxHostService::class.java)
    },
    "com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter.<clinit>" to {
      LuxHostPanelDialog(Lifetime.Eternal, JFrame(), JLabel("panel"), null, LuxLayoutSource.Backend)
    },
    "com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm\$Companion.readSegment" to {
      Class.forName("com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm", true, javaClass.classLoader)
    },
    // a balloon shown to a client (made as the host's popup factory would make it): it stops before its content is converted
    "com.jetbrains.rdserver.ui.popup.RdBalloon.<clinit>" to {
      RdBalloon(guestSession, RdBalloonSettings(JLabel("balloon")))
    },
  )

  private val guestSession = object : ClientAppSession {
    override val isController = false
    override fun <T : Any> getService(serviceClass: Class<T>): T? = null
  }

  @Test
  fun `each job stops at its string table`() {
    for ((stop, create) in jobs) {
      val e = assertThrows<ExceptionInInitializerError>(stop) { create() }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause, stop)
      val top = e.cause!!.stackTrace.first { it.className.startsWith("com.jetbrains.rdserver.") }
      assertEquals(stop, top.className + "." + top.methodName)
    }
  }
}
