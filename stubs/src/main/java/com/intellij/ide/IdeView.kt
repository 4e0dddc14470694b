// Stand-in for the IDE platform's view that new files are made in: its directories, or the one to use.
package com.intellij.ide

import com.intellij.psi.PsiDirectory

interface IdeView {
  val directories: Array<PsiDirectory>

  fun getOrChooseDirectory(): PsiDirectory?
}
