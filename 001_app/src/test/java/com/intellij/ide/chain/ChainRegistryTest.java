package com.intellij.ide.chain;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChainRegistryTest {

  @Test
  void matcherCapturesFirstMatchingPropertyThroughTheChain() {
    ChainRegistry parent = ChainRegistry.obtain(11L, 1L, null);
    parent.put("user", "root");
    ChainRegistry chain = ChainRegistry.obtain(12L, 1L, parent);
    chain.put("host", "127.0.0.1");
    chain.put("user", "bob");
    chain.put("user", "eve");

    DefaultPropertyMatcher m = new DefaultPropertyMatcher("nobody", "user"::equals);
    assertFalse(chain.walk(m), "the walk stops at the match");
    assertEquals("bob", m.currentValue);

    DefaultPropertyMatcher missing = new DefaultPropertyMatcher("nobody", "port"::equals);
    assertTrue(chain.walk(missing));
    assertEquals("nobody", missing.currentValue);

    DefaultPropertyMatcher inParent = new DefaultPropertyMatcher("nobody", "user"::equals);
    assertFalse(parent.walk(inParent));
    assertEquals("root", inParent.currentValue);
  }

  @Test
  void nullValuesAndNamesAndSeeds() {
    ChainRegistry chain = ChainRegistry.obtain(21L, 2L, null);
    chain.put("proxy", null);
    DefaultPropertyMatcher m = new DefaultPropertyMatcher("direct", "proxy"::equals);
    assertFalse(chain.walk(m));
    assertNull(m.currentValue, "a null value is accepted and captured");
    assertTrue(m.matches(0, null, 0, (short) 0, "x"), "a null name is skipped");
    assertNull(m.currentValue);
    assertFalse(m.acceptsNull(0, 0, "x", (short) 0));

    PropertyEntry e = new PropertyEntry("k", 1);
    assertEquals("k", e.getName());
    assertSame(chain, ChainRegistry.obtain(21L, 2L, null));
    assertEquals(chain.deriveSeed(5L), ChainRegistry.obtain(21L, 2L, null).deriveSeed(5L));
    assertNotEquals(chain.deriveSeed(5L), ChainRegistry.obtain(21L, 3L, null).deriveSeed(5L));
    assertNotEquals(chain.deriveSeed(5L), chain.deriveSeed(6L));
  }
}
