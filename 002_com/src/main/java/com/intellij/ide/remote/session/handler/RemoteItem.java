package com.intellij.ide.remote.session.handler;

/** One item of a remote session that the trial survey controller looks through. */
public interface RemoteItem {
}
