package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewNode
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.thinclient.fs.ThinClientVirtualFile
import com.jetbrains.thinclient.fs.ThinClientVirtualFileSystem

/** A node of the project view as the backend sent it: its id, name and, where it has one, the backend's file. */
class ThinClientProjectViewNode(project: Project, descriptor: RdProjectViewNode) : AbstractTreeNode<RdProjectViewNode>(project, descriptor) {
  val descriptor: RdProjectViewNode? get() = value

  val id: Int? get() = descriptor?.id

  val name: String get() = value.name

  val virtualFile: VirtualFile?
    get() = value.fileId?.let { ThinClientVirtualFile(ThinClientVirtualFileSystem(project.frontendProjectSession.appSession), it) }

  override fun toString(): String = name
}
