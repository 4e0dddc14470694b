package com.intellij.ide.support.json;

/** A step that reads the named string field of a document and keeps it. */
final class JsonInvocation implements JsonStep {
  final String name;
  final JsonStep consumer;
  final long key;
  String value;

  JsonInvocation(String name, JsonStep consumer, long key) {
    this.name = name;
    this.consumer = consumer;
    this.key = key;
  }
}
