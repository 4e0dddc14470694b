package com.jetbrains.thinclient

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener
import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.idea.Main
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.fileEditor.FileDocumentManagerListener
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.platform.settings.DelegatedSettingsController
import com.intellij.util.ui.RestartDialog
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rd.ide.model.pluginSyncModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

/** The thin client's jobs that run through its session to the backend, joined as the launcher joins them. */
class FrontendSessionJobsTest {
  companion object {
    private val protocol = object : IProtocol {
      override val scheduler: IScheduler = object : IScheduler {
        override val isActive: Boolean get() = true
        override fun queue(action: () -> Unit) = action()
      }
    }
    private val session = FrontendAppSession(protocol)

    init {
      Main.loadPlugins()
      ApplicationManager.getApplication().getService(ClientSessionsManager::class.java).registerSession(session)
    }

    private fun edt() = SwingUtilities.invokeAndWait {}
  }

  @Test
  fun `save-all and refresh go to the backend from the document listeners`() {
    val sent = ArrayList<RdRequest>()
    FrontendAsyncRequestExecutor.getInstance(session).sent.advise(Lifetime.Eternal) { sent.add(it.second) }
    Extensions.instances(FileDocumentManagerListener::class.java.name).forEach { (it as FileDocumentManagerListener).beforeAllDocumentsSaving() }
    val saveAndSync = Extensions.instances(SaveAndSyncHandlerListener::class.java.name).single() as SaveAndSyncHandlerListener
    saveAndSync.beforeRefresh()
    saveAndSync.beforeSave(SaveAndSyncHandler.SaveTask(forceSavingAllSettings = true), false)
    edt()
    assertInstanceOf(RdSaveAllRequest::class.java, sent[0])
    assertInstanceOf(RdRefreshRequest::class.java, sent[1])
    assertTrue((sent[2] as RdSaveSettingsRequest).forceSavingAllSettings)
    assertEquals(3, sent.size)
  }

  @Test
  fun `the data-sharing consent goes to the backend at project open and on change, not for the default project`() {
    val received = ArrayList<Boolean>()
    protocol.syncedSettingsModel.dataSharingEnabled.advise(Lifetime.Eternal) { received.add(it) }
    val consent = UsageStatisticsPersistenceComponent.getInstance()
    val project = Project("remote")
    ProjectManager.getInstance().openProject(project)
    consent.isAllowed = true
    val activity = Extensions.instances("postStartupActivity").filterIsInstance<ProjectActivity>().single()
    runBlocking {
      activity.execute(ProjectManager.getInstance().defaultProject)
      activity.execute(project)
    }
    edt()
    consent.isAllowed = false
    (Extensions.instances(DataSharingSettingsChangeListener::class.java.name).single() as DataSharingSettingsChangeListener).consentWritten()
    edt()
    assertEquals(listOf(true, false), received)
  }

  @Test
  fun `a restart request restarts the backend, and settings are kept per project`() {
    val restarts = ArrayList<Boolean>()
    protocol.pluginSyncModel.restartBackend.advise(Lifetime.Eternal) { restarts.add(it) }
    ApplicationManager.getApplication().getService(RestartDialog::class.java).showRestartRequired()
    assertEquals(listOf(true), restarts)

    val controller = Extensions.instances("delegatedSettingsController").single() as DelegatedSettingsController
    val projectController = controller.createChild(Project("settings"))!!
    controller.setItem("editor.font", "12")
    projectController.setItem("editor.font", "14")
    assertEquals("12", controller.getItem("editor.font"))
    assertEquals("14", projectController.getItem("editor.font"))
    projectController.setItem("editor.font", null)
    assertNull(projectController.getItem("editor.font"))
  }
}
