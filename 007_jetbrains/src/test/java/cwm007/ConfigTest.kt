package cwm007

import com.jetbrains.codeWithMe.config.ClientInfo
import com.jetbrains.codeWithMe.config.ClientInfo2
import com.jetbrains.codeWithMe.config.ServerConfig
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URI
import java.net.URISyntaxException

class ConfigTest {
  private val json = Json { encodeDefaults = false }

  @Test
  fun clientInfoParsesAndWritesBack() {
    val text = """{"id":"c1","name":"Client","url":"file:///tmp/c.tar.gz","clientId":"x","buildTag":"243.1","jreUrl":null,""" +
      """"platform":{"id":"tcp"},"artifacts":[{"url":"file:///tmp/a.zip","checksum":"ab12"}],"tags":[{"name":"stable"}]}"""
    val info = json.decodeFromString(ClientInfo.serializer(), text)
    assertEquals("tcp", info.platform!!.id)
    assertEquals("ab12", info.artifacts.single().checksum)
    assertNull(info.server)
    assertEquals(info, json.decodeFromString(ClientInfo.serializer(), json.encodeToString(ClientInfo.serializer(), info)))
  }

  @Test
  fun clientInfoNeedsItsRequiredFields() {
    assertThrows<SerializationException> { json.decodeFromString(ClientInfo2.serializer(), """{"name":"n","address":"a"}""") }
  }

  @Test
  fun serverConfigWritesUrisAsText() {
    val text = """{"name":"s","homeUri":"https://home.example/x","relayUri":"turn:127.0.0.1:3478","capabilities":[{"name":"relay"}],"endpoints":[{"host":"127.0.0.1","port":5990}]}"""
    val config = json.decodeFromString(ServerConfig.serializer(), text)
    assertEquals(URI("turn:127.0.0.1:3478"), config.relayUri)
    assertEquals(5990, config.endpoints.single().port)
    assertEquals(text, json.encodeToString(ServerConfig.serializer(), config))
  }

  @Test
  fun serverConfigRejectsMalformedUri() {
    assertThrows<URISyntaxException> {
      json.decodeFromString(ServerConfig.serializer(), """{"name":"s","homeUri":"a b","relayUri":"r","capabilities":[],"endpoints":[]}""")
    }
  }
}
