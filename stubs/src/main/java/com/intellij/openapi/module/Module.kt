// Stand-in for the IDE platform's project module.
package com.intellij.openapi.module

interface Module
