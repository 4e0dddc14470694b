package com.intellij.crypto.strings;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import org.junit.jupiter.api.Test;

class TrialCheckerTest {

  @Test
  void trialCheckStaysOnAndReadsNoYearFromTheEmptyTable() {
    // the class loads (its seed comes from the chain registry) and the check is in force
    assertTrue(TrialChecker.isEnabled());
    assertFalse(TrialChecker.isDisabled());
    // the date pattern decrypted from the empty table is empty, so no year is ever read
    assertThrows(NumberFormatException.class, () -> TrialChecker.getYear(0L, new Date()));
    assertTrue(TrialChecker.isEnabled());
  }

  @Test
  void stringDecoderStopsAtItsEmptyTable() {
    ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class, () -> StringDecoder.decode(0L, 1));
    assertInstanceOf(StringIndexOutOfBoundsException.class, e.getCause());
  }
}
