package com.intellij.ide.support;

/** A licence a licence-server service holds (the ticket proxy's licence; members reached reflectively). */
public class License {
}
