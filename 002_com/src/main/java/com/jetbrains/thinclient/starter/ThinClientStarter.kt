package com.jetbrains.thinclient.starter

/** The thin client's application starter: `thinClient <session URL> [user name]`. */
class ThinClientStarter : ThinClientStarterBase()
