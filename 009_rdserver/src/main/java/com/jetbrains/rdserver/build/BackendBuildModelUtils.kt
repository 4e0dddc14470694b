/*
 * Converts IntelliJ build events into rd protocol model objects so they can be sent across the
 * protocol. Each event's own id, its parent id and the build id are mapped to Long values through
 * the ThreadSafeIdHolder service before being stored in the model. Start and finish events also
 * carry a descriptor or a result kind. Message events also carry a kind, a group, an optional file
 * position and details. Any other event subtype falls back to a plain model.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

/**
 * StartBuildEvent and FinishBuildEvent are tested before StartEvent and FinishEvent, so a
 * build-level event gets the model carrying its descriptor or result rather than the generic one.
 * Only StartBuildEventModel receives consoleTextControlId, and every other branch ignores it.
 */
@Suppress("DEPRECATION")
fun BuildEvent.toProtocolModel(project: Project, buildId: Any, consoleTextControlId: TextControlId? = null): BuildEventModel {
  // A null parentId stays null in every branch except MessageEvent. There, logIfNull substitutes 0
  // and logs an error before the id mapping.
  return when (this) {
    is StartBuildEvent -> StartBuildEventModel(
      buildDescriptor.toProtocolModel(project),
      consoleTextControlId,
      buildId = project.getIdFrom(buildId),
      id = project.getIdFrom(this.id),
      parentId = parentId?.let(project::getIdFrom),
      eventTime,
      message
    )
    is StartEvent -> StartEventModel(
      buildId = project.getIdFrom(buildId),
      id = project.getIdFrom(this.id),
      parentId = parentId?.let(project::getIdFrom),
      eventTime,
      message
    )
    is FinishBuildEvent -> FinishBuildEventModel(
      result.toProtocolModel(),
      buildId = project.getIdFrom(buildId),
      id = project.getIdFrom(this.id),
      parentId = parentId?.let(project::getIdFrom),
      eventTime,
      message
    )
    is FinishEvent -> FinishEventModel(
      result.toProtocolModel(),
      buildId = project.getIdFrom(buildId),
      id = project.getIdFrom(this.id),
      parentId = parentId?.let(project::getIdFrom),
      eventTime,
      message
    )
    is MessageEvent -> MessageEventModel(
      kind.toProtocolModel(),
      group,
      getNavigatable(project)?.toProtocolModel(),
      result.details,
      buildId = project.getIdFrom(buildId),
      id = project.getIdFrom(this.id),
      parentId = project.getIdFrom(logIfNull(parentId, 0)),
      eventTime,
      message
    )
    is OutputBuildEvent -> OutputBuildEventModel(
      isStdOut,
      buildId = project.getIdFrom(buildId),
      id = project.getIdFrom(this.id),
      parentId = parentId?.let(project::getIdFrom),
      eventTime,
      message
    )
    is ProgressBuildEvent -> @Suppress("DEPRECATION") ProgressBuildEventModel(
      total,
      progress,
      unit,
      buildId = project.getIdFrom(buildId),
      id = project.getIdFrom(this.id),
      parentId = parentId?.let(project::getIdFrom),
      eventTime,
      message
    )
    else -> PlainBuildEventModel(
      buildId = project.getIdFrom(buildId),
      id = project.getIdFrom(this.id),
      parentId = parentId?.let(project::getIdFrom),
      eventTime,
      message
    )
  }
}

/**
 * The service is looked up again on every call, so each id, whatever its type, goes through the
 * same holder's getId.
 */
private fun Project.getIdFrom(value: Any): Long {
  return service<ThreadSafeIdHolder>().getId(value)
}

/**
 * Only a FileNavigatable with a non-null fileDescriptor yields a position built from the file
 * path, line and column. Any other navigatable returns null, leaving the message without a file
 * position.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? {
  return this.let { nav ->
    (nav as? FileNavigatable)?.fileDescriptor?.let { openFile ->
      FilePositionModel(
        openFile.file.path,
        openFile.line,
        openFile.column
      )
    }
  }
}

/**
 * The when has no else, so adding a new MessageEvent.Kind constant makes this fail to compile
 * until it is mapped.
 */
private fun MessageEvent.Kind.toProtocolModel() = when (this) {
  MessageEvent.Kind.ERROR -> MessageEventKind.Error
  MessageEvent.Kind.WARNING -> MessageEventKind.Warning
  MessageEvent.Kind.INFO -> MessageEventKind.Info
  MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
  MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
}

/**
 * Any result type other than success, failure or skipped, including custom implementations, maps
 * to Other.
 */
private fun EventResult.toProtocolModel() = when (this) {
  is SuccessResult -> BuildResultKindModel.Success
  is FailureResult -> BuildResultKindModel.Failure
  is SkippedResult -> BuildResultKindModel.Skipped
  else -> BuildResultKindModel.Other
}

/**
 * Only DefaultBuildDescriptor exposes the three tool-window and focus flags. For any other
 * descriptor they are sent as null.
 */
@Suppress("DEPRECATION")
private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
  val defaultDescriptor = this as? DefaultBuildDescriptor
  return BuildDescriptorModel(
    project.getIdFrom(id),
    title,
    workingDir,
    startTime,
    defaultDescriptor?.isActivateToolWindowWhenAdded,
    defaultDescriptor?.isActivateToolWindowWhenFailed,
    defaultDescriptor?.isAutoFocusContent
  )
}

/**
 * The elvis operator means the default is returned, and the error logged, only when value is null.
 * For example, a null parentId yields 0 plus a logged "Default value" error.
 */
private fun <T> logIfNull(value: T?, default: T) =
  value ?: default.also { Logger.getInstance(BuildHost::class.java).error("Default value") }
