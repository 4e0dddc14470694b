package com.intellij.ide.support;

/** An entity the remote proxies hold for a client (a licence, ticket or session; members reached reflectively). */
public interface Reference<T> {
}
