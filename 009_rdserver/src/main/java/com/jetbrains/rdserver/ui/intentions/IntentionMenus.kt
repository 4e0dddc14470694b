package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import java.util.concurrent.atomic.AtomicInteger

internal val LOG: Logger = Logger.getInstance(AltEnterMenu::class.java)

/** The ids of the items of Alt+Enter menus. */
internal val idCounter = AtomicInteger()

/** The token under which a chosen intention runs, so that the UI it opens is known to come from the client's choice. */
internal object IntentionActionFeelLuckyUiMarker {
  data class Token(val action: IntentionAction)

  fun createToken(action: IntentionAction): Token = Token(action)
}

/** The preview as the client shows it: HTML, or nothing. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewInfo(content)
  IntentionPreviewInfo.Empty -> null
}
