package com.jetbrains.thinclient.lux.rendering

/** Listens to a panel's renderer. */
interface LuxRendererListener
