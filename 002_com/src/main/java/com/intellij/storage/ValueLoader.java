/*
 * Declares loading of a Record by runtime id, either returned directly or stored into a
 * RecordStore.
 */
package com.intellij.storage;

import com.intellij.account.record.Record;

import org.jetbrains.annotations.NotNull;

public interface ValueLoader {
    @NotNull Record load(long runtimeId);
    /**
     * Callers must handle the checked Exception.
     */
    void loadInto(RecordStore container, long rtId, com.intellij.account.descriptor.Descriptor descriptor) throws Exception;
}
