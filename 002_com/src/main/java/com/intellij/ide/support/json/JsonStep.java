package com.intellij.ide.support.json;

/** One step that JsonReflectiveReader hands the parsed document to. */
interface JsonStep {
}
