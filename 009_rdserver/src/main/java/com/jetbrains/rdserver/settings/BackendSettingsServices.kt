package com.jetbrains.rdserver.settings

// The files of these three classes hold only their loggers; the bodies are not in the first commit and nothing calls
// a member of them, so the classes stand here as the log categories those loggers name.

/** Settings storage shared by every client (log category). */
class BackendBroadcastSettingsStorageService

/** Passes a client's language and region on to the backend (log category). */
class BackendLanguageAndRegionSettingsListener

/** Applies a client's settings on the backend (log category). */
class BackendSettingsController
