package com.jetbrains.thinclient.connection.messages

import com.jetbrains.rd.platform.codeWithMe.model.DeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The text shown to a guest whom the host declined for [reason]. */
class DeclineReasonMessage(reason: DeclineReason) {
  val text: String = when (reason) {
    DeclineReason.UserDeclined -> PlatformFrontendSplitBundle.message("connection.declined.user.declined")
    DeclineReason.GuestLimitReached -> PlatformFrontendSplitBundle.message("connection.declined.guest.limit.reached")
    DeclineReason.OtherControllerLaunched -> PlatformFrontendSplitBundle.message("connection.declined.other.controller.launched")
  }
}
