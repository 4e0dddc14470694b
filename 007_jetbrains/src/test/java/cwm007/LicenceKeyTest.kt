package cwm007

import com.jetbrains.codeWithMe.license.LicenseKey
import org.junit.jupiter.api.Test

class LicenceKeyTest {
  @Test
  fun keyCheckStopsAtItsStringTable() {
    assertStopsAtHiddenStrings(LicenseKey::class.java.name) { LicenseKey("A-B-C-D", true) }
  }
}
