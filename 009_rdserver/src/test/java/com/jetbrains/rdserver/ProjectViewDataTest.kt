package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class ProjectViewDataTest {
  @TempDir lateinit var dir: Path

  /** The data the registered provider gives for a client's action on [selected] in its project view. */
  private fun dataFor(session: ClientProjectSession, selected: VirtualFile): Map<String, Any?> {
    val provider = Extensions.instances("backendActionDataProvider").filterIsInstance<BackendActionDataProvider>().first()
    val node = object : ProjectViewNode<VirtualFile>(session.project, selected) {
      override val virtualFile: VirtualFile get() = selected
    }
    val context = mapOf(BackendDataKeys.PROJECT_SESSION.name to session,
                        BackendDataKeys.PROJECT_VIEW_SELECTION.name to BackendProjectViewSelection(session, listOf(node)))
    val data = HashMap<String, Any?>()
    provider.dataSnapshot(object : DataSink {
      override fun <T : Any> set(key: DataKey<T>, value: T?) { data[key.name] = value }
    }, object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = context[key.name] as T?
    })
    return data
  }

  @Test
  fun `a client's project-view selection gives its actions the file, its PSI, directory and module, and providers by permission`() {
    Files.createDirectories(dir.resolve("src"))
    Files.writeString(dir.resolve("src/A.kt"), "")
    Main.loadPlugins()
    val project = Project("p").apply { basePath = dir.toString() }
    ProjectManager.getInstance().openProject(project)
    val file = VirtualFile(dir.resolve("src/A.kt"))

    val host = dataFor(ClientProjectSession(project, ClientId.localId, ClientKind.CONTROLLER), file)
    assertEquals(file, host[CommonDataKeys.VIRTUAL_FILE.name])
    assertEquals(file, (host[CommonDataKeys.VIRTUAL_FILE_ARRAY.name] as Array<*>).single())
    val psi = host[LangDataKeys.PASTE_TARGET_PSI_ELEMENT.name] as com.intellij.psi.PsiDirectory
    assertEquals(dir.resolve("src").toString(), psi.virtualFile.path)
    assertEquals(dir.resolve("src").toString(), (host[LangDataKeys.IDE_VIEW.name] as com.intellij.ide.IdeView).directories.single().virtualFile.path)
    assertEquals(dir.resolve("p.iml").toString(), (host[PlatformCoreDataKeys.MODULE.name] as com.intellij.openapi.module.Module).moduleFilePath)
    assertEquals(0, (host[ModuleGroup.ARRAY_DATA_KEY.name] as Array<*>).size) // a file is selected, no module group
    assertNotNull(host[PlatformDataKeys.COPY_PROVIDER.name])
    assertNotNull(host[PlatformDataKeys.DELETE_ELEMENT_PROVIDER.name])

    // a guest may read the selection but not change files: no copy, cut, paste or delete
    val guest = dataFor(ClientProjectSession(project, ClientId("guest")), file)
    assertEquals(file, guest[CommonDataKeys.VIRTUAL_FILE.name])
    assertNull(guest[PlatformDataKeys.COPY_PROVIDER.name])
    assertNull(guest[PlatformDataKeys.DELETE_ELEMENT_PROVIDER.name])
  }
}
