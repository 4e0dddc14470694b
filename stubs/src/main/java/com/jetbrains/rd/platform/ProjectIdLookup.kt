// Stand-in for the rd platform's project-id lookup, called on the id: the open project it names.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun RdProjectId.toProject(): Project? = toProject(this)
