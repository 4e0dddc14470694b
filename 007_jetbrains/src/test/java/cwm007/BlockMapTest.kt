package cwm007

import com.jetbrains.rd.platform.codeWithMe.blockmap.DesiredVersion
import com.jetbrains.rd.platform.codeWithMe.blockmap.DirMerger
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BlockMapTest {
  @Test
  fun mergerStopsAtItsStringTableBeforeDownloading(@TempDir dir: Path) {
    val release = DesiredVersion(dir.resolve("release/").toUri(), "data")
    assertStopsAtHiddenStrings(DirMerger::class.java.name) {
      DirMerger(emptyMap(), release, dir.resolve("out").toString()).merge()
    }
  }
}
