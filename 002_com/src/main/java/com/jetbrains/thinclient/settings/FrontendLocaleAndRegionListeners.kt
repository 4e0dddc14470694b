package com.jetbrains.thinclient.settings

// The files of these two classes hold only their loggers; the bodies are not in the first commit and nothing calls
// a member of them, so the classes stand here as the log categories those loggers name.

/** Passes the frontend's language and region on (log category). */
class FrontendLocaleAndRegionListener

/** Passes the frontend's language and region on, as an extension (log category). */
class FrontendLocaleAndRegionExtListener
