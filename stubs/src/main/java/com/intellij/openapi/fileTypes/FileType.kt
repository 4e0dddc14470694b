// Stand-in for the IDE platform's file types, by name.
package com.intellij.openapi.fileTypes

interface FileType {
  fun getName(): String
}
