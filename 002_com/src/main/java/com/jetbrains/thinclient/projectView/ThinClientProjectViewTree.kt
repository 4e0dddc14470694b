package com.jetbrains.thinclient.projectView

import com.intellij.ide.dnd.aware.DnDAwareTree
import com.intellij.openapi.project.Project
import com.intellij.ui.tree.AsyncTreeModel

/** The project view's tree on the client, showing the backend's nodes of [project] by name. */
class ThinClientProjectViewTree(val project: Project, model: AsyncTreeModel) : DnDAwareTree(model)
