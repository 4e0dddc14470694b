package com.jetbrains.rd.platform.codeWithMe.model

/** Why the host declined a guest's connection. */
enum class DeclineReason { UserDeclined, GuestLimitReached, OtherControllerLaunched }
