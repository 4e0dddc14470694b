package com.intellij.ide.remote.session.handler;

import com.intellij.ide.access.checks.handler.Title;

/** A title without text: it clears the dialog's title. */
public class PlainTitle implements Title, RemoteItem {
}
