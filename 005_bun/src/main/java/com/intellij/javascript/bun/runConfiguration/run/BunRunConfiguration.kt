/*
 * Defines the configuration that launches a script under Bun through the debug adapter. The script
 * and working directory are stored in options in system-independent form, and the parameter
 * strings are stored split into lists. The properties convert these values back on read.
 * arguments() combines them with the Bun path from project settings and the environment variables
 * into the DAP launch map. checkConfiguration validates the directory and script, and
 * readExternal/writeExternal persist the environment variables next to the options.
 */
package com.intellij.javascript.bun.runConfiguration.run

import com.intellij.execution.ExecutionException
import com.intellij.execution.Executor
import com.intellij.execution.configuration.EmptyRunProfileState
import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.LocatableConfigurationBase
import com.intellij.execution.configurations.RefactoringListenerProvider
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.util.ProgramParametersUtil
import com.intellij.execution.wsl.WslPath
import com.intellij.javascript.bun.BunBundle
import com.intellij.javascript.bun.BunDebugAdapter
import com.intellij.javascript.bun.settings.BunSettingsService
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfo
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.NioPathUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.platform.dap.DapLaunchArgumentsProvider
import com.intellij.platform.dap.DapStartRequest
import com.intellij.psi.PsiElement
import com.intellij.refactoring.listeners.RefactoringElementListener
import com.intellij.util.PathUtil
import com.jetbrains.nodejs.run.NodeJsRunConfiguration
import java.nio.file.Files
import java.nio.file.Paths
import org.jdom.Element

class BunRunConfiguration(project: Project, factory: ConfigurationFactory, name: String) :
  LocatableConfigurationBase<BunRunConfigurationOptions>(project, factory, name), RefactoringListenerProvider,
  DapLaunchArgumentsProvider {
  /**
   * Held outside the options object, so readExternal and writeExternal persist it separately.
   */
  internal var envVariables: EnvironmentVariablesData = EnvironmentVariablesData.DEFAULT
  override val adapterId: BunDebugAdapter = BunDebugAdapter
  override val request: DapStartRequest = DapStartRequest.Launch

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState = EmptyRunProfileState.INSTANCE

  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> {
    return BunRunConfigurationEditor(project)
  }

  override fun arguments(): Map<String, Any?> {
    val bunRuntimePath =
      BunSettingsService.getService(project).state.bunPath?.let { FileUtil.toSystemDependentName(it) }

    // The script is resolved against the working directory, and the result is null if either is
    // missing or the directory cannot become a Path. An absolute filePath resolves to itself.
    var programPath = filePath?.let { file -> workingDirectory?.let { dir -> NioPathUtil.toNioPathOrNull(dir)?.resolve(file)?.toString() } }

    // A program on a WSL UNC path stops the launch here with an error.
    if (isRunningOnWsl(programPath)) {
      throw ExecutionException(BunBundle.message("bun.run.configuration.error.wsl.not.supported"))
    }
    // Windows uses tcp unless the program is on a WSL UNC path; other systems use native.
    val transport = if (SystemInfo.isWindows && (programPath == null || !WslPath.isWslUncPath(programPath))) {
      "tcp"
    } else {
      "native"
    }

    // The working directory can still be a WSL UNC path here; it is then sent as its Linux path,
    // or as null if parsing fails.
    val targetWorkingDirectory = convertFromWslPathIfNeeded(workingDirectory)
    val targetProgramPath = convertFromWslPathIfNeeded(programPath)

    // Parameters are sent as the stored lists, not as the joined strings the properties expose.
    return mapOf(
      "runtime" to bunRuntimePath,
      "program" to targetProgramPath,
      "args" to options.applicationParameters,
      "runtimeArgs" to options.runtimeParameters,
      "cwd" to targetWorkingDirectory,
      "env" to envVariables.envs,
      "stopOnEntry" to options.stopOnEntry,
      "transport" to transport,
    )
  }

  override fun getOptions(): BunRunConfigurationOptions {
    return super.getOptions() as BunRunConfigurationOptions
  }

  var filePath: String?
    get() = toSystemDependentNameAndTrim(options.program)
    set(value) {
      // An empty string is stored as null, and separators are normalized to forward slashes.
      options.program = PathUtil.toSystemIndependentName(StringUtil.nullize(value))
    }

  var workingDirectory: String?
    get() = toSystemDependentNameAndTrim(options.workingDirectory)
    set(value) {
      // Unlike filePath, null is stored as an empty string; the getter turns it back into null.
      options.workingDirectory = PathUtil.toSystemIndependentName(value ?: "")
    }

  var applicationParameters: String?
    get() = options.applicationParameters.joinToString(" ")
    set(value) {
      // Splits on spaces but keeps quoted parts together, so a "b c" yields two entries. The
      // getter rejoins the entries with single spaces, so runs of spaces are not kept.
      options.applicationParameters = StringUtil.splitHonorQuotes(value ?: "", ' ').toMutableList()
    }

  var runtimeParameters: String?
    get() = options.runtimeParameters.joinToString(" ")
    set(value) {
      // Same split-and-join round trip as applicationParameters, for the runtime's own arguments.
      options.runtimeParameters = StringUtil.splitHonorQuotes(value ?: "", ' ').toMutableList()
    }

  var stopOnEntry: Boolean
    get() = options.stopOnEntry
    set(value) {
      options.stopOnEntry = value
    }

  override fun suggestedName(): String {
    // Takes the file name of the stored program, e.g. src/index.ts gives index.ts; with no program
    // it gives an empty name.
    return options.program?.let { PathUtil.getFileName(it) } ?: ""
  }

  @Throws(RuntimeConfigurationException::class)
  override fun checkConfiguration() {
    val workingDir = workingDirectory?.let { Paths.get(it) }
    // The directory must be set, absolute and an existing directory, so a relative value such as
    // app fails here.
    if (workingDir == null || !workingDir.isAbsolute || !Files.isDirectory(workingDir)) {
      throw RuntimeConfigurationError(BunBundle.message("bun.run.configuration.error.incorrect.workingDirectory.text"))
    }

    val mainScriptFilePath = filePath
    if (mainScriptFilePath.isNullOrEmpty()) {
      throw RuntimeConfigurationError(BunBundle.message("bun.run.configuration.error.incorrect.file.path.text"))
    }

    // NodeJsRunConfiguration.validatePath runs only when macro expansion leaves the path
    // unchanged, so a path containing macros passes without that check.
    val pathToJsFile = ProgramParametersUtil.expandPathAndMacros(mainScriptFilePath, null, project)
    if (pathToJsFile == mainScriptFilePath) {
      NodeJsRunConfiguration.validatePath(workingDir, pathToJsFile)
    }
  }

  /**
   * Returns null, so this configuration supplies no listener for refactorings of its script.
   */
  override fun getRefactoringElementListener(element: PsiElement?): RefactoringElementListener? = null

  override fun readExternal(element: Element) {
    super.readExternal(element)
    // Read after super so the options are loaded first, from the same element.
    envVariables = EnvironmentVariablesData.readExternal(element)
  }

  override fun writeExternal(element: Element) {
    super.writeExternal(element)
    envVariables.writeExternalNoDefault(element)
  }

  companion object {
    private fun toSystemDependentNameAndTrim(path: String?): String? {
      // Converts to platform separators, trims, and turns an empty result into null; "  " gives
      // null.
      return StringUtil.nullize((PathUtil.toSystemDependentName(path) ?: "").trim())
    }

    private fun convertFromWslPathIfNeeded(path: String?): String? {
      // Only WSL UNC paths are rewritten to their Linux path; other paths, including null, pass
      // through unchanged.
      return if (isRunningOnWsl(path)) WslPath.parseWindowsUncPath(path!!)?.linuxPath else path
    }

    private fun isRunningOnWsl(path: String?): Boolean {
      return path != null && WslPath.isWslUncPath(path)
    }
  }
}
