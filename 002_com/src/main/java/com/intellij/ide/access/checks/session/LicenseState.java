package com.intellij.ide.access.checks.session;

/** The licence list's state: still loading, or the licences held; its members are reached reflectively. */
public class LicenseState {
}
