// Stand-in for the IDE platform's file size limit: a file over it (system property `idea.max.content.load.filesize`,
// in kilobytes, 20 MB by default) is too large to open in an editor.
package com.intellij.openapi.vfs

fun VirtualFile.isTooLarge(): Boolean = length > (System.getProperty("idea.max.content.load.filesize")?.toLongOrNull() ?: 20480L) * 1024
