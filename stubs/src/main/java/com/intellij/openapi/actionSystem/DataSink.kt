// Stand-in for the IDE platform's data sink: a component puts its data for actions into the sink by typed key; the keys
// of the project view's selection and of its copy, cut, paste and delete providers.
package com.intellij.openapi.actionSystem

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.vfs.VirtualFile

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)

  /** Puts the data that [data] computes; a sink that answers at once computes it now. */
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) = set(key, data())
}

/** The data a sink is handed from before: the values put under the keys. */
interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}

object CommonDataKeys {
  @JvmField val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<out VirtualFile>> = DataKey.create("virtualFileArray")
  @JvmField val NAVIGATABLE_ARRAY: DataKey<Array<out com.intellij.pom.Navigatable>> = DataKey.create("Navigatable.Array")
}

object PlatformCoreDataKeys {
  @JvmField val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")
  @JvmField val SELECTED_ITEMS: DataKey<Array<out Any>> = DataKey.create("selectedItems")
  @JvmField val MODULE: DataKey<com.intellij.openapi.module.Module> = DataKey.create("module")
}

/** The keys of the language-aware views: the PSI selected, the view to make new files in, the modules in context. */
object LangDataKeys {
  @JvmField val IDE_VIEW: DataKey<com.intellij.ide.IdeView> = DataKey.create("IDEView")
  @JvmField val PSI_ELEMENT: DataKey<com.intellij.psi.PsiElement> = DataKey.create("psi.Element")
  @JvmField val PSI_ELEMENT_ARRAY: DataKey<Array<out com.intellij.psi.PsiElement>> = DataKey.create("psi.Element.array")
  @JvmField val PASTE_TARGET_PSI_ELEMENT: DataKey<com.intellij.psi.PsiElement> = DataKey.create("psi.pasteTargetElement")
  @JvmField val MODULE_CONTEXT: DataKey<com.intellij.openapi.module.Module> = DataKey.create("context.module")
  @JvmField val MODULE_CONTEXT_ARRAY: DataKey<Array<out com.intellij.openapi.module.Module>> = DataKey.create("context.module.array")
}

object PlatformDataKeys {
  @JvmField val DELETE_ELEMENT_PROVIDER: DataKey<DeleteProvider> = DataKey.create("deleteElementProvider")
  @JvmField val COPY_PROVIDER: DataKey<CopyProvider> = DataKey.create("copyProvider")
  @JvmField val CUT_PROVIDER: DataKey<CutProvider> = DataKey.create("cutProvider")
  @JvmField val PASTE_PROVIDER: DataKey<PasteProvider> = DataKey.create("pasteProvider")
  /** The same key as CommonDataKeys' (the platform's key classes inherit them). */
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<out VirtualFile>> = CommonDataKeys.VIRTUAL_FILE_ARRAY
}
