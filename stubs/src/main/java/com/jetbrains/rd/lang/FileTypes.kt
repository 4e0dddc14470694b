// Stand-in for the rd platform's file types from the protocol model: the file type registered under the model's name.
package com.jetbrains.rd.lang

import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.codeWithMe.model.RdFileType
import java.util.concurrent.ConcurrentHashMap

/** The file types known on this side, by name. */
val registeredFileTypes: MutableMap<String, FileType> = ConcurrentHashMap()

fun fromModel(model: RdFileType): FileType? = registeredFileTypes[model.name]
