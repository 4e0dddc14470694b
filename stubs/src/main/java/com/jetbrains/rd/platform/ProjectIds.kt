// Stand-in for the rd platform's project ids: a project is named on the wire by its name.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

val Project.rdProjectId: RdProjectId get() = RdProjectId(name)

/** The open project that [id] names; null when none is open under it. */
fun toProject(id: RdProjectId): Project? = com.intellij.openapi.project.ProjectManager.getInstance().openProjects.firstOrNull { it.rdProjectId == id }
