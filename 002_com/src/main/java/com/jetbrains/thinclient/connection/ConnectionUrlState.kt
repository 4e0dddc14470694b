package com.jetbrains.thinclient.connection

import java.net.URI

/** The session URL a connection follows; the launcher may redirect it to another. */
data class ConnectionUrlState(private val url: URI) {
  fun currentUrl(): URI = url

  fun withUrl(newUrl: URI): ConnectionUrlState = copy(url = newUrl)
}
