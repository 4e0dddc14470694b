package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

/** Sent with a call to the backend: the number of the client's last queued request, which the backend applies first. */
@Serializable
class PatchEngineSynchronizationData(val lastQueuedRequest: Long)
