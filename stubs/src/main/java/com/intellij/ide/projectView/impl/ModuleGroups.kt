// Stand-in for the IDE platform's module groups of the project view and the module a node's value belongs to.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement

/** A group of modules, as a project-view node holds it. */
class ModuleGroup {
  companion object {
    @JvmField val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array")
  }
}

/** The module that a project-view node's value (a module, a PSI element or a file) belongs to. */
fun Project.moduleContext(value: Any?): Module? = when (value) {
  is Module -> value
  is PsiElement -> ModuleUtilCore.findModuleForPsiElement(value)
  is VirtualFile -> ModuleUtilCore.findModuleForFile(value, this)
  else -> null
}

fun moduleContexts(project: Project, values: Array<out Any>): List<Module> = values.mapNotNull { project.moduleContext(it) }.distinct()
