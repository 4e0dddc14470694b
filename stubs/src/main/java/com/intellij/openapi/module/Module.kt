// Stand-in for the IDE platform's project module: a project's module is its base folder, described by its module file there.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import java.nio.file.Path
import java.util.Collections
import java.util.WeakHashMap

interface Module {
  val moduleFilePath: String
}

private class FolderModule(val project: Project, val contentRoot: Path) : Module {
  override val moduleFilePath: String get() = contentRoot.resolve(project.name + ".iml").toString()
}

private val modules: MutableMap<Project, Module> = Collections.synchronizedMap(WeakHashMap())

/** The project's modules: one for its base folder (none for a project without one). */
private fun modulesOf(project: Project): List<Module> {
  val base = project.basePath ?: return emptyList()
  return listOf(modules.getOrPut(project) { FolderModule(project, Path.of(base).normalize()) })
}

object ModuleUtilCore {
  /** The module of an open project whose folder holds the element's file. */
  @JvmStatic fun findModuleForPsiElement(element: PsiElement): Module? {
    val file = (element as? PsiFileSystemItem ?: element.containingFile)?.virtualFile ?: return null
    return ProjectManager.getInstance().openProjects.firstNotNullOfOrNull { findModuleForFile(file, it) }
  }

  @JvmStatic fun findModuleForFile(file: VirtualFile, project: Project): Module? =
    modulesOf(project).firstOrNull { Path.of(file.path).normalize().startsWith((it as FolderModule).contentRoot) }
}
