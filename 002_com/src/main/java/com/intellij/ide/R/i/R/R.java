package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.it;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** The licence dialog's property store: values kept per property (M), listeners told of changes, and properties derived
 *  from others. The long and (int, int, short) parameters carry the keys of the reflective table (ReflectionCache). */
public interface R {
  it i(long key);

  /** Stores a property's value and tells its listeners. */
  void i(int keyHigh, M property, Object value, int keyMiddle, short keyLow);

  /** A property's value. */
  Object i(M property, long key);

  /** Listens to a property; the returned subscription removes the listener. */
  g i(M property, long key, Consumer listener);

  /** Listens to two properties. */
  g i(M first, M second, Consumer listener, long key);

  /** Keeps target set to the function of source. */
  g i(M target, long key, M source, Function function);

  /** Keeps target set to the function of first and second. */
  g i(M target, M first, long key, M second, BiFunction function);
}
