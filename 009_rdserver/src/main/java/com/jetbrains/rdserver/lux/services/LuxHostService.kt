/*
 * Turns ordinary host Swing components into Lux windows and binds their adapters to the controller
 * connection. luxifyComponent swaps a component out of its parent for a placeholder, moves it into
 * a LuxHostPanelDialog or LuxHostPanelWindow, and undoes both when the given lifetime ends.
 * Adapters are recorded through register in two maps, by numeric id and by window, which the
 * lookup methods and wrapWindowToLxRef read. Binding happens at once if a controller connection
 * exists; otherwise attachConnection later binds every recorded adapter. UI-setting and
 * look-and-feel changes re-apply UI to all adapter windows, and log texts come from a companion
 * table that is decoded on first use and cached.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettingsListener
import com.intellij.openapi.MnemonicHelper
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.impl.LaterInvocator
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.intellij.openapi.wm.IdeFrame
import com.intellij.openapi.wm.ex.WindowManagerEx
import com.intellij.openapi.wm.impl.IdeFrameImpl
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ui.components.JBLabel
import com.intellij.util.IJSwingUtilities
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCache
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.ui.bindable.showingProperty
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxDialogAdapter
import com.jetbrains.rdserver.lux.adapter.LuxFrameAdapter
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import com.jetbrains.rdserver.lux.awt.LuxHostPanelDialog
import com.jetbrains.rdserver.lux.awt.LuxHostPanelWindow
import com.jetbrains.rdserver.lux.awt.LuxWindowWithAdapter
import java.awt.Component
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Provides access to Lux on the host side.
 * Used on the host to convert host's UI to Lux UI and bind them to the controller side.
 * Also see [LuxHostConnection].
 */
@Service
class LuxHostService : LifetimedService() {
  private val logger = Logger.getInstance(LuxHostService::class.java)
  /**
   * A second logger category, named by a prefix plus this class name, so that turning on trace for
   * it alone adds stack traces in luxifyComponent and bindIfPossible without making the main
   * logger noisier; the Long is truncated to its low 32 bits to form the seed.
   */
  private val paranoidLogger = Logger.getInstance(decryptString(-80476980 - 29675, -80476980 - 4581, 91066111071379L.toInt()) + LuxHostService::class.java.name)

  /**
   * Set by postponeWelcomeFrameShowing and only read by showWelcomeFrameIfPostponed; nothing here
   * sets it back to false.
   */
  private var welcomeFramePostponed = false
  /**
   * Source of adapter ids in register; it only grows, so ids handed out by this service are not
   * reused.
   */
  private var componentCounter: Int = 0
  /**
   * The same adapter is stored here by id and in windowToAdapter by window, so getAdapter and
   * getAdapterByWindow or wrapWindowToLxRef can each find it.
   */
  private val adapters = HashMap<Int, LuxComponentAdapter>()
  private val windowToAdapter = HashMap<Window, LuxComponentAdapter>()
  private val imageCache = LuxImageCache.Backend()
  /**
   * A weak set, so marking a window with doNotLuxifyWindow does not keep that window alive after
   * it is disposed.
   */
  private val ignoredWindows: MutableSet<Window> = ContainerUtil.createWeakSet()

  init {
    val key = 91066111071379L
    // The message is built inside the trace lambda, so decryptString only runs when trace logging
    // is enabled.
    logger.trace { decryptString(-80476980 - 29672, 80476980 + 24804, key.toInt()) }

    // Both listeners are subscribed with the service lifetime, so they stop firing once the
    // service is disposed; either kind of change re-applies UI to every adapter window.
    ApplicationManager.getApplication().messageBus.subscribe(lifetime, UISettingsListener.TOPIC, UISettingsListener {
      updateUIForLuxComponents()
    })
    ApplicationManager.getApplication().messageBus.subscribe(lifetime, LafManagerListener.TOPIC, LafManagerListener {
      updateUIForLuxComponents()
    })

    // Removal callbacks may arrive off the EDT, so the rebuild is moved onto the EDT;
    // ModalityState.any lets it run even while a modal dialog is open.
    imageCache.onItemsRemoved { items ->
      lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        forceRebuild(items)
      }
    }
  }

  /** Temporally disables Welcome Frame showing until [showWelcomeFrameIfPostponed] is called. */
  fun postponeWelcomeFrameShowing() {
    val key = 105084946811550L
    logger.trace { decryptString(-17956590 - 61998, -17956590 - 42888, key.toInt()) }
    welcomeFramePostponed = true
  }

  /** Shows the Welcome Frame postponed by [postponeWelcomeFrameShowing]. */
  fun showWelcomeFrameIfPostponed() {
    val key = 48265813774139L
    // Returns without logging or showing anything unless postponeWelcomeFrameShowing was called
    // earlier.
    if (!welcomeFramePostponed) return
    logger.trace { decryptString(-1028637360 - 61966, -1028768430 + 58980, key.toInt()) }
    WelcomeFrame.showIfNoProjectOpened()
  }

  fun getImageCache(): LuxImageCache.Backend = imageCache

  /**
   * Exposes the lifetime inherited from LifetimedService; the listeners in init and the
   * image-cache rebuild coroutines all hang off it.
   */
  val lifetime: Lifetime
    get() = serviceLifetime

  /**
   * Associate the connection with the current Lux host component hierarchy: all existing components in [adapters] get bound to the controller side
   * of the connection.
   */
  internal fun attachConnection(connection: LuxHostConnection) {
    val key = 73289609547063L
    // Only the controller side may be attached; any other connection is logged as an error and
    // leaves every adapter unbound.
    if (!connection.isControllerConnection) {
      logger.error(decryptString(287567580 + 39532, 287567580 + 38254, key.toInt()))
      return
    }

    // The Welcome Frame is held back until a controller connects, so it is shown here, before the
    // existing adapters are bound.
    showWelcomeFrameIfPostponed()
    logger.trace { decryptString(287567580 + 39533, -287567580 - 56041, key.toInt()) + connection }
    // Catches up on adapters registered while no controller existed; bindIfPossible still skips
    // those rejected by shouldBindAdapter.
    adapters.values.forEach(::bindIfPossible)
  }

  private fun updateUIForLuxComponents() {
    val key = 2487160257421L
    // With no controller connection there is no client to apply UI for, so the update is skipped.
    val connection = LuxHostConnection.getControllerInstance()
    if (connection == null) {
      logger.trace { decryptString(374204850 - 10689, -374204850 + 16336, key.toInt()) }
      return
    }
    logger.trace { decryptString(374204850 - 10692, -374204850 + 18871, key.toInt()) }
    // Runs the tree update as the controller's client, so client-specific UI settings are the ones
    // applied to each adapter window.
    ClientId.withExplicitClientId(connection.session.clientId) {
      adapters.values.forEach {
        IJSwingUtilities.updateComponentTreeUI(it.window)
      }
    }
  }

  /**
   * Decides whether an adapter may be bound to the controller; bindIfPossible consults it before
   * every bind.
   */
  private fun shouldBindAdapter(adapter: LuxComponentAdapter): Boolean {
    val window = adapter.window
    // The main IDE frame is never bound through this path, even though getMainWindow can still
    // find its adapter.
    if (window is IdeFrameImpl) {
      return false
    }
    // Windows passed to doNotLuxifyWindow are registered as usual but never bound.
    if (window in ignoredWindows) {
      return false
    }
    return true
  }

  /**
   * Tell the [LuxHostService] that [window] must not be "luxified".
   */
  fun doNotLuxifyWindow(window: Window) {
    val key = 131567571475149L
    logger.trace { decryptString(-161740380 + 38152, -161740380 + 35540, key.toInt()) + window }
    ignoredWindows.add(window)
  }

  /**
   * Converts a regular host [component] to a Lux entity hosted in a separate window.
   *
   * @param [useDialogHost] If `true`, the component is hosted in a [LuxHostPanelDialog] owned by a frame or dialog,
   *                        otherwise in a [LuxHostPanelWindow].
   */
  fun luxifyComponent(lifetime: Lifetime,
                      component: Component,
                      fosterParent: Component? = null,
                      explicitOwner: Window? = null,
                      trackVisibility: Boolean = false,
                      useDialogHost: Boolean = true,
                      layoutSource: LuxLayoutSource = LuxLayoutSource.Frontend): LuxPanelAdapter {
    val key = 58731168149734L
    // A dead lifetime is only logged as an error; the method still goes on and builds the window.
    if (lifetime.isNotAlive) logger.error(decryptString(1785304470 + 40685, -1785304470 - 37176, key.toInt()))
    logger.trace { decryptString(1785304470 + 40684, -1785304470 - 44470, key.toInt()) + component }
    // Logs the whole call stack when the paranoid category has trace enabled, to show who asked
    // for the luxification.
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // The original parent is kept because the close handlers and the foster-parent link both use
    // it; a component with no parent gets no placeholder.
    val parent = component.parent
    val placeholder = parent?.let {
      substituteComponent(lifetime, component)
    }

    // Mnemonic support is set up on the component before it is moved into its new window.
    MnemonicHelper.init(component)

    val prevWindow = parent?.let { SwingUtilities.windowForComponent(it) }
    // Luxifying a component that already lives inside a Lux window is reported through the logger;
    // execution continues either way.
    logger.assertTrue(prevWindow !is LuxWindowWithAdapter, decryptString(1785304470 + 40695, 1785304470 + 35437, key.toInt()))

    // Owner priority: the explicit owner, then the window of the old parent, then the last Dialog
    // among the current modal entities, else null so the fallback frame is used below.
    val localOwner: Window? = explicitOwner ?: prevWindow ?: LaterInvocator.getCurrentModalEntities().filterIsInstance<Dialog>().lastOrNull()

    // A dialog host needs a Frame or Dialog owner, so any other owner type (for example a plain
    // Window) falls back to the visible frame; a window host accepts any owner and falls back only
    // on null.
    val window = if (useDialogHost) LuxHostPanelDialog(lifetime, (localOwner as? Frame ?: localOwner as? Dialog ?: fallbackParentWindow()), component, parent, layoutSource)
    else LuxHostPanelWindow(lifetime, localOwner ?: fallbackParentWindow(), component, parent, layoutSource)

    logger.trace {
      decryptString(1785304470 + 40697, -1785304470 - 38303, key.toInt()) + window +
      decryptString(1785304470 + 40696, -1785304470 - 58900, key.toInt()) + explicitOwner +
      decryptString(1785304470 + 40691, -1785304470 - 30823, key.toInt()) + window.parent
    }

    val adapter = window.getAdapter()
    // Binds at once if a controller is connected and the window is not excluded; otherwise
    // attachConnection binds it later.
    bindIfPossible(adapter)

    // The foster parent lets UI code treat the detached window as logically under fosterParent or,
    // by default, the original parent.
    UIUtil.setFosterParent(window, fosterParent ?: parent)

    // Cleanup for the Lux window itself; putting the component back into its parent is done by the
    // close handler in substituteComponent.
    lifetime.onTerminationIfAlive {
      val terminationKey = 93358310255445L
      logger.trace {
        decryptString(-1393798380 - 58373, -1393929450 + 51461, terminationKey.toInt()) + window +
        decryptString(-1393798380 - 58376, 1393929450 - 51311, terminationKey.toInt()) + component
      }
      // The foster-parent link is cleared before dispose, so nothing looks up the old parent from
      // a disposed window.
      UIUtil.setFosterParent(window, null)
      window.dispose()
      // Without an original parent, the component is only detached if it still lives inside the Lux window.
      if (parent == null && SwingUtilities.isDescendingFrom(component, window)) component.parent.remove(component)
    }

    // Visibility tracking needs a placeholder, so it does nothing for components that had no
    // parent.
    if (trackVisibility && placeholder != null) {
      placeholder.showingProperty().advise(lifetime) { showing ->
        val showingKey = 72966760285629L
        logger.trace {
          decryptString(-439084500 - 22602, 439084500 + 8561, showingKey.toInt()) + component +
          decryptString(-439084500 - 22601, -439084500 - 29483, showingKey.toInt()) +
          (if (!showing) decryptString(-439084500 - 22599, 439084500 + 23048, showingKey.toInt()) else "") +
          decryptString(-439084500 - 22604, -439084500 - 35829, showingKey.toInt())
        }
        // The placeholder stands where the component used to be, so when it stops showing (for
        // example its tab is hidden) the hosted content is hidden too, and shown again when it
        // reappears.
        window.contentPane.isVisible = showing
      }
    }

    return adapter
  }

  private fun fallbackParentWindow(): JFrame {
    return WindowManagerEx.getInstanceEx().findVisibleFrame()
  }

  /**
   * Creates and returns a placeholder for a disappearing component, adds the placeholder to the
   * components' parent instead of the component, and restores the component back on [lifetime] termination.
   */
  private fun substituteComponent(lifetime: Lifetime, component: Component): Component {
    // Open and close handlers for the swap: the open one runs now if the lifetime is alive, the
    // close one runs when it terminates.
    val placeholder = generatePlaceholder(component)
    val host = component.parent
    // Both the component and the placeholder carry client-property markers while the swap is
    // active, so other code can tell them apart.
    lifetime.bracketIfAlive({
      val key = 46105290734408L
      logger.trace { decryptString(-1183168890 - 18290, -1183168890 - 40684, key.toInt()) + component }

      (component as? JComponent)?.putClientProperty(decryptString(-1183168890 - 18299, -1183168890 - 30455, key.toInt()), true) // Marks the substituted component.
      placeholder.putClientProperty(decryptString(-1183168890 - 18300, 1183168890 + 47444, key.toInt()), true) // Marks the placeholder.

      host.remove(component) // Remove
      host.add(placeholder) // Put the placeholder instead of it.
    }, {
      // Restoration runs as the local client, so the returned component is handled as part of the
      // host's own UI.
      ClientId.withExplicitClientId(ClientId.localId) {
        val key = 101354952354195L
        logger.trace { decryptString(-1980860910 - 2112, -1980860910 - 13232, key.toInt()) + component }

        // By now the component normally sits inside the Lux window, so it is detached from there
        // first.
        if (component.parent != null) {
          component.parent.remove(component) // Remove the component (but do not dispose it!).
        }

        if (placeholder.parent == host) { // If the placeholder is still in the original parent, put the component back.
          host.remove(placeholder)
          host.add(component)
        }

        (component as? JComponent)?.putClientProperty(decryptString(-1980860910 - 2113, 1980860910 + 22055, key.toInt()), null) // Unmark the substituted component.
        // Clears the placeholder's marker using the same key as the line above, so both markers
        // end up null.
        placeholder.putClientProperty(decryptString(-1980860910 - 2113, 1980860910 + 22055, key.toInt()), null)
      }
    })
    return placeholder
  }

  private fun generatePlaceholder(component: Component): JComponent {
    val key = 18438719896100L
    val text = JBLabel(SplitBackendBundle.message(decryptString(425322150 - 26716, 425322150 - 50547, key.toInt())))
    text.horizontalAlignment = SwingConstants.CENTER

    val panel: BorderLayoutPanel = JBUI.Panels.simplePanel(text)
    // The placeholder copies the bounds and background of the replaced component, so the spot
    // keeps its size and colour until the parent lays it out again.
    panel.setBounds(component.bounds)
    panel.background = component.background
    return panel
  }

  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    // Post-increment: the first registered adapter gets id 0, the next 1, and so on.
    val id = componentCounter++
    adapters.addUnique(lifetime, id, adapter)
    windowToAdapter.addUnique(lifetime, adapter.window, adapter)
    return id
  }

  /**
   * Safe to call before any controller exists: in that case it only logs, and attachConnection
   * later binds every adapter in the map.
   */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    if (!shouldBindAdapter(adapter)) return
    val controllerConnection = LuxHostConnection.getControllerInstance()
    // No controller yet: the adapter stays unbound, and the paranoid logger can record the
    // caller's stack.
    if (controllerConnection == null) {
      val key = 18844368305373L
      logger.trace {
        decryptString(-1948224480 + 33900, -1948224480 + 35497, key.toInt()) + adapter +
        decryptString(-1948224480 + 33901, 1948224480 - 20023, key.toInt())
      }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    }
    else adapter.bindTo(controllerConnection)
  }

  fun getAdapterByWindow(window: Window?): LuxComponentAdapter? {
    return windowToAdapter[window]
  }

  fun wrapWindowToLxRef(window: Window?): LxWindowRef? {
    // Window kinds are checked in order: null gives null, any IdeFrame gives an IdeFrame ref, any
    // other Frame a non-Lux ref, and only other windows are looked up as Lux windows.
    val lux = windowToAdapter[window]
    if (window == null) {
      return null
    }
    else if (window is IdeFrame) {
      return LxIdeFrameRef()
    }
    else if (window is Frame) {
      return LxNonLuxWindowRef()
    }
    else {
      // A dialog whose registered adapter has a non-null luxId becomes a Lux ref carrying that id;
      // an unregistered window, or one without a luxId, becomes a non-Lux ref.
      return lux?.luxId?.let(::LxLuxWindowRef) ?: LxNonLuxWindowRef()
    }
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /**
   * Picks the first frame adapter whose window is IdeFrameImpl, in HashMap iteration order.
   */
  fun getMainWindow(): LuxFrameAdapter? = adapters.values.filterIsInstance<LuxFrameAdapter>().firstOrNull { it.window is IdeFrameImpl }

  fun getCurrentModalWindow(): LuxDialogAdapter? {
    val dialogAdapters = adapters.values.filterIsInstance<LuxDialogAdapter>()
    // Returns the first modal dialog adapter in HashMap iteration order, which is not necessarily
    // the topmost dialog.
    return dialogAdapters.firstOrNull { it.isModal }
  }

  companion object {
    /**
     * The table has 51 slots, filled in two runs; the second unpackStrings call starts at the slot
     * index the first one returned.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(51).also { strings ->
      val next = unpackStrings("", 0x10, 78, ::stringMask, strings, 0)
      unpackStrings("", 0x1e, 56, ::stringMask, strings, next)
    }
    /**
     * Cache of decoded texts, one per slot of encryptedStrings, filled lazily by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(51)

    private val instanceMessageParts: Array<String?> = arrayOfNulls<String>(3).also { parts ->
      unpackStrings("", 0x14, 112, ::instanceMessageMask, parts, 0)
    }
    private val decodedInstanceMessageParts = arrayOfNulls<String>(3)

    init {
      // Runs once, when the class is initialized, and wraps the current FontLayoutService so that
      // LuxFontLayoutService delegates to the previous instance.
      FontLayoutService.setInstance(LuxFontLayoutService(FontLayoutService.getInstance()))
    }

    @JvmStatic
    fun getInstance(): LuxHostService {
      val key = 75299176510457L
      val serviceClass = LuxHostService::class.java
      // A missing service is reported with the class name, its class loader and the current client
      // id, to help tell apart class-loader and client-context problems.
      return ApplicationManager.getApplication().getService(serviceClass)
             ?: throw RuntimeException(decryptInstanceMessagePart(190182570 - 61761, 190182570 - 47011, key.toInt()) + serviceClass.name +
                                       decryptInstanceMessagePart(190182570 - 61762, -190182570 + 50785, key.toInt()) + serviceClass.classLoader +
                                       decryptInstanceMessagePart(190182570 - 61759, 190182570 - 59004, key.toInt()) + ClientId.currentOrNull + ')')
    }

    /**
     * Splits a packed blob into chunks, each preceded by its length char (the first length is given), and unmasks
     * every chunk with [key] and [mask]. Returns the next free slot of [target].
     */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, mask: (Int) -> Int, target: Array<String?>, start: Int): Int {
      // Walks the blob chunk by chunk: each chunk after the first is preceded by one char whose
      // code is its length. For example, with firstLength 3, three chars, then a char of code 2,
      // then two chars, two slots are filled and start + 2 is returned.
      var slot = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with key combined with a position mask that repeats every 7 chars,
          // so position 9 uses the same mask entry as position 2.
          chars[j] = (chars[j].code xor (key xor mask(j))).toChar()
        }
        target[slot++] = String(chars).intern()
        position += length
        // Stops as soon as the read position reaches the end of the blob, returning the first
        // unfilled slot.
        if (position >= packed.length) return slot
        length = packed[position].code
        position++
      }
    }

    /**
     * Mask by position modulo 7, used when unpacking encryptedStrings; instanceMessageMask below
     * plays the same role for instanceMessageParts.
     */
    private fun stringMask(position: Int): Int = when (position % 7) {
      0 -> 32; 1 -> 51; 2 -> 73; 3 -> 68; 4 -> 56; 5 -> 70; else -> 74
    }

    private fun instanceMessageMask(position: Int): Int = when (position % 7) {
      0 -> 40; 1 -> 125; 2 -> 108; 3 -> 111; 4 -> 110; 5 -> 73; else -> 34
    }

    /** Decodes and caches the entry of [encryptedStrings] selected by [id] and [seed]. */
    private fun decryptString(id: Int, salt: Int, seed: Int): String {
      // The slot is id XOR seed XOR a fixed constant, kept to 16 bits; each call site passes a
      // pair of values chosen so that this lands on the wanted slot.
      val index = (id xor seed xor 0x473) and 0xffff
      // Each text is decoded only once, on first use; later calls return the cached String.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The shift comes from the low byte of the entry's first char, and the keys come from salt
      // XOR seed.
      val decoded = unscramble(chars, stringShift(chars[0].code and 0xff), salt xor seed)
      decryptedStrings[index] = decoded
      return decoded
    }

    /** Decodes and caches the entry of [instanceMessageParts] selected by [id] and [seed]. */
    private fun decryptInstanceMessagePart(id: Int, salt: Int, seed: Int): String {
      val index = (id xor seed xor 0xfffff090.toInt()) and 0xffff
      decodedInstanceMessageParts[index]?.let { return it }
      val chars = instanceMessageParts[index]!!.toCharArray()
      val decoded = unscramble(chars, instanceMessageShift(chars[0].code and 0xff), salt xor seed)
      decodedInstanceMessageParts[index] = decoded
      return decoded
    }

    /** Rolling XOR: even and odd positions use separate keys, each fed back from the decoded chars. */
    private fun unscramble(chars: CharArray, shift: Int, mixed: Int): String {
      // Two 8-bit keys: the low byte of mixed for even positions and the next byte for odd ones,
      // each reduced by shift and wrapped into 0..255. For example, mixed 0x1234 with shift 0x10
      // gives evenKey 0x24 and oddKey 0x02, while a low byte of 0x05 with the same shift gives
      // 245.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits, then XORed with the char just decoded, so
          // each char's key depends on every earlier char at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      return String(chars).intern()
    }

    /**
     * Maps the first char's low byte to a shift; because callers mask with 0xff, only 255 reaches
     * the else branch.
     */
    private fun stringShift(first: Int): Int = when (first) {
      0 -> 103; 1 -> 221; 2 -> 184; 3 -> 222; 4 -> 153; 5 -> 57; 6 -> 76; 7 -> 130
      8 -> 91; 9 -> 27; 10 -> 12; 11 -> 3; 12 -> 35; 13 -> 242; 14 -> 112; 15 -> 69
      16 -> 223; 17 -> 254; 18 -> 167; 19 -> 49; 20 -> 132; 21 -> 25; 22 -> 4; 23 -> 59
      24 -> 218; 25 -> 225; 26 -> 139; 27 -> 169; 28 -> 44; 29 -> 2; 30 -> 149; 31 -> 201
      32 -> 109; 33 -> 24; 34 -> 51; 35 -> 198; 36 -> 87; 37 -> 5; 38 -> 166; 39 -> 250
      40 -> 182; 41 -> 62; 42 -> 236; 43 -> 50; 44 -> 93; 45 -> 30; 46 -> 151; 47 -> 64
      48 -> 138; 49 -> 205; 50 -> 154; 51 -> 96; 52 -> 156; 53 -> 10; 54 -> 193; 55 -> 113
      56 -> 55; 57 -> 215; 58 -> 136; 59 -> 233; 60 -> 95; 61 -> 32; 62 -> 123; 63 -> 179
      64 -> 8; 65 -> 128; 66 -> 216; 67 -> 237; 68 -> 92; 69 -> 240; 70 -> 75; 71 -> 39
      72 -> 13; 73 -> 135; 74 -> 146; 75 -> 117; 76 -> 111; 77 -> 241; 78 -> 78; 79 -> 16
      80 -> 85; 81 -> 226; 82 -> 234; 83 -> 53; 84 -> 131; 85 -> 214; 86 -> 68; 87 -> 119
      88 -> 140; 89 -> 148; 90 -> 83; 91 -> 21; 92 -> 66; 93 -> 229; 94 -> 108; 95 -> 48
      96 -> 124; 97 -> 170; 98 -> 161; 99 -> 173; 100 -> 210; 101 -> 253; 102 -> 104; 103 -> 202
      104 -> 220; 105 -> 120; 106 -> 145; 107 -> 159; 108 -> 209; 109 -> 98; 110 -> 72; 111 -> 144
      112 -> 194; 113 -> 56; 114 -> 227; 115 -> 189; 116 -> 224; 117 -> 185; 118 -> 181; 119 -> 1
      120 -> 195; 121 -> 191; 122 -> 125; 123 -> 63; 124 -> 34; 125 -> 31; 126 -> 143; 127 -> 42
      128 -> 212; 129 -> 187; 130 -> 6; 131 -> 174; 132 -> 15; 133 -> 86; 134 -> 18; 135 -> 178
      136 -> 183; 137 -> 160; 138 -> 152; 139 -> 7; 140 -> 77; 141 -> 0; 142 -> 219; 143 -> 114
      144 -> 204; 145 -> 208; 146 -> 246; 147 -> 192; 148 -> 61; 149 -> 106; 150 -> 101; 151 -> 190
      152 -> 217; 153 -> 82; 154 -> 46; 155 -> 203; 156 -> 38; 157 -> 54; 158 -> 37; 159 -> 211
      160 -> 65; 161 -> 232; 162 -> 45; 163 -> 89; 164 -> 196; 165 -> 29; 166 -> 252; 167 -> 70
      168 -> 141; 169 -> 52; 170 -> 20; 171 -> 133; 172 -> 107; 173 -> 47; 174 -> 248; 175 -> 147
      176 -> 121; 177 -> 150; 178 -> 73; 179 -> 158; 180 -> 142; 181 -> 213; 182 -> 238; 183 -> 134
      184 -> 41; 185 -> 172; 186 -> 105; 187 -> 26; 188 -> 71; 189 -> 11; 190 -> 81; 191 -> 186
      192 -> 163; 193 -> 231; 194 -> 255; 195 -> 100; 196 -> 28; 197 -> 157; 198 -> 22; 199 -> 14
      200 -> 162; 201 -> 115; 202 -> 230; 203 -> 84; 204 -> 127; 205 -> 97; 206 -> 118; 207 -> 155
      208 -> 40; 209 -> 243; 210 -> 176; 211 -> 90; 212 -> 122; 213 -> 206; 214 -> 188; 215 -> 245
      216 -> 129; 217 -> 74; 218 -> 17; 219 -> 164; 220 -> 79; 221 -> 80; 222 -> 171; 223 -> 197
      224 -> 99; 225 -> 9; 226 -> 88; 227 -> 33; 228 -> 199; 229 -> 249; 230 -> 244; 231 -> 165
      232 -> 94; 233 -> 228; 234 -> 60; 235 -> 23; 236 -> 137; 237 -> 239; 238 -> 235; 239 -> 36
      240 -> 126; 241 -> 168; 242 -> 175; 243 -> 58; 244 -> 43; 245 -> 180; 246 -> 116; 247 -> 102
      248 -> 67; 249 -> 177; 250 -> 19; 251 -> 247; 252 -> 110; 253 -> 207; 254 -> 200
      else -> 251
    }

    private fun instanceMessageShift(first: Int): Int = when (first) {
      0 -> 198; 1 -> 127; 2 -> 254; 3 -> 43; 4 -> 59; 5 -> 234; 6 -> 188; 7 -> 79
      8 -> 16; 9 -> 116; 10 -> 68; 11 -> 178; 12 -> 60; 13 -> 145; 14 -> 224; 15 -> 15
      16 -> 111; 17 -> 81; 18 -> 133; 19 -> 134; 20 -> 26; 21 -> 199; 22 -> 5; 23 -> 210
      24 -> 24; 25 -> 17; 26 -> 23; 27 -> 73; 28 -> 86; 29 -> 191; 30 -> 77; 31 -> 205
      32 -> 76; 33 -> 215; 34 -> 55; 35 -> 162; 36 -> 196; 37 -> 119; 38 -> 136; 39 -> 225
      40 -> 27; 41 -> 203; 42 -> 250; 43 -> 97; 44 -> 125; 45 -> 230; 46 -> 132; 47 -> 255
      48 -> 173; 49 -> 214; 50 -> 107; 51 -> 131; 52 -> 100; 53 -> 211; 54 -> 57; 55 -> 239
      56 -> 247; 57 -> 142; 58 -> 153; 59 -> 243; 60 -> 101; 61 -> 168; 62 -> 177; 63 -> 75
      64 -> 238; 65 -> 164; 66 -> 124; 67 -> 92; 68 -> 110; 69 -> 62; 70 -> 248; 71 -> 236
      72 -> 221; 73 -> 200; 74 -> 187; 75 -> 2; 76 -> 143; 77 -> 121; 78 -> 232; 79 -> 87
      80 -> 53; 81 -> 0; 82 -> 25; 83 -> 28; 84 -> 201; 85 -> 47; 86 -> 229; 87 -> 65
      88 -> 123; 89 -> 80; 90 -> 231; 91 -> 184; 92 -> 46; 93 -> 108; 94 -> 175; 95 -> 138
      96 -> 83; 97 -> 50; 98 -> 91; 99 -> 227; 100 -> 4; 101 -> 216; 102 -> 149; 103 -> 166
      104 -> 163; 105 -> 171; 106 -> 117; 107 -> 246; 108 -> 48; 109 -> 161; 110 -> 118; 111 -> 9
      112 -> 93; 113 -> 223; 114 -> 137; 115 -> 35; 116 -> 21; 117 -> 98; 118 -> 167; 119 -> 88
      120 -> 3; 121 -> 176; 122 -> 12; 123 -> 240; 124 -> 70; 125 -> 159; 126 -> 130; 127 -> 51
      128 -> 252; 129 -> 158; 130 -> 104; 131 -> 36; 132 -> 42; 133 -> 219; 134 -> 78; 135 -> 183
      136 -> 95; 137 -> 120; 138 -> 189; 139 -> 96; 140 -> 253; 141 -> 186; 142 -> 193; 143 -> 63
      144 -> 209; 145 -> 202; 146 -> 105; 147 -> 152; 148 -> 39; 149 -> 140; 150 -> 45; 151 -> 207
      152 -> 206; 153 -> 213; 154 -> 11; 155 -> 157; 156 -> 71; 157 -> 179; 158 -> 40; 159 -> 6
      160 -> 32; 161 -> 165; 162 -> 74; 163 -> 90; 164 -> 126; 165 -> 129; 166 -> 103; 167 -> 18
      168 -> 113; 169 -> 44; 170 -> 54; 171 -> 33; 172 -> 241; 173 -> 14; 174 -> 64; 175 -> 112
      176 -> 169; 177 -> 181; 178 -> 49; 179 -> 146; 180 -> 22; 181 -> 34; 182 -> 135; 183 -> 235
      184 -> 94; 185 -> 52; 186 -> 174; 187 -> 222; 188 -> 185; 189 -> 170; 190 -> 242; 191 -> 160
      192 -> 69; 193 -> 144; 194 -> 237; 195 -> 102; 196 -> 29; 197 -> 20; 198 -> 151; 199 -> 244
      200 -> 114; 201 -> 115; 202 -> 122; 203 -> 251; 204 -> 19; 205 -> 180; 206 -> 204; 207 -> 72
      208 -> 228; 209 -> 7; 210 -> 10; 211 -> 245; 212 -> 85; 213 -> 84; 214 -> 31; 215 -> 220
      216 -> 182; 217 -> 139; 218 -> 208; 219 -> 156; 220 -> 148; 221 -> 190; 222 -> 218; 223 -> 56
      224 -> 195; 225 -> 154; 226 -> 172; 227 -> 8; 228 -> 141; 229 -> 128; 230 -> 155; 231 -> 99
      232 -> 13; 233 -> 106; 234 -> 197; 235 -> 249; 236 -> 192; 237 -> 61; 238 -> 233; 239 -> 82
      240 -> 212; 241 -> 58; 242 -> 147; 243 -> 30; 244 -> 67; 245 -> 194; 246 -> 150; 247 -> 41
      248 -> 89; 249 -> 109; 250 -> 1; 251 -> 66; 252 -> 38; 253 -> 37; 254 -> 226
      else -> 217
    }
  }
}
