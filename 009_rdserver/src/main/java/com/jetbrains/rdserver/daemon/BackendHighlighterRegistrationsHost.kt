package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

class BackendHighlighterRegistrationsHost {
  companion object {
    /** The properties a highlighter drawn with [key] gets when nothing registers others for it. */
    @JvmStatic fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(key.externalName)
  }
}

/** The key as the client knows it: by its external name. */
fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
