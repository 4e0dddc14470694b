/*
 * Hosts a settings page whose UI is supplied over the protocol inside the local settings dialog.
 * It shows a loading panel and, once that panel is on screen, asks the remote model for the page
 * content and, if declared, a top component; it then puts the received views in place. A
 * ConfigurableModel, registered in the RemoteSettingsSession under the configurable id, carries
 * the modification flag, the apply and reset signals and both view requests. Received views go
 * into a shared fixed-size cache together with a callback that removes them again when they are no
 * longer cached or shown. Every subscription hangs on one nested lifetime that disposeUIResources
 * terminates.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.Configurable.NoMargin
import com.intellij.openapi.options.Configurable.NoScroll
import com.intellij.openapi.options.Configurable.TopComponentController
import com.intellij.openapi.options.Configurable.TopComponentProvider
import com.intellij.openapi.options.Configurable.VariableProjectAppLevel
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rdclient.protocol.IPermittedModalities

import java.awt.BorderLayout
import java.awt.Component

import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

import org.jetbrains.annotations.Contract

/**
 * Display name, weight, project and hierarchy data come from ConfigurableInfo; only the id and the
 * parent id can be overridden locally.
 */
internal open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) :
  HierarchicalConfigurable,
  Weighted,
  TopComponentProvider,
  VariableProjectAppLevel,
  ConfigurableProjectProvider,
  ConfigurableMarkerProvider,
  NoScroll,
  NoMargin,
  SearchableConfigurable,
  RemoteConfigurableMarker {
  /**
   * Lifetime nested in the settings manager's lifetime for this session. The advises, the loading
   * panel's disposable and the model registration are bound to it, and ending it runs the cleanup
   * in the init block.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime: Lifetime
    get() = mySwingComponentLifetimeDefinition.lifetime

  /**
   * Set in createComponent. Before that, isModified, apply and reset do nothing, and
   * requestContent and requestTopComponent throw.
   */
  private var myConfigurableModel: ConfigurableModel? = null

  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  /**
   * Kept up to date by the ancestor listeners; disposeContentComponentIfPossible and
   * disposeTopComponentIfPossible keep a view while its panel is showing.
   */
  private var isLoadingPanelVisible = false
  private var myTopComponent: JComponent? = null
  /**
   * Lazy, so the panel exists only for pages that declare themselves top-component providers; for
   * other pages the value is null and getCenterComponent throws.
   */
  private val myTopComponentPanel = lazy {
    if (isAvailable()) JPanel(BorderLayout()) else null
  }
  private var isTopComponentPanelVisible = false
  private var localTopComponentController: TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Makes tryToLinkRemoteTopComponentController advise the remote controller only once per top
   * component. It is cleared when the lifetime ends and when the top component is disposed.
   */
  private var isRemoteTopComponentControllerLinked = false

  /**
   * These overrides win in getId and getParentId, but the model key and its registration still use
   * configurableInfo.id.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Lets protocol messages be pumped under the current modal state, so replies to this page's
    // requests can be handled while the dialog is open.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    // The panel's disposable is nested in the component lifetime, so terminating that lifetime
    // disposes the panel.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decodeString(-428632155, -428610100, 96555588410099L.toInt())

    myLoadingPanel = loadingPanel
    // The spinner stays until setLoadedContent receives the remote view, or comes back after
    // removeLoadedContent.
    loadingPanel.startLoading()

    // Notify overall panel loading state
    loadingPanel.addAncestorListener(object : AncestorListener {
      override fun ancestorAdded(event: AncestorEvent?) {
        isLoadingPanelVisible = true
        // Runs on every showing. Each request returns early while the model still holds an earlier
        // request, so real work happens only on the first showing or after a disposal cleared the
        // slot.
        requestContent()
        if (isAvailable()) requestTopComponent()
      }

      override fun ancestorRemoved(event: AncestorEvent?) {
        isLoadingPanelVisible = false
      }

      override fun ancestorMoved(event: AncestorEvent?) {

      }
    })
    // Track top component visibility state (for its cache management)
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }
    // Register the model and forward its modification state to the settings editor
    val model = ConfigurableModel(configurableInfo.id)
    // Each change of the remote flag asks the settings editor to refresh, and the editor then
    // calls isModified.
    model.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }
    myConfigurableModel = model

    // The entry is bound to the component lifetime, so terminating that lifetime withdraws this
    // page from the session.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, model)

    return loadingPanel
  }

  private fun requestContent() {
    // Precondition: createComponent has run.
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    // A non-null value means a request is pending or answered; only
    // disposeContentComponentIfPossible clears it.
    if (configurableModel.contentComponent.value != null) return

    val configurableComponent = ConfigurableComponent()
    // The handler is attached before the component is published below, and adviseOnce handles only
    // the first content value.
    configurableComponent.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val component = when (contentModel) {
        is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> error(decodeString(-629161515, -629172114, 26466217626775L.toInt()) + contentModel::class.java)
      }

      LOG.trace(decodeString(-629161514, -629154062, 26466217626775L.toInt()) + getId())
      // The view goes to the front of the shared cache with a callback that tries to dispose it.
      directTransferComponentsCache.putAsFirst(component) { disposeContentComponentIfPossible() }
      setLoadedContent(myLoadingPanel ?: throw IllegalStateException(), component)
    }
    // Publishing the still-empty ConfigurableComponent is the request that the remote side answers
    // by filling its content.
    configurableModel.contentComponent.set(configurableComponent)
  }

  private fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    // Same guard as for content: a non-null model means a request is pending or answered.
    if (configurableModel.topComponentModel.value != null) return

    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { topComponent ->
      val component = topComponent.getView(mySwingComponentLifetime)
      myTopComponent = component

      LOG.trace(decodeString(-771672395, -771661563, 61779581271026L.toInt()) + getId())
      directTransferComponentsCache.putAsFirst(component) { disposeTopComponentIfPossible() }
      // The panel is null only when isAvailable is false, and callers request a top component only
      // when it is true.
      val topComponentPanel = myTopComponentPanel.value
                              ?: throw IllegalStateException(decodeString(-771672396, 771678555, 61779581271026L.toInt()))
      topComponentPanel.add(component, decodeString(-771672408, -771675926, 61779581271026L.toInt()))
      topComponentPanel.revalidate()
    }
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { topComponentControllerModel ->
      // Linking happens here or in `getCenterComponent`, whichever comes last.
      remoteTopComponentControllerModel = topComponentControllerModel
      tryToLinkRemoteTopComponentController()
    }
    configurableModel.topComponentModel.set(topComponentModel)
  }

  /**
   * Shared cache for this page's project, or for no project when the page is application-level. It
   * is declared before the init block, so the cache is already set when the termination handler is
   * registered.
   */
  private val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())

  init {
    // Removes this page's views from the shared cache and clears the link flag, so a new top
    // component can be linked again.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decodeString(1866699792, 1866698347, 103751658264909L.toInt()) + getId())
      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it)}
      isRemoteTopComponentControllerLinked = false
    }
  }

  /**
   * Stops loading before adding the view. The remembered content is what removeLoadedContent and
   * disposeContentComponentIfPossible later find and remove.
   */
  private fun setLoadedContent(loadingPanel: JBLoadingPanel, component: JComponent) {
    loadingPanel.stopLoading()
    myLoadingPanelContent = component
    loadingPanel.add(component, decodeString(-1089545150, 1089539599, 30491062374679L.toInt()))
    component.revalidate()
  }

  /**
   * Removes the view from the panel's content area and restarts loading, so the next showing shows
   * the spinner until fresh content arrives.
   */
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    val content = myLoadingPanelContent
    if (content != null) {
      myLoadingPanel?.contentPanel?.remove(content)
    }
    this.myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  /**
   * Local fallback page. With no children it shows a centred message at 800 by 600. Otherwise it
   * shows the description, or the display name, above a vertical list with one link per
   * ConfigurableChild; other entries are skipped. The page is wrapped in its own scroll pane
   * without a horizontal bar.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel()
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)

    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      panel.add(decodeString(1045011056, 1045005362, 92692939167530L.toInt()),
                JLabel(IdeBundle.message(decodeString(1045011070, 1045028629, 92692939167530L.toInt())), SwingConstants.CENTER))
      panel.preferredSize = JBUI.size(800, 600)
      return panel
    }

    val description = configurableInfo.description ?: configurableInfo.displayName
    panel.addToTop(JLabel(description))

    val centerComponent = JPanel()
    centerComponent.layout = BoxLayout(centerComponent, BoxLayout.Y_AXIS)
    centerComponent.add(Box.createVerticalStrut(10))
    panel.add(centerComponent, decodeString(1045011056, 1045005362, 92692939167530L.toInt()))
    for (child in children) {
      val configurableChild = child as? ConfigurableChild ?: continue
      // A click turns the child id into a local configurable and selects it in the enclosing
      // SettingsEditor. An unknown id is logged and ignored, and nothing happens when the page is
      // not inside an editor.
      val actionLink = ActionLink(configurableChild.displayName) {
        val settingsGroupsHelper = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
        val configurable = settingsGroupsHelper.getConfigurableFromId(getProject(), configurableChild.id)
        if (configurable == null) {
          LOG.warn(decodeString(1673049297, 1673058205, 43497755736469L.toInt()) + configurableChild.id +
                   decodeString(1673049310, -1673056725, 43497755736469L.toInt()))
          return@ActionLink
        }
        val editor = ComponentUtil.getParentOfType(SettingsEditor::class.java, panel) ?: return@ActionLink
        editor.select(configurable)
      }
      actionLink.border = JBUI.Borders.empty(1, 17, 3, 1)

      centerComponent.add(actionLink)
    }

    val scrollPane = ScrollPaneFactory.createScrollPane(panel, true)
    scrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    return scrollPane
  }

  /**
   * Asks the remote side to check, then returns the flag held now, or false before
   * createComponent. A later change of the flag triggers the update request set up in
   * createComponent.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    // Signals the remote side; nothing is sent before createComponent.
    myConfigurableModel?.apply?.fire(Unit)
  }

  override fun reset() {
    // Reset is sent only once content has arrived; before createComponent or while loading it is
    // skipped.
    val configurableModel = myConfigurableModel ?: return
    configurableModel.contentComponent.value?.content?.valueOrNull ?: return
    configurableModel.reset?.fire(Unit)
  }

  override fun disposeUIResources() {
    // Ends all subscriptions, disposes the loading panel, unregisters the model and runs the init
    // cleanup.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @NlsContexts.ConfigurableName
  @Contract(pure = true)
  override fun getDisplayName(): String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    // A null child returns this page unchanged; any other child is wrapped together with this
    // page.
    return configurable?.let { ThinClientCompositeConfigurableWrapper(this, it) } ?: this
  }

  override fun isAvailable(): Boolean {
    // Answers the provider question and also gates all top-component work in this class.
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Called by the editor. The controller and the remote controller model can arrive in either
   * order, so both paths try to link.
   */
  override fun getCenterComponent(controller: TopComponentController): Component {
    this.localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Links only when both halves are present and not yet linked. For example, if getCenterComponent
   * runs first, the remote model is still null and this returns; the later arrival of the model
   * completes the link. Once linked, the remote left component, progress flag and project flag are
   * forwarded to the local controller.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val myLocalTopComponentController = localTopComponentController ?: return
    val myRemoteTopComponentControllerModel = remoteTopComponentControllerModel ?: return
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    myRemoteTopComponentControllerModel.topLeftComponent.advise(mySwingComponentLifetime) { topLeftModel ->
      val component = topLeftModel?.getView(mySwingComponentLifetime)
      myLocalTopComponentController.setLeftComponent(component)
    }
    myRemoteTopComponentControllerModel.showProgress.advise(mySwingComponentLifetime) {
      myLocalTopComponentController.showProgress(it)
    }
    myRemoteTopComponentControllerModel.showProject.advise(mySwingComponentLifetime) {
      myLocalTopComponentController.showProject(it)
    }
  }

  /**
   * Keeps the content while it is still cached or its panel is showing. Otherwise it removes the
   * view, restarts loading and clears contentComponent, so the next showing requests fresh
   * content.
   */
  private fun disposeContentComponentIfPossible() {
    val content = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(content)) return
    if (isLoadingPanelVisible) return

    LOG.trace(decodeString(-1735658706, 1735674597, 107573486567025L.toInt()) + getId())
    myLoadingPanel?.let { removeLoadedContent(it) }
    myLoadingPanelContent = null
    myConfigurableModel?.contentComponent?.set(null)
  }

  private fun disposeTopComponentIfPossible() {
    val topComponent = myTopComponent ?: return
    if (directTransferComponentsCache.contains(topComponent)) return
    // Visibility here comes from the listener on the top panel, not from the loading panel.
    if (isTopComponentPanelVisible) return

    LOG.trace(decodeString(-728689009, -728693320, 97758479309777L.toInt()) + getId())
    myTopComponentPanel.value?.remove(topComponent)
    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    // Allow the controller to be linked again once the top component is requested anew.
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  override fun isProjectLevel(): Boolean {
    // The page is project-level exactly when ConfigurableInfo carries a project id; getProject
    // resolves that id and returns null for application-level pages.
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    val rdProjectId = configurableInfo.projectId ?: return null
    return rdProjectId.toProject()
  }

  /**
   * Kept only locally; nothing is sent to the remote side.
   */
  private var markerText: String? = null

  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    this.markerText = text
  }

  companion object {
    // Per-position masks used when unpacking the encoded string table
    private val CHUNK_MASKS = intArrayOf(45, 97, 93, 77, 75, 17, 111)

    // Key offsets selected by the first character of an encoded string
    private val KEY_SHIFTS = intArrayOf(
      60, 48, 116, 186, 166, 92, 45, 178, 173, 213,
      24, 153, 250, 203, 155, 80, 199, 194, 236, 32,
      66, 240, 154, 96, 161, 99, 168, 127, 134, 133,
      1, 251, 126, 67, 140, 167, 38, 52, 77, 62,
      49, 50, 40, 142, 115, 55, 75, 85, 217, 129,
      97, 187, 243, 106, 88, 149, 51, 189, 81, 147,
      218, 3, 219, 30, 87, 175, 195, 26, 90, 8,
      42, 114, 7, 233, 202, 144, 197, 18, 53, 193,
      69, 253, 157, 0, 128, 237, 58, 19, 125, 136,
      73, 141, 64, 86, 241, 46, 179, 200, 113, 188,
      93, 117, 231, 17, 222, 132, 212, 146, 89, 145,
      223, 102, 109, 59, 25, 156, 76, 172, 57, 211,
      29, 20, 180, 216, 220, 110, 190, 123, 108, 137,
      184, 254, 239, 176, 249, 139, 163, 225, 22, 135,
      177, 196, 74, 192, 41, 221, 104, 165, 183, 34,
      191, 130, 164, 33, 198, 44, 255, 95, 112, 2,
      84, 37, 151, 36, 98, 228, 63, 246, 72, 232,
      91, 5, 204, 82, 31, 13, 35, 11, 39, 244,
      148, 182, 10, 94, 9, 23, 131, 158, 226, 47,
      71, 111, 247, 124, 230, 252, 119, 160, 121, 83,
      242, 206, 248, 174, 201, 28, 169, 208, 107, 78,
      65, 101, 171, 150, 238, 103, 245, 15, 181, 61,
      105, 118, 215, 227, 12, 27, 70, 234, 100, 56,
      122, 138, 205, 207, 162, 170, 235, 159, 120, 6,
      210, 16, 152, 209, 4, 224, 54, 79, 68, 229,
      14, 214, 185, 21, 143, 43,
    )

    /**
     * Parallel 26-slot tables: the encoded chunks are filled by the init block, and the decoded
     * cache is filled lazily by decodeString.
     */
    private val encodedStrings = arrayOfNulls<String>(26)
    private val decodedStrings = arrayOfNulls<String>(26)

    init {
      // Two blocks of length-prefixed chunks, each chunk masked per position
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 15
      var blockMask = 51
      var secondBlock = false
      var offset = -1
      // Each pass unmasks one chunk by XORing every char with the block mask and the positional
      // mask, then stores it. The char after the chunk gives the next chunk's length. When the
      // block runs out, the loop switches once to the second block with its own mask, then stops.
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (pos in chars.indices) {
          chars[pos] = (chars[pos].code xor (blockMask xor CHUNK_MASKS[pos % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (secondBlock) break
        secondBlock = true
        blob = ""
        blobLength = blob.length
        chunkLength = 8
        blockMask = 41
        offset = -1
      }
    }

    /**
     * Used for trace messages when views are cached or disposed and when the lifetime ends.
     */
    private val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    // Decodes an entry of the string table once and caches the result
    private fun decodeString(indexKey: Int, charKey: Int, seed: Int): String {
      // The slot index is the low 16 bits of indexKey XOR seed XOR a constant, and it must fall
      // inside the 26-slot tables.
      val index = (indexKey xor seed xor 0xffffcd53.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded char picks a shift. The even and odd keys are the low byte and the
      // second byte of charKey XOR seed, each reduced by the shift and wrapped into 0 to 255.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixedKey = charKey xor seed
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate rolling keys. After each char, the key is rotated
      // right by 3 within 8 bits and mixed with the decoded char, so each output depends on the
      // earlier chars of the same parity.
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[pos].code) and 0xff
        }
        else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // The result is interned and cached, so later calls for the same slot return at once.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
