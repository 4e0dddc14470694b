package com.jetbrains.crypto;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The prime code, byte sequences, number codec, certificate check and licence protocol stop while their classes initialise: the packed string table is empty. */
class HiddenTableStopTest {
  @ParameterizedTest
  @ValueSource(strings = {
    "com.jetbrains.internal.crypto.math.util.numbers.PrimeUtil",
    "com.jetbrains.platform.xml.impl.crypto.primes.PrimeGenerator",
    "com.jetbrains.runtime.encoding.binary.structure.bits.ByteSequence",
    "com.jetbrains.core.xml.impl.internal.crypto.codec.BigIntCodec",
    "com.jetbrains.R.R.CertificateVerifier",
    "com.jetbrains.R.xml.ProtocolFactory",
    "com.jetbrains.R.xml.XmlConfig",
    "com.jetbrains.R.xml.ReflectionCache"})
  void stopsAtEmptyTable(String name) {
    ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class,
      () -> Class.forName(name, true, getClass().getClassLoader()));
    Throwable cause = e.getCause();
    assertInstanceOf(StringIndexOutOfBoundsException.class, cause);
    StackTraceElement top = java.util.Arrays.stream(cause.getStackTrace())
      .filter(f -> f.getClassName().equals(name)).findFirst().orElseThrow();
    assertEquals("<clinit>", top.getMethodName());
  }
}
