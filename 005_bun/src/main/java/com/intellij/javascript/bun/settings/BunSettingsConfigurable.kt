/*
 * Edits the project's Bun runtime path on a settings page. createPanel loads the stored path from
 * BunSettingsService into pathToBunRuntime, which is bound to a text field with a file chooser and
 * checked both while typing and on apply. apply writes the field back to the service state, so
 * createPanel must have run first to seed it.
 */
package com.intellij.javascript.bun.settings

import com.intellij.javascript.bun.BunBundle
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.UiUtils
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.io.FileUtil
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.textFieldWithBrowseButton
import com.intellij.ui.layout.ValidationInfoBuilder
import com.intellij.util.PathUtil

import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.isDirectory

class BunSettingsConfigurable(val project: Project) :
  BoundSearchableConfigurable(
    BunBundle.message("settings.bun.name"),
    BunBundle.message("settings.bun.name"),
    ID
  ), Configurable.Beta {

  /**
   * Holds the path in system-dependent form while the page is open.
   */
  private var pathToBunRuntime: String = ""

  companion object {
    private const val ID = "settings.bun"
  }

  override fun apply() {
    super.apply()
    val settings = BunSettingsService.getService(project).state
    // super.apply() must come first, because it copies the text field into pathToBunRuntime
    // through bindText.
    settings.bunPath = FileUtil.toSystemIndependentName(pathToBunRuntime.trim())
  }

  override fun createPanel(): DialogPanel {
    val settings = BunSettingsService.getService(project).state
    // A null stored path shows as an empty field.
    pathToBunRuntime = PathUtil.toSystemDependentName(settings.bunPath) ?: ""

    val chooserDescriptor = FileChooserDescriptorFactory.createSingleFileDescriptor()
      .withTitle(BunBundle.message("settings.bun.select.runtime"))
      .withFileFilter { it.extension == "exe" || it.extension == null }

    return panel {
      row(BunBundle.message("settings.bun.path")) {
        textFieldWithBrowseButton(chooserDescriptor, project)
          .align(Align.FILL)
          .bindText(::pathToBunRuntime)
          .validationOnInput { validateBunPath(it) }
          .validationOnApply { validateBunPath(it) }
          .apply {
            // Placeholder shown only while the field is empty.
            UiUtils.getEmptyText(component).text = "bun"
          }
      }
    }
  }

  private fun ValidationInfoBuilder.validateBunPath(textField: TextFieldWithBrowseButton): ValidationInfo? {
    val text = textField.text
    // Path.of throws on malformed text, and runCatching turns that into null, which is reported
    // below as a missing file.
    val file = runCatching {
      val file = Path.of(text)
      file
    }.getOrNull()
    return when {
      // An empty field is accepted with no error.
      text.isEmpty() -> null
      file == null || Files.exists(file).not() -> error(BunBundle.message("settings.bun.file.not.exists.error"))
      file.isDirectory() -> error(BunBundle.message("settings.bun.file.is.directory.error"))
      else -> null
    }
  }

  override fun getId(): String = ID
}
