package com.jetbrains.rdserver.build

/** The backend side of the build tool window; its log category is the one build events are logged under. */
class BuildHost
