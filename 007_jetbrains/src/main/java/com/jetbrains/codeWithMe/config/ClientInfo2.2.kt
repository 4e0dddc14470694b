package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

@Serializable
internal data class ClientInfo2(
  val name: String,
  val nickname: String? = null,
  val token: String? = null,
  val address: String? = null,
  val region: String? = null,
  val build: String? = null,
)
