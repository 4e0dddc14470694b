package com.intellij.ide.support;

/** The certificate a ticket request is shown to the user for (members reached reflectively). */
public class Certificate {
}
