// Stand-in for the IDE platform's weighted settings page: the weight orders it among its siblings.
package com.intellij.openapi.options.ex;

public interface Weighted {
  int getWeight();
}
