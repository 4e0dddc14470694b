// Stand-in for the IDE platform's program structure element.
package com.intellij.psi

interface PsiElement
