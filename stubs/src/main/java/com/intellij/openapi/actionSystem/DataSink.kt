// Stand-in for the IDE platform's data keys and data sink: a component puts its data for actions into the sink by typed
// key; the keys of the project view's selection and of its copy, cut, paste and delete providers.
package com.intellij.openapi.actionSystem

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.vfs.VirtualFile

class DataKey<T>(val name: String) {
  override fun toString(): String = name
}

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)
}

object CommonDataKeys {
  @JvmField val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey("virtualFile")
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<out VirtualFile>> = DataKey("virtualFileArray")
}

object PlatformCoreDataKeys {
  @JvmField val SELECTED_ITEM: DataKey<Any> = DataKey("selectedItem")
  @JvmField val SELECTED_ITEMS: DataKey<Array<out Any>> = DataKey("selectedItems")
}

object PlatformDataKeys {
  @JvmField val DELETE_ELEMENT_PROVIDER: DataKey<DeleteProvider> = DataKey("deleteElementProvider")
  @JvmField val COPY_PROVIDER: DataKey<CopyProvider> = DataKey("copyProvider")
  @JvmField val CUT_PROVIDER: DataKey<CutProvider> = DataKey("cutProvider")
  @JvmField val PASTE_PROVIDER: DataKey<PasteProvider> = DataKey("pasteProvider")
}
