package com.intellij.ide.support.json;

/** A step followed by further steps, run in order on one document. */
final class JsonStepChain implements JsonStep {
  final JsonStep[] steps;
  final long key;
  final JsonStep first;

  JsonStepChain(JsonStep[] steps, long key, JsonStep first) {
    this.steps = steps;
    this.key = key;
    this.first = first;
  }
}
