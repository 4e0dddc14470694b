package com.jetbrains.rdserver

import com.intellij.ide.projectView.ProjectView
import com.intellij.idea.Main
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

class ProjectViewTest {
  @TempDir lateinit var dir: Path

  private suspend fun until(condition: () -> Boolean) = withTimeout(5000) { while (!condition()) delay(10) }

  @Test
  fun `the project view is expanded by id, path and file id, navigated to, and its tree changes sent`() = runBlocking {
    Files.createDirectories(dir.resolve("src/pkg"))
    Files.writeString(dir.resolve("src/pkg/A.kt"), "")
    Files.writeString(dir.resolve("README"), "")
    Main.loadPlugins()
    val project = Project("p").apply { basePath = dir.toString() }
    val model = project.getService(BackendProjectViewPaneBinding::class.java).model
    fun names() = model.nodes.values.map { it.name }.toSet()
    fun idOf(name: String) = model.nodes.values.single { it.name == name }.id

    // the root and its children are sent; a child's children once the client expands it
    until { names() == setOf(dir.fileName.toString(), "README", "src") }
    model.expandById.fire(idOf("src"))
    until { "pkg" in names() }

    val a = model.expandByPath.startSuspending(Lifetime.Eternal, dir.resolve("src/pkg/A.kt").toString())
    assertEquals("A.kt", model.nodes[a]!!.name)
    assertEquals(idOf("pkg"), model.nodes[a]!!.parentId)
    assertEquals(RdFileId(dir.resolve("src/pkg/A.kt").toString()), model.nodes[a]!!.fileId)
    assertEquals(a, model.expandByFileId.startSuspending(Lifetime.Eternal, RdFileId(dir.resolve("src/pkg/A.kt").toString())))
    assertEquals(-1, model.expandByPath.startSuspending(Lifetime.Eternal, dir.resolve("src/missing").toString()))

    model.navigate.startSuspending(Lifetime.Eternal, RdProjectViewNavigation(a, false))
    val tree = ProjectView.getInstance(project).currentProjectViewPane.tree
    val selected = tree.selectionPath!!.lastPathComponent as DefaultMutableTreeNode
    assertEquals("A.kt", (selected.userObject as VirtualFile).name)

    // changes of the pane's tree reach the client
    val treeModel = tree.model as DefaultTreeModel
    val pkg = selected.parent as DefaultMutableTreeNode
    withContext(Dispatchers.EDT) { treeModel.insertNodeInto(DefaultMutableTreeNode(VirtualFile(dir.resolve("src/pkg/B.kt"))), pkg, 1) }
    until { "B.kt" in names() }
    assertEquals(idOf("pkg"), model.nodes[idOf("B.kt")]!!.parentId)
    withContext(Dispatchers.EDT) { treeModel.removeNodeFromParent(pkg) }
    until { names() == setOf(dir.fileName.toString(), "README", "src") }
    withContext(Dispatchers.EDT) { treeModel.reload() }
    until { names() == setOf(dir.fileName.toString(), "README", "src") && model.nodes.values.none { it.id == a } }
  }
}
