package com.jetbrains.rdserver

import com.intellij.idea.Main
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.settings.BackendPerClientSettingsStorageService
import com.jetbrains.rdserver.settings.observeProjectReady
import com.jetbrains.rdserver.settings.runForceReload
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SettingsStorageTest {
  private val protocol = object : IProtocol {
    override val scheduler = object : IScheduler {
      override val isActive = true
      override fun queue(action: () -> Unit) = action()
    }
  }
  private val session = object : ClientAppSession {
    override val isController = false
    override fun <T : Any> getService(serviceClass: Class<T>): T? =
      if (serviceClass == IProtocol::class.java) serviceClass.cast(protocol) else super.getService(serviceClass)
  }

  @Test
  fun `a client's settings storage connects when its project is ready and passes reloads on`() = runBlocking {
    Main.loadPlugins()
    val storage = session.getService(BackendPerClientSettingsStorageService::class.java)!!
    storage.observeProjectReady(Project("app"))
    val ready = protocol.settingsModel.projectIsReady
    ready[RdProjectId("app")] = false
    ready[RdProjectId("other")] = true
    assertFalse(storage.endpointConnected.isCompleted)
    ready[RdProjectId("app")] = true
    assertTrue(storage.endpointConnected.isCompleted)

    val reloads = ArrayList<String>()
    storage.componentReloaded.advise(Lifetime.Eternal) { reloads.add(it.componentName + it.keys) }
    storage.runForceReload("editor", listOf("font"), RdSettingsStorageService.ReloadReason.ClientSettingsChanged)
    assertEquals(listOf("editor[font]"), reloads)
  }
}
