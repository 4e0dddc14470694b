package com.intellij.ide.support.json;

/** Receives the objects, arrays and values that JsonReflectiveReader streams out of a document. */
interface JsonVisitor {
}
