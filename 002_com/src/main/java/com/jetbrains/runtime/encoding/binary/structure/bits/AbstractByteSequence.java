package com.jetbrains.runtime.encoding.binary.structure.bits;

/** Base of the bit-string values: equality goes through contentEquals, the forms are made by the subclass. */
public abstract class AbstractByteSequence {
  abstract boolean contentEquals(AbstractByteSequence other, long k);

  abstract AbstractByteSequence toCanonicalForm(long k);

  abstract AbstractByteSequence toPlainForm(int keyHigh, int keyMiddle, short keyLow);

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof AbstractByteSequence && contentEquals((AbstractByteSequence)o, 0L);
  }

  @Override
  public abstract int hashCode();
}
