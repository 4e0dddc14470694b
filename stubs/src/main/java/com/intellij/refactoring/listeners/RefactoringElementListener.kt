// Stand-in for the IDE platform's listener told when a refactoring renames or moves an element.
package com.intellij.refactoring.listeners

interface RefactoringElementListener
