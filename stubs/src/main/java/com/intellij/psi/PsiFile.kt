// Stand-in for the IDE platform's PSI file: a file of a project.
package com.intellij.psi

import com.intellij.openapi.project.Project

interface PsiFile {
  val project: Project
}
