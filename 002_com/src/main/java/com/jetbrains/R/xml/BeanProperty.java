package com.jetbrains.R.xml;

import java.lang.reflect.Method;

/** A bean property found by ReflectionCache: its name, type and accessors. */
public class BeanProperty {
  private final String name;
  private final Class type;
  private final Method reader;
  private final Method writer;

  public BeanProperty(String name, Class type, Method reader, long key, Method writer) {
    this.name = name;
    this.type = type;
    this.reader = reader;
    this.writer = writer;
  }

  public String getName(long key) {
    return name;
  }

  public Method getReader(long key) {
    return reader;
  }
}
