package com.jetbrains.rdserver

import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.MessageEventResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.build.toProtocolModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test

/** A build's events become their protocol models, the build and its events numbered the same way each time. */
class BuildEventModelTest {
  private val project = Project("build")
  private val buildId = Any()

  @Test
  fun `start, message and finish of a build become their models`() {
    val descriptor = DefaultBuildDescriptor(buildId, "make", "/work", 10L).apply { isAutoFocusContent = true }
    val start = object : StartBuildEvent {
      override val buildDescriptor = descriptor
      override val id: Any = buildId
      override val parentId: Any? = null
      override val eventTime = 10L
      override val message = "started"
    }
    val startModel = start.toProtocolModel(project, buildId, TextControlId("console")) as StartBuildEventModel
    assertEquals(startModel.buildId, startModel.id)
    assertEquals(startModel.buildId, startModel.buildDescriptor.id)
    assertEquals(true, startModel.buildDescriptor.autoFocusContent)
    assertEquals(null, startModel.parentId)

    val error = object : MessageEvent {
      override val kind = MessageEvent.Kind.ERROR
      override val group = "compiler"
      override val result = object : MessageEventResult { override val details = "expected ';'" }
      override fun getNavigatable(project: Project) = FileNavigatable(OpenFileDescriptor(project, VirtualFile(java.nio.file.Path.of("/work/a.c")), 3, 7))
      override val id: Any = "m1"
      override val parentId: Any = buildId
      override val eventTime = 11L
      override val message = "syntax error"
    }
    val errorModel = error.toProtocolModel(project, buildId) as MessageEventModel
    assertEquals(MessageEventKind.Error, errorModel.kind)
    assertEquals(FilePositionModel("/work/a.c", 3, 7), errorModel.navigatable)
    assertEquals("expected ';'", errorModel.details)
    assertEquals(startModel.id, errorModel.parentId)
    assertNotEquals(startModel.id, errorModel.id)

    val finish = object : FinishBuildEvent {
      override val result = object : FailureResult {}
      override val id: Any = buildId
      override val parentId: Any? = null
      override val eventTime = 12L
      override val message = "failed"
    }
    val finishModel = finish.toProtocolModel(project, buildId) as FinishBuildEventModel
    assertEquals(BuildResultKindModel.Failure, finishModel.result)
    assertEquals(startModel.buildId, finishModel.buildId)
  }
}
