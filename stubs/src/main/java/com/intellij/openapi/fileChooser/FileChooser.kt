// Stand-in for the IDE platform's file chooser set-up: what a chooser may pick (files, folders, jars, a filter), the
// usual descriptors, and the factory that adds path completion to a text field.
package com.intellij.openapi.fileChooser

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JTextField

open class FileChooserDescriptor(val chooseFiles: Boolean, val chooseFolders: Boolean, val chooseJars: Boolean) {
  var title: String? = null
    private set
  private var fileFilter: ((VirtualFile) -> Boolean)? = null

  fun withTitle(title: String): FileChooserDescriptor = apply { this.title = title }

  fun withFileFilter(filter: (VirtualFile) -> Boolean): FileChooserDescriptor = apply { fileFilter = filter }

  fun isFileSelectable(file: VirtualFile): Boolean {
    if (file.isDirectory) return chooseFolders
    if (!chooseFiles || (!chooseJars && file.extension == "jar")) return false
    return fileFilter?.invoke(file) ?: true
  }
}

object FileChooserDescriptorFactory {
  @JvmStatic fun createSingleFileDescriptor(): FileChooserDescriptor = FileChooserDescriptor(true, false, true)

  @JvmStatic fun createSingleFileNoJarsDescriptor(): FileChooserDescriptor = FileChooserDescriptor(true, false, false)

  @JvmStatic fun createSingleFolderDescriptor(): FileChooserDescriptor = FileChooserDescriptor(false, true, false)
}

open class FileChooserFactory {
  /** The host's completion pop-up for paths typed in the field; the stand-in adds none. */
  open fun installFileCompletion(field: JTextField, descriptor: FileChooserDescriptor, showHidden: Boolean, parent: Disposable?) {}

  companion object {
    @JvmStatic fun getInstance(): FileChooserFactory = ApplicationManager.getApplication().getService(FileChooserFactory::class.java)
  }
}
