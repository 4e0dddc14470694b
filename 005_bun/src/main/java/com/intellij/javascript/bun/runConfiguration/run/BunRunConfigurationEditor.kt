/*
 * Builds the Swing form for a Bun run configuration and copies values between that form and a
 * BunRunConfiguration. createEditor builds the panel once and caches it. It must run before
 * resetEditorFrom or applyEditorTo, because those read lateinit fields that only it assigns.
 * resetEditorFrom shows stored paths in system-dependent form, and applyEditorTo turns the field
 * text back into system-independent paths.
 */
package com.intellij.javascript.bun.runConfiguration.run

import com.intellij.execution.configuration.EnvironmentVariablesComponent
import com.intellij.execution.ui.CommonProgramParametersPanel
import com.intellij.javascript.bun.BunBundle
import com.intellij.lang.javascript.buildTools.base.JsbtUtil
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextComponentAccessor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.RawCommandLineEditor
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.PathUtil
import com.intellij.webcore.ui.PathShortener

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTextField

class BunRunConfigurationEditor(private val project: Project) : SettingsEditor<BunRunConfiguration>() {
  private lateinit var workingDirectory: TextFieldWithBrowseButton
  private lateinit var pathToFile: TextFieldWithBrowseButton
  private lateinit var applicationParameters: RawCommandLineEditor
  private lateinit var runtimeParameters: RawCommandLineEditor
  private lateinit var stopOnEntry: JBCheckBox
  private lateinit var envVariables: EnvironmentVariablesComponent

  /**
   * Holds the built form so that later createEditor calls return the same component instead of
   * assigning the fields again.
   */
  private var panel: JPanel? = null

  override fun resetEditorFrom(configuration: BunRunConfiguration) {
    // The working directory falls back to the project base path when unset, and to an empty string
    // when that is also null.
    workingDirectory.text = PathUtil.toSystemDependentName(configuration.workingDirectory ?: configuration.project.basePath ?: "")
    pathToFile.text = PathUtil.toSystemDependentName(configuration.filePath)
    applicationParameters.text = configuration.applicationParameters
    runtimeParameters.text = configuration.runtimeParameters
    stopOnEntry.isSelected = configuration.stopOnEntry
    envVariables.envData = configuration.envVariables
  }

  override fun applyEditorTo(configuration: BunRunConfiguration) {
    // Reads the working directory through PathShortener, so a shortened display value is stored as
    // a full path.
    configuration.workingDirectory = PathUtil.toSystemIndependentName(PathShortener.getAbsolutePath(workingDirectory.textField))
    // Only the user home is expanded for the script path, unlike the absolute-path lookup used for
    // the working directory.
    configuration.filePath = PathUtil.toSystemIndependentName(PathShortener.getTextWithExpandedUserHome(pathToFile.textField))
    configuration.applicationParameters = applicationParameters.text
    configuration.runtimeParameters = runtimeParameters.text
    configuration.stopOnEntry = stopOnEntry.isSelected
    configuration.envVariables = envVariables.envData
  }

  override fun createEditor(): JComponent {
    if (panel != null) {
      return panel!!
    }

    return panel {
      row(BunBundle.message("bun.working.directory.label")) {
        // The working directory field must exist before the script row is built, because its text
        // field is passed to createPathToFile.
        workingDirectory = createWorkingDirectory(project)

        cell(workingDirectory).align(Align.FILL)
      }

      row(BunBundle.message("bun.script.file.label")) {
        pathToFile = createPathToFile(project, workingDirectory.textField)

        cell(pathToFile).align(Align.FILL)
      }

      row(BunBundle.message("bun.application.parameters.label")) {
        applicationParameters = RawCommandLineEditor()
        // Enables macro insertion in the parameter editor field; the runtime parameters row below
        // is set up the same way.
        CommonProgramParametersPanel.addMacroSupport(applicationParameters.editorField)
        JsbtUtil.resetFontToDefault(applicationParameters)

        cell(applicationParameters).align(Align.FILL)
      }

      row(BunBundle.message("bun.runtime.parameters.label")) {
        runtimeParameters = RawCommandLineEditor()
        CommonProgramParametersPanel.addMacroSupport(runtimeParameters.editorField)
        JsbtUtil.resetFontToDefault(runtimeParameters)

        cell(runtimeParameters).align(Align.FILL)
      }

      row {
        envVariables = EnvironmentVariablesComponent()
        envVariables.setLabelLocation(BorderLayout.WEST)

        cell(envVariables).align(Align.FILL)
      }

      row {
        // The checkbox is created by the DSL row, and its component is kept so the two copy
        // methods can read and set its selection.
        stopOnEntry = checkBox(BunBundle.message("bun.stop.on.entry.label")).align(Align.FILL).component
      }
    }?.also {
      panel = it
    }!!
  }

  private fun createWorkingDirectory(project: Project): TextFieldWithBrowseButton {
    val workingDir = TextFieldWithBrowseButton()
    val descriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor()

    workingDir.addBrowseFolderListener(project, descriptor, TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT)
    PathShortener.enablePathShortening(workingDir.textField, null)
    // File completion is installed with this editor as the last argument, so it is tied to the
    // editor's lifetime.
    FileChooserFactory.getInstance().installFileCompletion(workingDir.textField, descriptor, false, this)

    return workingDir
  }

  private fun createPathToFile(project: Project, workingDir: JTextField): TextFieldWithBrowseButton {
    val descriptor = FileChooserDescriptorFactory.createSingleFileNoJarsDescriptor()
    val pathToFile = TextFieldWithBrowseButton()

    // Path shortening for the script field takes the working directory field as its second
    // argument.
    PathShortener.enablePathShortening(pathToFile.textField, workingDir)
    pathToFile.addBrowseFolderListener(project, descriptor, TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT)

    return pathToFile
  }
}
