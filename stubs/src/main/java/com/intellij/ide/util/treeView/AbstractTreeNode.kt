// Stand-in for the IDE platform's tree node: a node of a project's view holding its value, which the IDE can navigate to.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project

abstract class AbstractTreeNode<T : Any>(val project: Project, var value: T) : com.intellij.pom.Navigatable
