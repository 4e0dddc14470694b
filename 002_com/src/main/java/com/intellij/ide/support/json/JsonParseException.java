package com.intellij.ide.support.json;

import java.io.IOException;

/** A document that is not the JSON the reader expects. */
final class JsonParseException extends IOException {
  JsonParseException(String message) {
    super(message);
  }
}
