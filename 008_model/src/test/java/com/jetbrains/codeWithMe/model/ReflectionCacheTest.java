package com.jetbrains.codeWithMe.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ReflectionCacheTest {
  @Test
  void aLookupStopsAtTheEmptyStringTable() {
    ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, () -> ReflectionCache.getMethod(1L, 2L));
    assertInstanceOf(NullPointerException.class, error.getCause());
    StackTraceElement top = error.getCause().getStackTrace()[0];
    assertEquals(ConstantTable.class.getName(), top.getClassName());
    assertEquals("decodeString", top.getMethodName());
  }
}
