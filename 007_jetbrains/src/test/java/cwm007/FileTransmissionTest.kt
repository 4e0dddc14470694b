package cwm007

import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionHandler
import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.Test

class FileTransmissionTest {
  // Job "file transmission diagnostics move a file": the handler is made over the protocol's model as its session does;
  // its class stops at its empty string table before it can view the model's sessions.
  @Test
  fun handlerOverTheModelStopsAtItsStringTable() {
    val def = Lifetime.Eternal.createNested()
    val model = FileTransmissionModel()
    assertStopsAtHiddenStrings(FileTransmissionHandler::class.java.name) { FileTransmissionHandler(def, model) }
    def.terminate()
  }
}
