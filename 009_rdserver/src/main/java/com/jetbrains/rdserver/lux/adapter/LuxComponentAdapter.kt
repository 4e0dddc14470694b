/*
 * Adapts an AWT Window to an LxPanel model, keeping the two in sync in both directions. The init
 * block subscribes to the model's position, size, events, visibility, graphics configuration and
 * repaint requests and applies each one to the window; the send methods push the window's own
 * position and size back into the model. A single reenterLock flag keeps each direction from
 * echoing back into the other. bindTo attaches a graphics adapter from a connection for as long as
 * both lifetimes live, and painting, fonts and colours go through it, falling back to 1x1 images
 * while unbound. Layout notifications hold back repaints and queued actions until layout finishes,
 * and a focus listener reports the focused component for as long as the adapter lives.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.fromModel
import com.jetbrains.rdserver.unattendedHost.UnattendedHostEventHelper

import java.awt.AWTEvent
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.util.function.Consumer

import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

import sun.awt.AWTAccessor

/**
 * Backs [LxPanel] models
 */
@Suppress("LeakingThis")
abstract class LuxComponentAdapter(outerLifetime: Lifetime, protected val model: LxPanel, val window: Window) {
    /**
     * Nested in the outer lifetime, so ending the outer lifetime also ends this one, and through
     * the onTermination hook below that runs dispose.
     */
    val lifetime = outerLifetime.createNested()
    /**
     * Set by bindTo and cleared by that binding's own termination callback; unbind ends it by
     * terminating it.
     */
    private var bindingLifetime: LifetimeDefinition? = null
    /**
     * Disposed when lifetime terminates.
     */
    val disposable: Disposable = lifetime.createNestedDisposable()
    /**
     * Assigned once in init from the host service registration and shown by toString.
     */
    val luxId: Int

    protected val logger = Logger.getInstance(LuxComponentAdapter::class.java)
    /**
     * Its category name is a table entry put in front of the class name; when its trace level is
     * on, methods log a bare Throwable so that the call stack is recorded.
     */
    protected val paranoidLogger = Logger.getInstance(decryptString(464249940 + 44475, 464249940 + 64975, 67885788780449L.toInt()) + LuxComponentAdapter::class.java.name)

    /**
     * Non-null exactly while bound: bindTo sets it and the binding lifetime's termination callback
     * disposes and clears it, and isBound, session and all drawing calls depend on it.
     */
    private var graphicsAdapter: LuxGraphicsAdapter? = null

    val isBound: Boolean get() = graphicsAdapter != null

    /**
     * The last AWT press produced from a client event; it is passed along with every Dragged event
     * until the next press replaces it.
     */
    private var lastMousePressedEvent: MouseEvent? = null

    init {
        val stringKey = 67885788780449L.toInt()
        // Registration happens before any subscription and is tied to this adapter's lifetime.
        luxId = LuxHostService.getInstance().register(lifetime, this)
        if (logger.isTraceEnabled) logger.trace(decryptString(464249940 + 44473, 464249940 + 55234, stringKey) + this)
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
        // Termination calls dispose, which terminates the lifetime again and then restores focus,
        // so dispose runs whether it is called directly or the outer lifetime ends.
        lifetime.onTermination { dispose() }

        model.position.advise(lifetime) { pos ->
            val positionKey = 94427407673613L.toInt()
            if (logger.isTraceEnabled) logger.trace(decryptString(1743362070 - 60299, -1743362070 + 56305, positionKey) + pos + decryptString(1743362070 - 60255, -1743362070 + 53640, positionKey) + model.location)
            // Coordinates arrive as numbers and are truncated by toInt, so for example 10.9
            // becomes 10.
            receivePosition(pos.x.toInt(), pos.y.toInt())
        }

        model.size.advise(lifetime) { size ->
            val sizeKey = 5824397354623L.toInt()
            if (logger.isTraceEnabled) logger.trace(decryptString(-421652190 - 46375, -421652190 - 46292, sizeKey) + size + decryptString(-421652190 - 46429, 421783260 - 61660, sizeKey) + model.location)
            receiveSize(size.width, size.height)
        }

        model.events.advise(lifetime) { event ->
            val eventKey = 90764787536377L.toInt()
            if (logger.isTraceEnabled) logger.trace(decryptString(756273900 + 49552, -756273900 - 55867, eventKey) + event + decryptString(756273900 + 49495, -756404970 + 54384, eventKey) + model.location)
            receiveEvent(event)
        }

        model.visible.advise(lifetime) { visible ->
            val visibleKey = 103027134129109L.toInt()
            if (logger.isTraceEnabled) logger.trace(decryptString(541319100 + 50835, -541319100 - 45498, visibleKey) + visible + decryptString(541319100 + 50867, -541319100 - 60570, visibleKey) + model.location)
            receiveVisibilityChange(visible)
        }

        // The model value is cast to GraphicsConfiguration; setGraphicsConfiguration ignores it
        // unless the adapter is bound and the value is a LuxGraphicsConfiguration.
        model.graphicsConfiguration.advise(lifetime) { config ->
            setGraphicsConfiguration(config.fromModel() as GraphicsConfiguration)
        }

        // Repaint requests from the model call repaint, which does nothing while unbound or during
        // layout.
        model.forceRepaint.set {
            if (logger.isTraceEnabled) logger.trace(decryptString(-166196760 + 60205, -166196760 + 40858, 47927706202253L.toInt()))
            repaint()
        }

        // Focus tracking starts last, once every model subscription is in place, and stops when
        // the lifetime ends.
        trackInputLocation()
    }

    /**
     * Shared by every receive and send method: while one holds it, any nested call returns without
     * effect, so a change the model pushes to the window is not sent back to the model, and the
     * reverse.
     */
    private var reenterLock: Boolean = false

    /**
     * The base version runs the action and returns false, so unprocessed key events are fired only
     * when a subclass returns true.
     */
    protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
        action()
        return false
    }

    /**
     * When setVisible writes model.visible while holding the lock, this handler returns early
     * instead of setting the window visibility a second time.
     */
    private fun receiveVisibilityChange(v: Boolean) {
        if (reenterLock) return
        reenterLock = true
        try {
            window.isVisible = v
            // Repaint only when the window is being shown and a graphics adapter exists to draw
            // into.
            if (v && isBound) {
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    private fun receiveEvent(event: LxEvent) {
        val stringKey = 78508416588185L.toInt()
        // The session comes from the graphics adapter's connection, so while unbound it is null
        // and the event is logged as an error and dropped.
        val session = session
        if (session == null) {
            logger.error(decryptString(-709350840 - 36365, 709350840 + 21061, stringKey) + event + decryptString(-709350840 - 36366, 709350840 + 20931, stringKey) + this)
            return
        }
        val isKeyEventWithFocusedElement = runWithKeyEventCatching {
            val isMouseDrag = event is LxMouseEvent && event.type == LxMouseEventType.Dragged
            val app = session

            // The conversion and dispatch run under the session's client id.
            ClientId.withClientId(app.clientId) {
                // a drag is dispatched together with the last mouse press
                (UnattendedHostEventHelper.convertAndDispatchLxEvent(app, event, window, if (isMouseDrag) lastMousePressedEvent else null) as AWTEvent?)?.let {
                    // Only presses are stored, so a drag sequence pressed, dragged, dragged passes
                    // the same press with both drags.
                    if (it.id == MouseEvent.MOUSE_PRESSED) {
                        lastMousePressedEvent = it as MouseEvent
                    }
                }
            }
        }
        // Both conditions are needed: the catching wrapper must report true and the event must be
        // a key event.
        if (isKeyEventWithFocusedElement && event is LxKeyEvent) {
            model.unprocessedKeyEvents.fire(event)
        }
    }

    private fun receivePosition(x: Int, y: Int) {
        // The incoming point is treated as relative to the content pane and converted into window
        // coordinates before it becomes the window location.
        val location = SwingUtilities.convertPoint(contentPane, x, y, window)

        // A showing window already at the target keeps its place; a hidden window always takes the
        // new location.
        if (window.isShowing && (window.location == location)) {
            return
        }

        if (reenterLock) return
        reenterLock = true
        try {
            window.location = location

            if (window.isShowing) {
                // notify about the position change
                val event = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
                IdeEventQueue.getInstance().dispatchEvent(event)
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * Example: 0x300 or 640x-1 is ignored; 640x480 when the content pane already measures 640x480
     * is ignored; anything else sets both preferred sizes and packs the window.
     */
    protected open fun receiveSize(width: Int, height: Int) {
        val size = Dimension(width, height)

        //do not resize to zero
        if (width <= 0) return
        if (height <= 0) return

        if (contentPane.size == size) return

        if (reenterLock) return
        reenterLock = true
        try {
            // Both preferred sizes are set before pack, so pack lays the window out to exactly the
            // client's size.
            contentPane.preferredSize = size
            window.preferredSize = size
            contentPane.revalidate()
            window.pack()
            if (window.isVisible) {
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * No comparison with the old position is made: every call while the window is showing writes
     * the content pane's screen location into model.position, and holding the lock stops that
     * write from coming back through receivePosition.
     */
    fun sendPositionToClientIfNeeded() {
        if (reenterLock) return
        reenterLock = true
        try {
            val stringKey = 82659816228307L.toInt()
            // Returning here still runs the finally block, which releases the lock.
            if (!window.isShowing) return
            val locPoint = contentPane.locationOnScreen
            val locLx = locPoint.toLx()
            if (logger.isTraceEnabled) logger.trace(decryptString(1124318460 + 17270, -1124318460 - 41646, stringKey) + model.position.valueOrNull + decryptString(1124318460 + 17273, -1124318460 - 41953, stringKey) + locLx + decryptString(1124318460 + 17272, -1124318460 - 17667, stringKey) + model.location)
            if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
            model.position.set(locLx)
        } finally {
            reenterLock = false
        }
    }

    /**
     * Compares against model.size but writes model.preferredSize; for example, with model.size
     * 800x600 and a content pane of 800x580, preferredSize becomes 800x580, while an equal size
     * writes nothing.
     */
    open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
        if (reenterLock) return
        reenterLock = true
        try {
            val stringKey = 72376998480246L.toInt()
            val oldSize = model.size.valueOrNull
            // bindTo passes the window size here; other callers may pass null to use the content
            // pane size.
            val size = initialSize ?: contentPane.size
            if (oldSize == null || oldSize.width != size.width || oldSize.height != size.height) {
                // Revalidate a showing window before its size is reported.
                if (window.isShowing) {
                    window.revalidate()
                }

                if (logger.isTraceEnabled) logger.trace(decryptString(1790416200 - 34934, 1790416200 - 12169, stringKey) + model.preferredSize.valueOrNull + decryptString(1790416200 - 34933, 1790416200 - 14815, stringKey) + size.toLx() + decryptString(1790416200 - 34940, -1790416200 + 11857, stringKey) + model.location)
                if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
                model.preferredSize.set(size.toLx())
            }
        } finally {
            reenterLock = false
        }
    }

    open fun adjustWindowSizeIfNeeded() {} // override when you need to fix window size

    fun bindTo(connection: LuxHostConnection) {
        val stringKey = 122386261197348L.toInt()
        if (logger.isTraceEnabled) logger.trace(decryptString(-1168095840 - 15876, 1168095840 - 4859, stringKey) + this + decryptString(-1168095840 - 15875, -1168095840 + 2273, stringKey) + connection)
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
        // A second bind is logged and ignored, so the first connection keeps the adapter.
        if (isBound) {
            logger.warn(decryptString(-1168095840 - 15878, -1168095840 + 455, stringKey))
            //gracefully ignore
            return
        }

        // Position and size are pushed before the graphics adapter exists; the lock is free at
        // this point, so both writes happen.
        if (window.isShowing) {
            sendPositionToClientIfNeeded()
            sendSizeToClientIfNeeded(window.size)
        }

        // The binding ends as soon as either this adapter's lifetime or the connection's lifetime
        // ends.
        val bindLifetime = LifetimeDefinition(intersect(lifetime, connection.lifetime))
        // The first block runs only if the binding lifetime is still alive; the second runs when
        // it terminates, disposing the graphics adapter and clearing both fields so that isBound
        // becomes false again.
        bindLifetime.bracketIfAlive({
            this.graphicsAdapter = connection.bindAdapter(bindLifetime, this, model)
            LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(bindLifetime, this)
        }, {
            graphicsAdapter?.dispose()
            this.graphicsAdapter = null
            this.bindingLifetime = null
        })
        bindingLifetime = bindLifetime

        // Must follow the bracket, because setGraphicsConfiguration returns without doing anything
        // while graphicsAdapter is null.
        guessInitialGraphicsConfiguration()

        // Let it paint
        repaint()
    }

    /**
     * Only terminates the binding lifetime; the termination callback set up in bindTo does the
     * actual teardown.
     */
    fun unbind() {
        val stringKey = 107144685864155L.toInt()
        if (logger.isTraceEnabled) logger.trace(decryptString(1863291120 - 36748, 1863291120 - 31244, stringKey) + this)
        if (!isBound) {
            logger.warn(decryptString(1863291120 - 36745, 1863291120 - 32636, stringKey))
            return
        }
        bindingLifetime?.terminate()
    }

    /**
     * Returns the adapter's back buffer when there is one, otherwise a new 1x1 image.
     */
    fun getImageProxy(): Image {
        graphicsAdapter?.backBuffer?.let {
            return it
        }

        return createMockBuffer()
    }

    fun getGraphicsConfiguration(): GraphicsConfiguration = window.graphicsConfiguration
    fun getColorModel(): ColorModel = window.graphicsConfiguration.colorModel

    /**
     * While unbound, drawing goes into a new 1x1 image and is thrown away.
     */
    fun getGraphics(): Graphics2D {
        graphicsAdapter?.createGraphics()?.let {
            return it
        }
        return createMockBuffer().createGraphics()
    }

    /**
     * Null while unbound; receiveEvent depends on this.
     */
    val session: ClientAppSession?
        get() = graphicsAdapter?.connection?.session

    /**
     * Null while unbound.
     */
    fun getFontMetrics(font: Font): FontMetrics? {
        return graphicsAdapter?.getFontMetrics(font)
    }

    /**
     * These colour and font setters do nothing while unbound.
     */
    fun setForeground(c: Color) {
        graphicsAdapter?.setColor(c)
    }

    fun setBackground(c: Color) {
        graphicsAdapter?.setBackground(c)
    }

    fun setFont(f: Font) {
        graphicsAdapter?.setFont(f)
    }

    /**
     * Terminating the lifetime also ends any binding, since the binding lifetime intersects it,
     * and removes the focus listener; focus is restored only after that.
     */
    fun dispose() {
        if (logger.isTraceEnabled) logger.trace(decryptString(-1079099310 + 46297, -1079099310 + 25097, 6044098048155L.toInt()) + this)
        lifetime.terminate()
        restoreFocus()
    }

    /**
     * Acts only when the window, or any ancestor of the current focus owner, is this window; focus
     * then moves to the default owner.
     */
    private fun restoreFocus() {
        val focusManager = IdeFocusManager.getGlobalInstance()
        if (!(window.isFocusOwner || focusManager.focusOwner?.pathToRoot()?.any { it == window } == true)) {
            return
        }
        focusManager.requestDefaultFocus(false)
    }

    /**
     * Builds the window bounds with the location from getLocationOnScreen, asks the IDE graphics
     * environment for the matching configuration and applies it.
     */
    private fun guessInitialGraphicsConfiguration() {
        window.bounds.apply {
            location = getLocationOnScreen()
        }.let { screenBounds ->
            IdeGraphicsEnvironment.getInstance()
                .findGraphicsConfigurationFor(screenBounds)
        }.also { gc ->
            setGraphicsConfiguration(gc)
        }
    }

    /**
     * Returns false on every path; when the adapter is bound, gc is a LuxGraphicsConfiguration and
     * gc differs from the window's current one, it is set on both the window and the graphics
     * adapter.
     */
    fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
        if (graphicsAdapter == null || gc == null) {
            return false
        }

        if (gc !is LuxGraphicsConfiguration) {
            // gc wasn't created for Lux
            return false
        }

        val curGc = window.graphicsConfiguration
        if (gc == curGc) {
            return false
        }

        if (logger.isTraceEnabled) {
            val stringKey = 8954436115767L.toInt()
            logger.trace(decryptString(570678780 + 14981, 570678780 + 10188, stringKey) + this + decryptString(570678780 + 14980, -570678780 - 41105, stringKey) + gc)
        }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }

        // The window's configuration is set through the AWT accessor, then the adapter is updated,
        // and both the window and this adapter repaint.
        AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
        graphicsAdapter!!.setGraphicsConfiguration(gc)
        if (window.isVisible) {
            window.repaint()
        }

        repaint()
        return false
    }

    /**
     * Showing an unbound adapter first asks the host service to bind it.
     */
    fun setVisible(v: Boolean) {
        //auto binding to the current session
        if (v && !isBound) {
            LuxHostService.getInstance().bindIfPossible(this)
        }

        // Example: the window is visible but the model value is unset, which counts as false, so
        // showing it again still goes on and writes true to the model.
        if (v == window.isVisible && v == model.visible.valueOrDefault(false)) {
            return
        }

        val stringKey = 90397503550016L.toInt()
        if (logger.isTraceEnabled) logger.trace(decryptString(-1326821610 - 38690, 1326821610 + 33378, stringKey) + model.visible.valueOrNull + decryptString(-1326821610 - 38705, -1326821610 - 28343, stringKey) + v + decryptString(-1326821610 - 38684, 1326821610 + 29013, stringKey) + model.location)
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
        window.isVisible = v
        // When called from inside receiveVisibilityChange, the lock is held, so the model is not
        // written back.
        if (!reenterLock) {
            reenterLock = true
            try {
                model.visible.set(v)
            } finally {
                reenterLock = false
            }
        }

        // Only showing triggers a repaint; hiding does not.
        if (v) repaint()
    }

    /**
     * Returns true at once when the child already owns keyboard focus; otherwise the focus peer
     * decides.
     */
    fun requestFocus(lightweightChild: Component, temporary: Boolean, focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
        val focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
        if (focusedComponent == lightweightChild) return true

        return IdeKeyboardFocusManagerPeer.deliverFocus(focusedComponent, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause)
    }

    /**
     * Zero while unbound.
     */
    fun drawOperationsCollected(): Int = graphicsAdapter?.drawOperationsCollected() ?: 0

    /**
     * Returns null while unbound.
     */
    fun clearDrawOperations(): Unit? = graphicsAdapter?.clear()


    fun flush() {
        graphicsAdapter?.flush()
    }

    /**
     * Paints the whole window into fresh adapter graphics and flushes; it is skipped during layout
     * and while unbound.
     */
    fun repaint() {
        if (isInLayout) return
        if (!isBound) return

        paint(graphicsAdapter?.createGraphics())
        graphicsAdapter?.flush()
    }

    /**
     * Uses the cursor of the component under the mouse, or the default cursor when there is none,
     * and writes it to the model.
     */
    fun updateCursor() {
        val awtCursor = IdeMouseInfoPeer.componentUnderCursor?.cursor ?: Cursor.getDefaultCursor()
        val luxCursor = awtCursor.toLx()
        model.cursor.set(luxCursor)
    }

    fun paint(g: Graphics?) {
        window.paint(g)
    }

    fun print(g: Graphics?) {
        window.print(g)
    }

    /**
     * Returns the window location as it stands, without converting it.
     */
    fun getLocationOnScreen(): Point {
        return window.location
    }

    /**
     * Reports the current window size.
     */
    val minimumSize: Dimension
        get() = window.size

    /**
     * Filled by runOrQueueAfterLayout while isInLayout is true and emptied by notifyLayoutFinish.
     */
    private val afterLayoutActions = ArrayList<() -> Unit>()
    /**
     * While true, repaint does nothing and runOrQueueAfterLayout queues its actions instead of
     * running them.
     */
    private var isInLayout = false
    fun notifyLayoutStarts() {
        isInLayout = true
    }

    /**
     * Clears the flag first, then runs the queued actions in the order they were added, empties
     * the queue and repaints the window if it is visible.
     */
    fun notifyLayoutFinish() {
        isInLayout = false
        for (action in afterLayoutActions) {
            action()
        }
        afterLayoutActions.clear()

        if (!window.isVisible) {
            return
        }

        window.repaint()
    }

    /**
     * Outside layout the action runs at once; inside layout it waits for notifyLayoutFinish.
     */
    fun runOrQueueAfterLayout(runnable: () -> Unit) {
        if (!isInLayout) {
            runnable()
        } else {
            afterLayoutActions.add(runnable)
        }
    }

    /**
     * The counter is in the companion, so ids are unique across all adapters; the model entry is
     * removed with the given lifetime.
     */
    fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
        val localComponentId = LxLocalComponentId(localComponentCounter++)
        model.localComponents.addUnique(lifetime, localComponentId, localComponentModel)
        if (logger.isTraceEnabled) {
            val stringKey = 36783206091430L.toInt()
            logger.trace(decryptString(-1106230800 + 52536, -1106230800 + 60888, stringKey) + localComponentModel.javaClass.name + decryptString(-1106230800 + 52537, 1106230800 - 61153, stringKey) + localComponentId + decryptString(-1106230800 + 52513, 1106099730 + 55504, stringKey) + this)
        }
        return localComponentId
    }

    /**
     * The content pane for windows that have a root pane, otherwise the window itself; positions
     * and sizes are measured against it.
     */
    protected val contentPane: Container get() = (window as? RootPaneContainer)?.contentPane ?: window

    //Input Location

    private fun trackInputLocation() {
        // The listener is tied to this adapter's lifetime.
        trackFocusedComponentInWindow(window, lifetime, InputLocationListener(this))
    }

    /** Tracks focused component that inside target [window] and its children recursively */
    private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
        // The keyboard focus manager is captured once here, and the same instance is used for both
        // adding and removing the listener.
        val currentKFManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
        val focusListener = KeyboardFocusListener(currentKFManager, window, listener)
        // The listener is registered only if the lifetime is still alive; on termination it is
        // removed and the consumer is told null.
        lifetime.bracketIfAlive({ currentKFManager.addPropertyChangeListener(focusListener) }) {
            currentKFManager.removePropertyChangeListener(focusListener)
            // nothing is focused once tracking stops
            listener.accept(null)
        }
    }

    private fun createMockBuffer(): BufferedImage {
        // Creates a 1x1 image from the window's current graphics configuration.
        return ImageUtil.createImage(getGraphicsConfiguration(), 1, 1, 1)
    }

    override fun toString(): String {
        val stringKey = 132392558682108L.toInt()
        // The message includes the concrete subclass name, the binding state, luxId and the
        // window's class name.
        val bindSignature = if (isBound) decryptString(-191755410 - 28925, 191755410 + 25579, stringKey) else decryptString(-191755410 - 28912, -191755410 - 14840, stringKey)
        return this::class.java.simpleName + bindSignature + decryptString(-191755410 - 28911, 191755410 + 4814, stringKey) + luxId + decryptString(-191755410 - 28914, 191755410 + 8020, stringKey) + window::class.java.simpleName
    }

    companion object {
        /**
         * Shared by all instances and incremented in addLocalComponent without synchronisation.
         */
        private var localComponentCounter = 0

        /**
         * Filled once by the companion init; decryptString reads entries by slot.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Cache with one slot per table entry, filled when an entry is first resolved.
         */
        private val decryptedStrings = arrayOfNulls<String>(52)

        // unpacks the string table: two blocks of length-prefixed entries
        init {
            // Each entry is read with the length given by a prefix character and transformed by
            // xoring each character with the block key xored with a mask that cycles every seven
            // positions.
            val strings = arrayOfNulls<String>(52)
            var count = 0
            var data = ""
            var length = data.length
            var entryLength = 13
            var offset = -1
            var blockKey = 82
            var secondBlock = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + entryLength).toCharArray()
                for (j in chars.indices) {
                    val mask = when (j % 7) {
                        0 -> 122
                        1 -> 75
                        2 -> 33
                        3 -> 126
                        4 -> 125
                        5 -> 104
                        else -> 44
                    }
                    // The mask depends only on the character's position within the entry, and the
                    // block key is fixed for the whole block.
                    chars[j] = (chars[j].code xor (blockKey xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                offset += entryLength
                // The character after an entry gives the next entry's length; at the end of the
                // data the second block is read with its own key, and reading stops after it.
                if (offset < length) {
                    entryLength = data[offset].code
                    continue
                }
                if (secondBlock) break
                secondBlock = true
                data = ""
                length = data.length
                entryLength = 13
                offset = -1
                blockKey = 92
            }
            encryptedStrings = strings
        }

        // resolves and caches one entry of the string table
        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // The slot is the low 16 bits of selector xor salt xor a fixed constant, so each call
            // site picks its entry through that pair of numbers.
            val slot = (selector xor salt xor 0xffffc5aa.toInt()) and 0xffff
            // Resolved entries are returned from the cache without being decoded again.
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the first character chooses a value from a fixed 256-way table,
            // which is subtracted from both running keys.
            val offset = when (chars[0].code and 0xff) {
                0 -> 65; 1 -> 173; 2 -> 195; 3 -> 242; 4 -> 138; 5 -> 96; 6 -> 116; 7 -> 174
                8 -> 68; 9 -> 75; 10 -> 167; 11 -> 134; 12 -> 200; 13 -> 137; 14 -> 34; 15 -> 141
                16 -> 215; 17 -> 52; 18 -> 106; 19 -> 23; 20 -> 151; 21 -> 253; 22 -> 60; 23 -> 186
                24 -> 63; 25 -> 25; 26 -> 219; 27 -> 2; 28 -> 204; 29 -> 199; 30 -> 107; 31 -> 103
                32 -> 36; 33 -> 208; 34 -> 44; 35 -> 239; 36 -> 183; 37 -> 111; 38 -> 147; 39 -> 152
                40 -> 218; 41 -> 160; 42 -> 69; 43 -> 184; 44 -> 51; 45 -> 142; 46 -> 64; 47 -> 20
                48 -> 33; 49 -> 74; 50 -> 83; 51 -> 102; 52 -> 82; 53 -> 29; 54 -> 247; 55 -> 185
                56 -> 110; 57 -> 39; 58 -> 59; 59 -> 175; 60 -> 133; 61 -> 225; 62 -> 212; 63 -> 148
                64 -> 216; 65 -> 246; 66 -> 26; 67 -> 131; 68 -> 149; 69 -> 118; 70 -> 3; 71 -> 113
                72 -> 153; 73 -> 54; 74 -> 243; 75 -> 150; 76 -> 97; 77 -> 8; 78 -> 4; 79 -> 222
                80 -> 249; 81 -> 120; 82 -> 95; 83 -> 128; 84 -> 5; 85 -> 182; 86 -> 84; 87 -> 17
                88 -> 11; 89 -> 104; 90 -> 169; 91 -> 211; 92 -> 235; 93 -> 55; 94 -> 158; 95 -> 255
                96 -> 94; 97 -> 180; 98 -> 114; 99 -> 101; 100 -> 109; 101 -> 223; 102 -> 188; 103 -> 196
                104 -> 193; 105 -> 154; 106 -> 172; 107 -> 37; 108 -> 206; 109 -> 42; 110 -> 234; 111 -> 197
                112 -> 136; 113 -> 231; 114 -> 61; 115 -> 164; 116 -> 170; 117 -> 9; 118 -> 176; 119 -> 181
                120 -> 236; 121 -> 228; 122 -> 168; 123 -> 119; 124 -> 56; 125 -> 122; 126 -> 226; 127 -> 45
                128 -> 125; 129 -> 7; 130 -> 80; 131 -> 53; 132 -> 229; 133 -> 81; 134 -> 146; 135 -> 108
                136 -> 79; 137 -> 117; 138 -> 145; 139 -> 178; 140 -> 187; 141 -> 207; 142 -> 250; 143 -> 58
                144 -> 47; 145 -> 32; 146 -> 92; 147 -> 139; 148 -> 66; 149 -> 140; 150 -> 209; 151 -> 12
                152 -> 201; 153 -> 40; 154 -> 192; 155 -> 124; 156 -> 43; 157 -> 15; 158 -> 241; 159 -> 254
                160 -> 76; 161 -> 203; 162 -> 57; 163 -> 100; 164 -> 78; 165 -> 198; 166 -> 31; 167 -> 70
                168 -> 230; 169 -> 163; 170 -> 244; 171 -> 19; 172 -> 77; 173 -> 1; 174 -> 62; 175 -> 98
                176 -> 16; 177 -> 72; 178 -> 130; 179 -> 10; 180 -> 220; 181 -> 123; 182 -> 46; 183 -> 28
                184 -> 143; 185 -> 24; 186 -> 210; 187 -> 248; 188 -> 213; 189 -> 87; 190 -> 41; 191 -> 159
                192 -> 161; 193 -> 14; 194 -> 156; 195 -> 190; 196 -> 49; 197 -> 179; 198 -> 0; 199 -> 177
                200 -> 121; 201 -> 88; 202 -> 86; 203 -> 166; 204 -> 217; 205 -> 132; 206 -> 91; 207 -> 191
                208 -> 112; 209 -> 214; 210 -> 205; 211 -> 135; 212 -> 194; 213 -> 105; 214 -> 71; 215 -> 189
                216 -> 18; 217 -> 73; 218 -> 85; 219 -> 202; 220 -> 13; 221 -> 35; 222 -> 126; 223 -> 67
                224 -> 240; 225 -> 224; 226 -> 38; 227 -> 165; 228 -> 93; 229 -> 238; 230 -> 171; 231 -> 129
                232 -> 232; 233 -> 6; 234 -> 251; 235 -> 21; 236 -> 144; 237 -> 155; 238 -> 22; 239 -> 157
                240 -> 227; 241 -> 127; 242 -> 252; 243 -> 245; 244 -> 162; 245 -> 50; 246 -> 99; 247 -> 48
                248 -> 237; 249 -> 27; 250 -> 90; 251 -> 115; 252 -> 30; 253 -> 89; 254 -> 233
                else -> 221
            }
            val mixed = seed xor salt
            // The subtraction wraps into the range 0 to 255: for example, a low byte of 10 with an
            // offset of 65 gives -55, which becomes 201.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            // Characters at even and odd positions use separate keys; after each character its key
            // is rotated right by three bits within a byte and xored with the result just
            // produced, so every output depends on the ones before it.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The result is interned and cached, so later calls for the same slot return the same
            // instance.
            val decoded = String(chars).intern()
            decryptedStrings[slot] = decoded
            return decoded
        }
    }
}
