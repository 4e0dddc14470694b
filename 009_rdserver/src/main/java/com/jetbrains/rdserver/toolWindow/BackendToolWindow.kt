/*
 * Implements a tool window on the backend of a client session. Most of its visible state is read
 * from a BeToolWindow model rather than held locally: position, side-tool flag, visibility, stripe
 * title and whether contents can be closed. Show, hide, activate, remove and availability changes
 * are passed to the project's BackendServerToolWindowManager. Most of these calls run inside the
 * session's ClientId, so they apply to that client. The factory is applied lazily: init runs its
 * setup at most once, and the first getContentManager call builds the content at most once.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent
import kotlinx.coroutines.launch

class BackendToolWindow(
    private val _id: String,
    val session: ClientProjectSession,
    private val _model: BeToolWindow,
    internal val toolWindowFactory: ToolWindowFactory?,
    private val lifetime: Lifetime,
) : ToolWindowEx {

    /**
     * Root of this window's disposal tree: the content manager is registered under it, isDisposed
     * reports on it, and the factory's manage coroutine is cancelled when it is disposed.
     */
    private val _disposable: Disposable = Disposer.newDisposable()
    private val _contentManager = BackendContentManager(this)
    private val _decorator = BackendToolwindowHeaderDecorator(this)
    /**
     * Local availability flag; only setAvailable changes it, and init seeds it from the factory.
     */
    private var _available = true
    private var _icon : Icon? = null
    private var _iconModel: IconModel? = null

    /**
     * Each flag is set before the factory null check, so init and createContentIfNeeded run at
     * most once even when there is no factory or the call re-enters.
     */
    private var _initialized = false
    private var _contentCreated = false

    /**
     * Stored only so getDecoration can report it alongside the icon.
     */
    private var additionalGearActions: ActionGroup? = null

    internal var titleActions: List<AnAction>? = null

    /**
     * Holds the tab actions; setTabActions replaces its contents wholesale.
     */
    internal val westActionGroup: DefaultActionGroup = DefaultActionGroup()

    /**
     * Runs after the property initializers, so _contentManager and _decorator already exist when
     * the content manager's component is added to the decorator.
     */
    init {
        Disposer.register(_disposable, _contentManager)
        _decorator.add(component)
    }

    internal fun getToolWindowManager(): BackendServerToolWindowManager
        = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

    /**
     * Availability is set from shouldBeAvailable before the factory's init. Then manage runs in
     * the lifetime's coroutine scope, and the ClientId context element keeps the client identity
     * inside the coroutine. cancelOnDispose stops that job when this window's disposable is
     * disposed.
     */
    internal fun init() {
        if (_initialized) return
        _initialized = true

        val tooWindowTactory = toolWindowFactory ?: return

        ClientId.withClientId(session.clientId) {
            setAvailable(tooWindowTactory.shouldBeAvailable(project))
            tooWindowTactory.init(this)

            lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
                tooWindowTactory.manage(this@BackendToolWindow, getToolWindowManager())
            }.cancelOnDispose(disposable)
        }
    }

    /**
     * Builds the content on first use, under the session's ClientId, so factory code sees the
     * right client.
     */
    internal fun createContentIfNeeded() {
        if (_contentCreated) return
        _contentCreated = true

        val tooWindowTactory = toolWindowFactory ?: return

        ClientId.withClientId(session.clientId) {
            tooWindowTactory.createToolWindowContent(project, this)
        }
    }

    override fun getId(): String = _id

    override fun getDisposable(): Disposable = _disposable

    override fun getProject(): Project = session.project

    override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

    override fun getComponent(): JComponent = _contentManager.component

    /**
     * Any caller of this, including getTitle through the contentManager property, triggers content
     * creation.
     */
    override fun getContentManager(): ContentManager {
        createContentIfNeeded()
        return _contentManager
    }

    /**
     * Returns null until content has been created, without triggering creation.
     */
    override fun getContentManagerIfCreated(): ContentManager? {
        return if (!_contentCreated) null else _contentManager
    }

    /**
     * Casts the header decorator, so this relies on BackendToolwindowHeaderDecorator being an
     * InternalDecorator.
     */
    override fun getDecorator(): InternalDecorator = _decorator as InternalDecorator

    override fun getDecoration(): ToolWindowEx.ToolWindowDecoration =
        ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)

    /**
     * The anchor comes only from the model position, and setAnchor leaves it unchanged.
     */
    override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()

    override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {}

    override fun canCloseContents(): Boolean = _model.canCloseContents

    override fun isSplitMode(): Boolean = _model.sideTool

    override fun setSplitMode(isSideTool: Boolean, runnable: Runnable?) {}

    override fun getReady(requestor: Any): ActionCallback = ActionCallback.DONE

    /**
     * An unset state counts as Hidden, so the window is visible only once the model holds some
     * other state.
     */
    override fun isVisible(): Boolean = _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden

    /**
     * A hidden window is never active, so the manager is asked only when the window is visible.
     */
    override fun isActive(): Boolean {
        if (!isVisible()) return false

        return ClientId.withClientId(session.clientId) {
            getToolWindowManager().isActiveToolWindow(id)
        }
    }

    /**
     * Requires the manager to be a ToolWindowManagerImpl, or the cast throws; the forced flag is
     * not passed on.
     */
    override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
        ClientId.withClientId(session.clientId) {
            (getToolWindowManager() as ToolWindowManagerImpl).activateToolWindow(
                id, runnable, autoFocusContents
            )
        }
    }

    /**
     * The runnable is queued with invokeLater after the manager call, so it runs later on the
     * event thread, not inside show.
     */
    override fun show(runnable: Runnable?) {
        ClientId.withClientId(session.clientId) {
            getToolWindowManager().showToolWindow(id)
        }
        callLater(runnable)
    }

    override fun hide(runnable: Runnable?) {
        ClientId.withClientId(session.clientId) {
            getToolWindowManager().hideToolWindow(id, false)
        }
        callLater(runnable)
    }

    override fun remove() {
        ClientId.withClientId(session.clientId) {
            getToolWindowManager().unregisterToolWindow(id)
        }
    }

    override fun isAutoHide(): Boolean = false // TODO: retrieve this data from the model

    override fun setAutoHide(isAutoHide: Boolean) {} // TODO: pass this data to the model

    override fun getType(): ToolWindowType = ToolWindowType.DOCKED

    override fun setType(type: ToolWindowType, runnable: Runnable?) {} // TODO: pass this data to the model

    override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

    override fun getIcon(): Icon? = _icon

    /**
     * Clearing the cached model makes the next getIconModel convert the new icon. The equality
     * check keeps the cache when the same icon is set again.
     */
    override fun setIcon(icon: Icon) {
        if (icon == _icon) return
        _icon = icon

        _iconModel = null
    }

    /**
     * Converts lazily and caches the result. For example, after setIcon(a), two calls convert a
     * only once. Returns null while no icon is set.
     */
    fun getIconModel(): IconModel? {
        if (_iconModel != null) return _iconModel
        val iconVal = _icon ?: return null
        _iconModel = iconVal.toModel()
        return _iconModel
    }


    /**
     * The title is the display name of the selected content, or null when nothing is selected.
     */
    override fun getTitle(): String? {
        return contentManager.selectedContent?.displayName
    }

    override fun setTitle(title: String?) {} // TODO: pass this data to the model

    /**
     * Reads the current model value on each call; the supplier below does the same each time it is
     * invoked.
     */
    override fun getStripeTitle(): String = _model.title.text.value

    fun getStripeTitleProvider(): Supplier<String> = Supplier(::getStripeTitle)

    override fun setStripeTitle(title: String) {} // TODO: pass this data to the model

    fun setStripeTitleProvider(title: Supplier<String>) {} // TODO: pass this data to the model

    override fun isAvailable(): Boolean = _available

    override fun setAvailable(value: Boolean) = setAvailable(value, null)

    /**
     * Only a change from available to unavailable hides the window; becoming available does not
     * show it. The runnable is queued whether or not the value changed.
     */
    override fun setAvailable(value: Boolean, runnable: Runnable?) {
        if (_available != value) {
            _available = value

            if (!_available) getToolWindowManager().hideToolWindow(id, false)
        }
        callLater(runnable)
    }

    override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?)  {} // TODO: pass this data to the model

    override fun setDefaultContentUiType(type: ToolWindowContentUiType) {}  // TODO: pass this data to the model

    override fun getContentUiType(): ToolWindowContentUiType = ToolWindowContentUiType.TABBED

    override fun installWatcher(contentManager: ContentManager) {
        ContentManagerWatcher.watchContentManager(this, contentManager)
    }

    override fun addContentManagerListener(listener: ContentManagerListener) {
        _contentManager.addContentManagerListener(listener)
    }

    override fun setDefaultState(
        anchor: ToolWindowAnchor?,
        type: ToolWindowType?,
        floatingBounds: Rectangle?
    )  {}

    override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {}  // TODO: pass this data to the model

    /**
     * Defaults to true when the manager reports no host tool window for this id.
     */
    override fun isShowStripeButton(): Boolean {
        val hostToolWindow = getToolWindowManager().getHostToolWindow(id) ?: return true
        return hostToolWindow.isShowStripeButton
    }

    override fun setShowStripeButton(value: Boolean) {}  // TODO: pass this data to the model

    override fun showContentPopup(inputEvent: InputEvent)  {}  // TODO: pass this data to the model

    override fun setTitleActions(actions: List<AnAction>) {
        titleActions = actions
    }

    override fun stretchWidth(value: Int) {}

    override fun stretchHeight(value: Int) {}

    override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
        this.additionalGearActions = additionalGearActions  // TODO: pass this data to the model
    }

    /**
     * Replaces any earlier tab actions instead of appending to them.
     */
    override fun setTabActions(vararg actions: AnAction) {
        westActionGroup.removeAll()
        westActionGroup.addAll(*actions)
    }

    override fun setTabDoubleClickActions(actions: List<AnAction>) {}  // TODO: pass this data to the model

    /**
     * A null runnable is ignored; a non-null one is queued on the application's event queue.
     */
    private fun callLater(runnable: Runnable?) {
        if (runnable != null) {
            ApplicationManager.getApplication().invokeLater(runnable)
        }
    }
}
