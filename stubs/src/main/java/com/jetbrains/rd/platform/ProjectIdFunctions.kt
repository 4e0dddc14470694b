// Stand-in for the rd platform's project id as a function: a project is named on the wire by its name.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun Project.getRdProjectId(): RdProjectId = rdProjectId
