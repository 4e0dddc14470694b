package com.intellij.ide.chain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chains registered under a pair of ids. A chain holds named properties, walked in order through a
 * {@link PropertyFilter}, and derives seeds from its ids: the same ids and salt give the same seed.
 */
public final class ChainRegistry {
  private static final Map<List<Long>, ChainRegistry> CHAINS = new HashMap<>();

  private final long id;
  private final long salt;
  private final ChainRegistry parent;
  private final List<NamedValue> properties = new ArrayList<>();

  private ChainRegistry(long id, long salt, ChainRegistry parent) {
    this.id = id;
    this.salt = salt;
    this.parent = parent;
  }

  /**
   * The chain registered under the two ids, created on first use. A ChainRegistry given as the
   * third argument becomes the parent whose properties a walk visits after this chain's own.
   */
  public static synchronized ChainRegistry obtain(long id, long salt, Object parent) {
    return CHAINS.computeIfAbsent(List.of(id, salt),
        k -> new ChainRegistry(id, salt, parent instanceof ChainRegistry ? (ChainRegistry) parent : null));
  }

  /** A seed mixed from the chain's ids and the given value (a 64-bit finalizer, so every bit counts). */
  public long deriveSeed(long value) {
    long z = id * 0x9E3779B97F4A7C15L + Long.rotateLeft(salt, 31) + value;
    z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
    z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
    return z ^ (z >>> 31);
  }

  /** Adds a property at the end of the chain. */
  public synchronized void put(String name, Object value) {
    properties.add(new PropertyEntry(name, value));
  }

  /**
   * Hands the properties (this chain's, then its parent's) to the filter in order. A property the
   * filter rejects is skipped, one without a value only when the filter accepts nulls; the walk
   * ends when {@link PropertyFilter#matches} returns false. Scope is the chain's depth (0 here),
   * scopeIndex the property's position. Returns false when the filter stopped the walk.
   */
  public boolean walk(PropertyFilter filter) {
    int scope = 0;
    for (ChainRegistry c = this; c != null; c = c.parent, scope++) {
      List<NamedValue> list;
      synchronized (c) {
        list = new ArrayList<>(c.properties);
      }
      for (int i = 0; i < list.size(); i++) {
        NamedValue p = list.get(i);
        if (filter.rejects(p.getName(), scope, i, (short) 0)) {
          continue;
        }
        String value = p.getValue() == null ? null : String.valueOf(p.getValue());
        if (value == null && !filter.acceptsNull(scope, i, null, (short) 0)) {
          continue;
        }
        if (!filter.matches(scope, p.getName(), i, (short) 0, value)) {
          return false;
        }
      }
    }
    return true;
  }
}
