// Stand-in for the IDE platform's OpenFileDescriptor: a file and a position in it (line and column from 0).
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class OpenFileDescriptor(val project: Project, val file: VirtualFile, val line: Int, val column: Int)
