package com.intellij.platform.vcs.backend.split

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vcs.changes.ChangeListManagerImpl
import com.intellij.openapi.vcs.changes.LocalChangeList
import com.jetbrains.rd.ide.model.LocalChangesWindowModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** The backend's local-changes window stops while its class initialises: its packed string table is empty, so no
 *  change reaches the guest's model. */
class LocalChangesWindowStopTest {
  @Test
  fun `handler stops at its string table before the model gets a node`() {
    val project = Project("changes")
    ChangeListManagerImpl.getInstanceImpl(project).changeLists = listOf(LocalChangeList("Changes", listOf(Change("src/A.kt", "src/A.kt"))))
    val model = LocalChangesWindowModel()
    val e = assertThrows<ExceptionInInitializerError> {
      BackendLocalChangesWindowHandler(ClientProjectSession(project, ClientId("guest")), LifetimeDefinition(), model)
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause)
    val top = e.cause!!.stackTrace.first { it.className.startsWith(BackendLocalChangesWindowHandler::class.java.name) }
    assertEquals("<clinit>", top.methodName)
    assertTrue(model.tree.nodes.isEmpty())
  }
}
