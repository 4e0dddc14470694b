package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

/** Whether the user has detached (pinned) the control-center popup, so that it stays open when its owner moves. */
@Volatile var detached: Boolean = false

fun isDetached(): Boolean = detached
