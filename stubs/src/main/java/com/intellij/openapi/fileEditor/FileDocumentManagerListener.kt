// Stand-in for the IDE platform's document-saving topic: told before all documents are saved.
package com.intellij.openapi.fileEditor

interface FileDocumentManagerListener {
  fun beforeAllDocumentsSaving() {}
}
