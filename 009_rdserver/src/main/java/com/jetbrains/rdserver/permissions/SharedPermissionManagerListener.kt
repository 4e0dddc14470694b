package com.jetbrains.rdserver.permissions

/** Told when the permissions that the host shares with its guests change. */
interface SharedPermissionManagerListener {
  fun permissionsChanged()
}
