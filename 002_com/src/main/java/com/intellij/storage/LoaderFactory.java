/*
 * Declares a factory that builds a ValueLoader for a given Record.
 */
package com.intellij.storage;

import com.intellij.account.record.Record;

public interface LoaderFactory {
    ValueLoader createLoader(Record value);
}
