/*
 * Declares a store of Record values keyed by a long runtime id.
 */
package com.intellij.storage;

import com.intellij.account.record.Record;

import org.jetbrains.annotations.Nullable;

public interface RecordStore {
    /**
     * The result may be null.
     */
    @Nullable Record find(long runtimeId);
    void put(long runtimeId, com.intellij.account.descriptor.Descriptor descriptor, Record value);
}
