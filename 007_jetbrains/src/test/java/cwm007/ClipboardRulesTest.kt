package cwm007

import com.intellij.idea.AppMode
import com.jetbrains.rd.ide.model.ClipboardContent
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import com.jetbrains.rdserver.clipboard.RemoteFileListTransferable
import com.jetbrains.rdserver.clipboard.extractClipboardTransferableFromModel
import com.jetbrains.rdserver.clipboard.remoteFileListDataFlavor
import com.jetbrains.rdserver.clipboard.wrapClipboardTransferableIntoModel
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable
import java.io.File

class ClipboardRulesTest {
  private class Files(private val files: List<File>) : Transferable {
    override fun getTransferDataFlavors() = arrayOf(DataFlavor.javaFileListFlavor)
    override fun isDataFlavorSupported(flavor: DataFlavor) = flavor == DataFlavor.javaFileListFlavor
    override fun getTransferData(flavor: DataFlavor): Any = files
  }

  @AfterEach fun reset() = AppMode.setRemoteDevHost(false)

  @Test
  fun localFilesCrossAsRemoteAddressesOfThisSide() {
    AppMode.setRemoteDevHost(true)
    val model = wrapClipboardTransferableIntoModel(Files(listOf(File("/tmp/a.txt"))), internal = false)
    assertEquals("", model.text)
    assertEquals(listOf(RemoteFileAddress("/tmp/a.txt", SplitIde.Host)), model.remoteFiles)
  }

  @Test
  fun remoteFileListWinsOverLocalFiles() {
    val remote = listOf(RemoteFileAddress("/r/b", SplitIde.Client))
    val model = wrapClipboardTransferableIntoModel(RemoteFileListTransferable(remote), internal = true)
    assertEquals(remote, model.remoteFiles)
    assertTrue(model.internal)
  }

  @Test
  fun onlyFilesOfTheAcceptedOriginCross() {
    val model = ClipboardContent("hi", listOf(RemoteFileAddress("/h", SplitIde.Host), RemoteFileAddress("/c", SplitIde.Client)), false)
    val t = extractClipboardTransferableFromModel(model, SplitIde.Client)
    assertEquals("hi", t.getTransferData(DataFlavor.stringFlavor))
    assertEquals(listOf(RemoteFileAddress("/c", SplitIde.Client)), t.getTransferData(remoteFileListDataFlavor))

    val textOnly = extractClipboardTransferableFromModel(model.copy(remoteFiles = listOf(RemoteFileAddress("/h", SplitIde.Host))), SplitIde.Client)
    assertTrue(textOnly is StringSelection)
    assertFalse(textOnly.isDataFlavorSupported(remoteFileListDataFlavor))
  }
}
