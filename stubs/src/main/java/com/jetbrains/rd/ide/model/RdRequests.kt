// Stand-in for the generated protocol model of the frontend's requests to the backend.
package com.jetbrains.rd.ide.model

abstract class RdRequest {
  override fun toString(): String = javaClass.simpleName
}

class RdRefreshRequest : RdRequest()

class RdSaveAllRequest : RdRequest()

class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()
