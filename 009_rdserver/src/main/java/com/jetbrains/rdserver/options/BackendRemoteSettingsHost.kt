/*
 * Serves IDE settings to a remote client: it keeps one remote settings session per project key in
 * the client protocol's settings model and drives real Configurables on the backend from it.
 * bind() asks for the first refresh and asks again whenever a plugin is loaded or unloaded. A
 * refresh either builds a new session or waits until the old one may be disposed. A built session
 * answers model signals (apply, reset, modified checks, content requests) by calling the matching
 * Configurable under the local ClientId. It streams each Swing component to the client.
 * Table-based string helpers at the end of the file produce log texts, message keys and the window
 * key.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ReflectionCache
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.Component
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JRootPane
import javax.swing.SwingUtilities

/**
 * The lifetime bounds every subscription, coroutine and data provider made here; project may be
 * null, and session supplies the protocol and the controller flag.
 */
class BackendRemoteSettingsHost(private val lifetime: Lifetime, private val project: Project?, private val session: ClientAppSession) {
    /**
     * Key under which this host's session is stored in remoteSettingsSessions; with no project it
     * is built from a null id.
     */
    private val key: RemoteSettingsSessionKey = RemoteSettingsSessionKey(project?.getRdProjectId())

    /**
     * Set while a refresh coroutine is queued, so a burst of requests produces one refresh.
     */
    private val isRefreshRequested = AtomicBoolean(false)
    /**
     * Identity-keyed cache of created components per Configurable. Its keys are exactly the
     * Configurables whose UI resources disposeComponents releases.
     */
    private val initializedConfigurables = IdentityHashMap<Configurable, JComponent?>()

    private fun getModel(): RemoteSettingsModel = session.protocol.remoteSettingsModel

    /**
     * A cached null counts as absent when createIfNeeded is true, so a Configurable whose
     * component comes back null is rebuilt on each such call. With createIfNeeded false the cached
     * value, possibly null, is returned untouched.
     */
    private fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
        val configurableComponent = initializedConfigurables[configurable]
        if (configurableComponent != null || !createIfNeeded) {
            return configurableComponent
        }
        val component = ConfigurableCardPanel.createConfigurableComponent(configurable)
        initializedConfigurables[configurable] = component
        return component
    }

    /**
     * Called after both apply and cancel so the next session starts with fresh components. Keys
     * whose cached component is null are disposed as well.
     */
    private fun disposeComponents() {
        for (configurable in initializedConfigurables.keys) {
            configurable.disposeUIResources()
        }
        initializedConfigurables.clear()
    }

    /**
     * The first refresh runs on the EDT before the plugin listener is connected. The connection is
     * tied to a nested disposable of the host lifetime, so it ends with it.
     */
    fun bind(): Job = lifetime.coroutineScope.launch {
        withContext(Dispatchers.EDT) {
            requestRefresh()
        }
        ApplicationManager.getApplication().messageBus
            .connect(lifetime.createNestedDisposable())
            .subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
                override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
                    requestRefresh()
                }

                override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
                    requestRefresh()
                }
            })
    }

    /**
     * Safe to call from any thread: only the caller that flips the flag from false to true
     * schedules work.
     */
    private fun requestRefresh() {
        if (!isRefreshRequested.compareAndSet(false, true)) {
            return
        }
        lifetime.coroutineScope.launch(Dispatchers.EDT) {
            // The flag is cleared before refreshing, not after. A request arriving during the
            // refresh therefore schedules one more pass instead of being lost.
            isRefreshRequested.set(false)
            refreshRemoteSettingsModel()
        }
    }

    /**
     * Four cases on the stored session: none or disposable means replace it now; live and not yet
     * planned means mark it and wait; planned means a wait is already in place, so do nothing.
     */
    private suspend fun refreshRemoteSettingsModel() {
        val model = getModel()
        val sessions = model.remoteSettingsSessions
        val sessionLifetime: RemoteSettingsSession? = sessions[key]
        if (sessionLifetime == null) {
            LOG.trace(decryptString(2120319390 - 18674, 2120319390 - 24542, 72874830403045L.toInt()))
            sessions[key] = createNewSession()
        }
        else if (sessionLifetime.canBeDisposed.value) {
            LOG.trace(decryptString(2120319390 - 18675, -2120319390 - -10427, 72874830403045L.toInt()))
            sessions[key] = createNewSession()
        }
        else if (!sessionLifetime.plannedToDispose.value) {
            LOG.trace(decryptString(2120319390 - 18676, -2120319390 - -11408, 72874830403045L.toInt()))
            sessionLifetime.plannedToDispose.set(true)
            sessionLifetime.canBeDisposed.advise(lifetime) {
                LOG.trace(decryptString(60554340 + (-15586).toChar().code, 60554340 + (-20874).toChar().code, 128630036140763L.toInt()) + it)
                // Only a true value re-requests the refresh, which then takes the replace branch
                // above.
                if (it) {
                    LOG.trace(decryptString(60554340 + (-15583).toChar().code, 60554340 + (-2122).toChar().code, 128630036140763L.toInt()))
                    requestRefresh()
                }
            }
        }
        else {
            LOG.trace(decryptString(2120319390 - 18677, 2120319390 - 20034, 72874830403045L.toInt()))
        }

    }

    /**
     * Builds the session off the EDT. Its Swing-side work happens later, in signal handlers.
     */
    private suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
        // A client that is not the controller gets a session with an empty list, so it has nothing
        // to edit.
        if (!session.isController) {
            return@withContext RemoteSettingsSession(listOf())
        }
        val configurablesStorage = BackendConfigurablesStorage(project)

        val sessionLifetime = RemoteSettingsSession(configurablesStorage.configurablesInfos)

        // Every Configurable the client touched during the session, in first-touch order.
        // applyChangesIfNeed checks only these.
        val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()

        // A single unnamed group holding every Configurable the storage can resolve; ids that do
        // not resolve are dropped.
        val group = object : ConfigurableGroup {
            override fun getDisplayName(): String = ""

            override fun getConfigurables(): Array<Configurable> =
                configurablesStorage.configurablesInfos.mapNotNull { configurablesStorage.getConfigurable(it.id) }.toTypedArray()
        }
        val groups = listOf(group)

        // Settings instance exposed to components through the data context; it never navigates, it
        // only records which Configurables code asked for.
        val mySettings = object : Settings(groups) {
            // Navigation is a no-op that resolves immediately, but the target is still counted as
            // possibly changed.
            override fun selectImpl(configurable: Configurable?): Promise<in Any?> {
                if (configurable != null) {
                    probablyChangedConfigurables.add(configurable)
                }
                return resolvedPromise()
            }

            override fun getConfigurableWithInitializedUiComponentImpl(configurable: Configurable,
                                                                       initializeUiComponentIfNotYet: Boolean): Configurable? {
                probablyChangedConfigurables.add(configurable)
                getComponent(configurable, initializeUiComponentIfNotYet)
                return configurable
            }
        }

        // Panel that hosts the data provider; it is passed as the data context for every
        // transferred component, so code inside them finds mySettings under Settings.KEY.
        val dataContextPanel = JPanel()
        // The provider is registered only if the lifetime is still alive, and removed when it
        // terminates.
        lifetime.bracketIfAlive(
            {
                DataManager.registerDataProvider(dataContextPanel) { dataId ->
                    if (Settings.KEY.`is`(dataId)) mySettings else null
                }
             },
            {
                DataManager.removeDataProvider(dataContextPanel)
            })

        // Apply writes the changed settings, then forgets the tracked set and drops all
        // components; cancel below does the same minus the writing.
        sessionLifetime.apply.advise(lifetime) {
            applyChangesIfNeed(probablyChangedConfigurables)
            probablyChangedConfigurables.clear()
            disposeComponents()
        }

        sessionLifetime.cancel.advise(lifetime) {
            probablyChangedConfigurables.clear()
            disposeComponents()
        }

        @Suppress("DEPRECATION_ERROR")
        val spotlightsManager = BackendSpotlightsManager(project, listOf(group), sessionLifetime, lifetime, lifetime.coroutineScope)

        // Each configurable model gets its own lifetime from the map view. Its handlers end when
        // that entry is removed.
        sessionLifetime.configurablesModels.view(lifetime) { configurableModelLifetime: Lifetime, configurableId: String, configurableModel: ConfigurableModel ->
            val configurable = configurablesStorage.getConfigurable(configurableId)
            // An id the storage cannot resolve is reported and shown as a text label instead of
            // failing the whole session.
            if (configurable == null) {
                showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
            }
            else {
                // Any Configurable the client opens is tracked even if it is never edited.
                // isModified later filters the set.
                probablyChangedConfigurables.add(configurable)
                initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextPanel)
            }
        }
        LOG.trace(SessionStrings.decryptString(1311355350 - 4724, 1311355350 + 2700, 10113336632388L.toInt()))

        // The fully wired session becomes the value stored in remoteSettingsSessions by the
        // refresh.
        sessionLifetime
    }

    /**
     * Connects one client-side ConfigurableModel to its backend Configurable. Each call into the
     * Configurable runs under the local ClientId.
     */
    private fun initConfigurableModel(
        configurableModel: ConfigurableModel,
        configurable: Configurable,
        configurableModelLifetime: Lifetime,
        spotlightsManager: BackendSpotlightsManager,
        dataContextPanel: JComponent
    ) {
        // The component is created eagerly so that the content view below and the Settings
        // callbacks share one cached instance.
        val component = ClientId.withExplicitClientId(ClientId.localId) {
            getComponent(configurable, true)
        }

        // A ConfigurationException is logged and shown to the user; any other exception is not
        // caught here.
        configurableModel.apply.advise(configurableModelLifetime) {
            try {
                ClientId.withExplicitClientId(ClientId.localId) {
                    configurable.apply()
                }
            }
            catch (e: ConfigurationException) {
                LOG.warn(e)
                showOnApplyExceptionMessage(e, configurable)
            }
        }

        configurableModel.reset.advise(configurableModelLifetime) {
            ClientId.withExplicitClientId(ClientId.localId) {
                configurable.reset()
            }
        }

        // Answers a client query by writing the current isModified into the model property.
        configurableModel.checkIsModified.advise(configurableModelLifetime) {
            val isModified = ClientId.withExplicitClientId(ClientId.localId) {
                configurable.isModified
            }
            configurableModel.isModified.set(isModified)
        }

        // Each non-null content component requested by the client is filled in under its own
        // nested lifetime.
        configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { configurableModelLifetime: Lifetime, componentContent: ConfigurableComponent ->
            createComponent(componentContent, configurable, component, configurableModelLifetime, spotlightsManager, dataContextPanel)
        }

        // The top component is wired only for Configurables that provide one; otherwise
        // topComponentModel is never filled.
        val topComponentProvider = configurable.asTopComponentProvider()
        if (topComponentProvider != null) {
            configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { configurableModelLifetime: Lifetime, componentContent: TopComponentModel ->
                createComponent(componentContent, topComponentProvider, configurableModelLifetime)
            }
        }
    }

    /**
     * Logs the message as an error and writes the same text as a label into every content
     * component the client sets; null components are skipped.
     */
    private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, configurableModelLifetime: Lifetime) {
        val errorString = SplitBackendBundle.message(decryptString(-1467328650 - 4433, -1467328650 - -7519, 52345594080103L.toInt()), configurableId)
        LOG.error(errorString)
        configurableModel.contentComponent.advise(configurableModelLifetime) { c ->
            c?.content?.set(BeControlConfigurableComponentContent(label(errorString)))
        }
    }

    @Suppress("DEPRECATION_ERROR")
    private fun createComponent(
        target: ConfigurableComponent,
        configurable: Configurable,
        configurableComponent: JComponent?,
        lifetime: Lifetime,
        spotlightsManager: BackendSpotlightsManager,
        dataContextPanel: JComponent
    ) {
        // A Configurable with no Swing component is sent as empty content rather than left unset.
        if (configurableComponent == null) {
            target.content.set(EmptyConfigurableComponentContent())
        }
        else {
            spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

            // The transferred control is bound to the lifetime given here, so it is released
            // together with the content component it fills.
            val beControl = createDirectTransferComponent(lifetime, session, configurableComponent, dataContextPanel = dataContextPanel)

            // Only a JDialog ancestor gets the marker; other windows or a detached component leave
            // nothing marked.
            val window = SwingUtilities.getWindowAncestor(configurableComponent)
            val rootPane: JRootPane? = if (window is JDialog) window.rootPane else null
            // Marks the dialog that hosts the remote settings
            rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

            target.content.set(BeControlConfigurableComponentContent(beControl))
        }
    }

    /**
     * Wires a Configurable's top component: the controller model is published first, so calls made
     * during getCenterComponent already reach the client.
     */
    private fun createComponent(target: TopComponentModel, componentProvider: Configurable.TopComponentProvider, lifetime: Lifetime) {
        val model = TopComponentControllerModel()
        target.topComponentControllerModel.set(model)

        val componentController = object : Configurable.TopComponentController {
            // A null left component is ignored, so an earlier left component stays on the client.
            override fun setLeftComponent(component: Component?) {
                if (component != null) {
                    model.topLeftComponent.set(createDirectTransferComponent(lifetime, session, component))
                }
            }

            override fun showProgress(start: Boolean) {
                model.showProgress.set(start)
            }
        }
        val component = componentProvider.getCenterComponent(componentController)
        val beControl = createDirectTransferComponent(lifetime, session, component)
        target.topComponent.set(beControl)
    }

    /**
     * Two timed passes: first isModified on each tracked Configurable, then apply on the ones that
     * reported a change. For example, with reads 0, 150 and 650, findChangedSettingsMs is 150 and
     * applyChangesMs is 650 − 0 − 150 = 500.
     */
    private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
        val lookupKey = 19646246480373L
        val salt = lookupKey.toInt()

        // The clock method is resolved through MethodRegistry on every read
        fun readTime(): Long {
            val arguments = ReflectionCache.packArgs()
            val timeMethod = ReflectionCache.getMethod(-1690073809146285692L, lookupKey)
            try {
                return timeMethod.invoke(null, *arguments) as Long
            }
            catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        // Each value returned by readTime is a reading; only the differences between readings are
        // used.
        val startMs = readTime()
        var isModifiedExceptionCount = 0
        var exceptionCount = 0
        val changedConfigurables = mutableListOf<UnnamedConfigurable>()
        // A Configurable whose isModified throws is logged as an error, counted and treated as
        // unchanged, so it is not applied.
        probablyChangedConfigurables.forEach { probablyChangedConfigurable: UnnamedConfigurable ->
            val isModified = runCatching {
                ClientId.withExplicitClientId(ClientId.localId) {
                    probablyChangedConfigurable.isModified
                }
            }.getOrElse {
                isModifiedExceptionCount++
                LOG.error(it)
                false
            }
            if (isModified) {
                changedConfigurables.add(probablyChangedConfigurable)
            }
        }
        val findChangedSettingsMs = readTime() - startMs
        // Apply failures do not stop the loop. A ConfigurationException goes to the user as a
        // dialog; any other failure is counted and logged as an error.
        changedConfigurables.forEach { changedConfigurable ->
            runCatching {
                ClientId.withExplicitClientId(ClientId.localId) {
                    changedConfigurable.apply()
                }
            }.onFailure {
                if (it is ConfigurationException) {
                    LOG.warn(it)
                    showOnApplyExceptionMessage(it, changedConfigurable)
                }
                else {
                    exceptionCount++
                    LOG.error(it)
                }
            }
        }
        val applyChangesMs = readTime() - startMs - findChangedSettingsMs

        val logMessage = decryptString(1066123380 - (-1089).toChar().code, -1065992310 + -(-3335).toChar().code, salt) + findChangedSettingsMs +
                         decryptString(1066123380 - (-1088).toChar().code, 1065992310 + (-13045).toChar().code, salt) + applyChangesMs +
                         decryptString(1066123380 - (-1087).toChar().code, 1066123380 - (-6428).toChar().code, salt) + probablyChangedConfigurables.size +
                         decryptString(1066123380 - (-1086).toChar().code, -1066123380 - -(-15753).toChar().code, salt) + changedConfigurables.size +
                         decryptString(1066123380 - (-1085).toChar().code, -1066123380 - -(-8668).toChar().code, salt) + exceptionCount +
                         decryptString(1066123380 - (-1084).toChar().code, -1065992310 + -(-4136).toChar().code, salt) + exceptionCount
        // Above 100 for the scan or 1000 for the apply the summary is logged as a warning;
        // otherwise it only goes to trace.
        if (findChangedSettingsMs > 100 || applyChangesMs > 1000) {
            LOG.warn(decryptString(1066123380 - (-1083).toChar().code, 1066123380 - (-11222).toChar().code, salt) + logMessage)
        }
        else {
            LOG.trace(logMessage)
        }
    }

    /**
     * Builds an HTML error dialog: a header line, then the exception's HTML message, titled with
     * the exception title.
     */
    private fun showOnApplyExceptionMessage(exception: ConfigurationException, configurable: UnnamedConfigurable) {
        val message = HtmlBuilder()
        // A named Configurable contributes its display name to the header, and its project comes
        // from SettingsTreeView. A plain UnnamedConfigurable gets a generic header and no project.
        val targetProject = if (configurable is Configurable) {
            message.append(SplitBackendBundle.message(decryptString(2089780080 + 310, 2089780080 + 12630, 72629986765309L.toInt()), configurable.displayName)).br()
            SettingsTreeView.prepareProject(null, configurable)
        }
        else {
            message.append(SplitBackendBundle.message(decryptString(2089780080 + 309, 2089780080 + 28978, 72629986765309L.toInt()))).br()
            null
        }

        // Without a project from the Configurable, the first project session of the client session
        // is used; if there is none, the dialog opens with a null project.
        val showMessageProject = targetProject ?: session.projectSessions.firstOrNull()?.project
        Messages.showMessageDialog(showMessageProject, message.append(exception.messageHtml).wrapWith(HtmlChunk.html()).toString(), exception.title, Messages.getErrorIcon())
    }

    /**
     * Separate table used only by the session-completion trace in createNewSession.
     */
    private object SessionStrings {
        private val SHIFTS = intArrayOf(
            155, 28, 233, 145, 191, 98, 183, 185, 89, 103,
            29, 141, 147, 64, 68, 111, 212, 116, 237, 226,
            122, 162, 90, 51, 117, 195, 118, 39, 78, 58,
            108, 92, 109, 202, 255, 130, 170, 37, 236, 142,
            20, 250, 123, 146, 12, 178, 246, 36, 33, 46,
            3, 26, 7, 156, 194, 196, 164, 0, 176, 95,
            177, 71, 149, 85, 125, 56, 192, 173, 217, 16,
            81, 91, 96, 182, 115, 168, 99, 110, 50, 25,
            35, 154, 67, 181, 127, 136, 228, 160, 62, 249,
            18, 159, 216, 229, 8, 47, 157, 190, 171, 121,
            193, 40, 207, 6, 189, 241, 45, 14, 86, 247,
            88, 175, 132, 120, 239, 161, 213, 94, 253, 252,
            150, 59, 180, 49, 4, 199, 74, 167, 27, 55,
            148, 38, 218, 169, 87, 230, 105, 66, 77, 73,
            1, 129, 15, 151, 34, 9, 124, 232, 11, 222,
            65, 187, 43, 201, 119, 245, 112, 22, 188, 153,
            79, 63, 205, 100, 231, 21, 113, 60, 224, 172,
            82, 61, 128, 41, 200, 204, 209, 240, 238, 251,
            93, 174, 133, 69, 211, 208, 107, 17, 152, 131,
            134, 221, 13, 186, 106, 140, 97, 102, 197, 184,
            214, 144, 75, 139, 227, 80, 5, 84, 23, 104,
            48, 44, 248, 31, 54, 19, 10, 243, 57, 2,
            223, 165, 179, 70, 32, 163, 166, 203, 210, 83,
            244, 219, 242, 24, 42, 206, 137, 52, 135, 72,
            220, 234, 53, 215, 254, 143, 198, 126, 225, 101,
            76, 30, 158, 235, 138, 114
        )
        /**
         * Table of two entries; the remaining arguments give the per-blob first lengths, masks and
         * position shifts used by unpackStrings.
         */
        private val encrypted = unpackStrings(2, arrayOf(""), intArrayOf(29), intArrayOf(102), intArrayOf(84, 97, 44, 77, 88, 124, 42))
        /**
         * Cache of decoded entries, filled on first use by decodeEntry.
         */
        private val decrypted = arrayOfNulls<String>(2)

        /**
         * The slot is the low 16 bits of id xor salt xor a fixed mask and must index this
         * two-entry table; seed xor salt supplies the two key bytes.
         */
        fun decryptString(id: Int, seed: Int, salt: Int): String =
            decodeEntry(encrypted, decrypted, SHIFTS, (id xor salt xor 0xfffffb26.toInt()) and 0xffff, seed xor salt)
    }

    /**
     * Holds the main string table, the window marker key and the logger.
     */
    companion object {
        /**
         * Indexed by the low byte of an entry's first char, so it needs 256 entries.
         */
        private val STRING_SHIFTS = intArrayOf(
            37, 249, 56, 147, 243, 62, 167, 74, 10, 192,
            122, 139, 20, 210, 168, 47, 236, 193, 130, 112,
            128, 161, 163, 66, 110, 0, 50, 18, 155, 3,
            172, 33, 123, 61, 225, 248, 91, 254, 214, 42,
            224, 235, 36, 98, 252, 72, 63, 5, 171, 80,
            83, 198, 40, 79, 175, 170, 246, 173, 200, 89,
            229, 240, 152, 57, 41, 219, 45, 158, 133, 13,
            117, 237, 7, 90, 111, 181, 126, 64, 35, 86,
            17, 44, 199, 87, 251, 220, 141, 136, 49, 239,
            208, 146, 60, 46, 121, 144, 113, 211, 230, 250,
            1, 151, 232, 69, 242, 51, 184, 106, 143, 221,
            182, 101, 140, 183, 53, 253, 216, 215, 241, 191,
            164, 27, 231, 255, 165, 116, 142, 162, 159, 85,
            23, 95, 238, 189, 52, 14, 127, 88, 145, 186,
            234, 124, 206, 177, 84, 203, 25, 179, 73, 217,
            157, 68, 185, 34, 76, 30, 228, 59, 178, 195,
            188, 218, 82, 148, 29, 15, 213, 78, 138, 16,
            222, 137, 107, 67, 38, 104, 99, 132, 223, 32,
            187, 100, 22, 180, 204, 153, 9, 21, 43, 24,
            12, 119, 209, 11, 120, 226, 149, 197, 160, 70,
            227, 55, 114, 154, 102, 54, 103, 93, 48, 205,
            96, 247, 131, 94, 19, 4, 244, 2, 28, 92,
            150, 207, 75, 26, 174, 196, 202, 31, 108, 156,
            115, 125, 65, 6, 77, 81, 169, 212, 71, 190,
            194, 118, 39, 245, 109, 105, 135, 8, 201, 176,
            58, 233, 97, 129, 134, 166
        )
        /**
         * Table of 29 entries packed into two blobs, split and unmasked once when the companion is
         * initialized.
         */
        private val encryptedStrings: Array<String?> =
            unpackStrings(29, arrayOf("", ""), intArrayOf(8, 11), intArrayOf(92, 108), intArrayOf(82, 64, 125, 54, 96, 114, 102))
        private val decryptedStrings = arrayOfNulls<String>(29)

        /**
         * Put on the root pane of a JDialog that hosts transferred settings components, marking
         * that dialog as the settings host.
         */
        val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> = Key.create(decryptString(2122285440 + 12325, 2122285440 + 30528, 15068867566837L.toInt()))
        private val LOG = logger<BackendRemoteSettingsHost>()

        /**
         * Same scheme as SessionStrings.decryptString, with a different fixed mask and this table.
         */
        private fun decryptString(id: Int, seed: Int, salt: Int): String =
            decodeEntry(encryptedStrings, decryptedStrings, STRING_SHIFTS, (id xor salt xor 0x2d4a) and 0xffff, seed xor salt)
    }
}

// Splits the packed blobs into length-prefixed segments and unmasks each segment
private fun unpackStrings(count: Int, blobs: Array<String>, firstSegmentLengths: IntArray, xorKeys: IntArray, shifts: IntArray): Array<String?> {
    // The output index runs across all blobs, so segments of later blobs continue where the
    // previous blob's segments end.
    val strings = arrayOfNulls<String>(count)
    var index = 0
    for (part in blobs.indices) {
        val blob = blobs[part]
        var segmentLength = firstSegmentLengths[part]
        // Starting at −1 lets the increment at the top of the loop land on 0 for the first segment
        // and step past each length char afterwards.
        var offset = -1
        while (true) {
            offset++
            val chars = blob.substring(offset, offset + segmentLength).toCharArray()
            var position = 0
            do {
                // Each char is xored with the blob's key combined with one of seven shifts chosen
                // by position: the shifts at 0–6 repeat from position 7.
                chars[position] = (chars[position].code xor (xorKeys[part] xor shifts[position % 7])).toChar()
                position++
            } while (position < chars.size)
            strings[index++] = String(chars).intern()
            // After the segment, offset points at the char that holds the next segment's length,
            // or past the end of the blob.
            offset += segmentLength
            if (offset >= blob.length) {
                break
            }
            // A length char is read only when the blob continues after a segment.
            segmentLength = blob[offset].code
        }
    }
    return strings
}

// Unmasks a table entry on first use and caches the result
private fun decodeEntry(encrypted: Array<String?>, cache: Array<String?>, shifts: IntArray, slot: Int, mixed: Int): String {
    // Each slot is decoded once; later calls return the cached string.
    if (cache[slot] == null) {
        val chars = encrypted[slot]!!.toCharArray()
        // The first char picks one of the 256 shifts, which is subtracted from both key bytes.
        val shift = shifts[chars[0].code and 0xff]
        // The low byte keys even positions and the next byte keys odd positions. For mixed =
        // 0x1234 and a shift of 0x40, evenKey = 0x34 − 0x40 = −12, wrapped to 244.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        // Each parity keeps its own running key, so a char's key depends on all earlier chars of
        // the same parity.
        for (position in chars.indices) {
            if (position % 2 == 0) {
                chars[position] = (chars[position].code xor evenKey).toChar()
                // Rotates the key right by three bits within a byte, then mixes in the char just
                // decoded, keeping the result to 8 bits.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            }
            else {
                chars[position] = (chars[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
        }
        // The decoded text is interned before caching, so repeated lookups return one shared
        // instance.
        cache[slot] = String(chars).intern()
    }
    return cache[slot]!!
}
