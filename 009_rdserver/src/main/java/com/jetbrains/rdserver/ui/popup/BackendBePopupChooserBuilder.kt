/*
 * Builds chooser popups for a backend client session on top of the platform PopupChooserBuilder.
 * Most setters first copy their value into a BePopupSettings (popup-level options) or a
 * BeListPopupContentProvider (item-level behaviour), then forward it to the base builder, so both
 * hold the same configuration. The table, list and tree constructors each create the provider over
 * the given component and let it adjust the session's settings. createPopup then returns a
 * BackendBeAbstractPopup wired to that provider. Overrides that only forward record nothing, so
 * those options reach a backend popup only through the base class.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

/**
 * T is the item type of the wrapped list, table or tree, and is shared with the content provider
 * and all typed callbacks.
 */
class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {
    /**
     * Collects chosen and selected callbacks, the filtering namer, font and keyboard or mouse
     * flags; it is built over the same component the base builder receives.
     */
    private val contentProvider: BeListPopupContentProvider<T>
    /**
     * Holds popup-level options such as title, footer, toolbar components, listeners and cancel,
     * focus and move flags; it also carries the session that createPopup uses to find the helper.
     */
    private val settings: BePopupSettings

    constructor(session: ClientAppSession, table: JTable) : super(table) {
        contentProvider = BeListPopupContentProvider(table)
        // The provider adjusts the fresh settings before any setter can run, so a later setter
        // call for the same field overwrites whatever the provider put there.
        this.settings = BePopupSettings(session).apply(contentProvider::modifySettings)
    }

    constructor(session: ClientAppSession, jList: JList<T>) : super(jList) {
        contentProvider = BeListPopupContentProvider(jList)
        this.settings = BePopupSettings(session).apply(contentProvider::modifySettings)
    }

    constructor(session: ClientAppSession, tree: JTree) : super(tree) {
        contentProvider = BeListPopupContentProvider(tree)
        this.settings = BePopupSettings(session).apply(contentProvider::modifySettings)
    }

    override fun createPopup(): JBPopup {
        // The base popup is built inside the helper's allowComponentPopup block for the session
        // kept in settings, and whatever that block returns is checked below.
        val popup = BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup {
            super.createPopup()
        }
        // A backend popup gets the content provider; any other popup is replaced by one built from the settings
        if (popup is BackendBeAbstractPopup) {
            popup.setPopupContentProvider(contentProvider)
            return popup
        }
        return BackendBeAbstractPopup(settings, contentProvider)
    }

    /**
     * Each call returns a new, empty JBScrollPane that does not wrap the chooser component.
     */
    fun getScrollPane(): JScrollPane {
        return JBScrollPane()
    }

    /**
     * Returns this rather than the base result, so chaining stays on this builder.
     */
    override fun setTitle(title: String): PopupChooserBuilder<T> {
        settings.title = title
        super.setTitle(title)
        return this
    }

    /**
     * The single-item consumer, the item-set consumer and the Runnable are stored in three
     * separate provider fields, and setting one never clears the others.
     */
    override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> {
        contentProvider.itemChosenCallBack = callback
        return super.setItemChosenCallback(callback)
    }

    override fun setItemsChosenCallback(callback: Consumer<in Set<T>>): IPopupChooserBuilder<T> {
        contentProvider.itemsChosenCallBack = callback
        return super.setItemsChosenCallback(callback)
    }

    /**
     * The Runnable variant fills its own provider field, so it can sit next to a consumer set
     * through the other overloads.
     */
    override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> {
        contentProvider.itemChosenRunnable = runnable
        return super.setItemChosenCallback(runnable)
    }

    override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
        settings.footer = cmp
        return super.setSouthComponent(cmp)
    }

    override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> {
        settings.pinCallback = callback
        return super.setCouldPin(callback)
    }

    override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
        settings.requestFocus = requestFocus
        return super.setRequestFocus(requestFocus)
    }

    override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
        settings.resizable = forceResizable
        return super.setResizable(forceResizable)
    }

    override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
        settings.movable = forceMovable
        return super.setMovable(forceMovable)
    }

    /**
     * A null key is stored as is and replaces any earlier key.
     */
    override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> {
        settings.dimensionServiceKey = key
        return super.setDimensionServiceKey(key)
    }

    /**
     * Only the flag is stored; it is used together with whatever dimensionServiceKey holds in
     * settings.
     */
    override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> {
        settings.useKeyForXYLocation = use
        return super.setUseDimensionServiceForXYLocation(use)
    }

    override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
        settings.rightToolbarComponent = commandButton
        return super.setCommandButton(commandButton)
    }

    override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
        settings.modal = modalContext
        return super.setModalContext(modalContext)
    }

    /**
     * A null dimension is copied into settings, clearing any earlier minimum size.
     */
    override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> {
        settings.minimumSize = dimension
        return super.setMinSize(dimension)
    }

    /**
     * Keyboard actions go only to the base builder, and neither settings nor provider record them.
     */
    override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> {
        return super.registerKeyboardAction(keyStroke, actionListener)
    }

    override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
        settings.cancelKeyEnabled = enabled
        return super.setCancelKeyEnabled(enabled)
    }

    /**
     * The cancel callback is stored even when null, so passing null removes an earlier one from
     * settings.
     */
    override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> {
        settings.cancelCallback = callback
        return super.setCancelCallback(callback)
    }

    override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
        settings.cancelOnClickOutside = cancelOnClickOutside
        return super.setCancelOnClickOutside(cancelOnClickOutside)
    }

    override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
        settings.leftToolbarComponent = button
        return super.setSettingButton(button)
    }

    override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
        // Each call adds the listener to settings, even a null one, since the nullable parameter
        // is passed on without a check.
        settings.popupListeners += listener
        return super.addListener(listener)
    }

    override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> {
        // The untyped namer is wrapped in a new Function that forwards each call to it, and null
        // stays null. setNamerForFiltering writes the same provider field, so the last call wins:
        // for example setNamerForFiltering(n) followed by setFilteringEnabled(null) leaves the
        // provider with no namer.
        val feelLuckRResult = if (namer != null) {
            Function<Any, String> { any -> namer.`fun`(any) }
        } else {
            null
        }
        contentProvider.namerForFiltering = feelLuckRResult
        return super.setFilteringEnabled(namer)
    }

    override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> {
        contentProvider.namerForFiltering = namer
        return super.setNamerForFiltering(namer)
    }

    /**
     * Only the provider's flag changes here; whether the filter shows is up to the code that reads
     * it.
     */
    override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
        contentProvider.filterAlwaysVisible = state
        return super.setFilterAlwaysVisible(state)
    }

    override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
        contentProvider.autoSelectIfEmpty = autoSelect
        return super.setAutoSelectIfEmpty(autoSelect)
    }

    /**
     * The selection mode is not copied into the provider, so only the base builder knows it.
     */
    override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> {
        return super.setSelectionMode(selection)
    }

    override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> {
        // Only the scroll flag reaches the provider, while the preselected value itself goes to
        // the base builder alone.
        contentProvider.shouldScrollToPreselectedValue = shouldScroll
        return super.setSelectedValue(preselection, shouldScroll)
    }

    /**
     * A null consumer is stored as is, replacing an earlier selection callback.
     */
    override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> {
        contentProvider.itemSelectedCallback = c
        return super.setItemSelectedCallback(c)
    }

    /**
     * A null font is copied too, clearing a font set earlier.
     */
    override fun setFont(f: Font?): IPopupChooserBuilder<T> {
        contentProvider.font = f
        return super.setFont(f)
    }

    /**
     * The renderer is forwarded only, and the provider gets no copy of it.
     */
    override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> {
        return super.setRenderer(renderer)
    }

    override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
        return super.getBackgroundUpdater()
    }

    override fun withHintUpdateSupply(): IPopupChooserBuilder<T> {
        return super.withHintUpdateSupply()
    }

    override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> {
        return super.addAdditionalChooseKeystroke(keyStroke)
    }

    override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> {
        return super.setContentSplitter(splitter)
    }

    /**
     * This single-argument overload records nothing in settings, unlike the two-argument overload
     * below.
     */
    override fun setAdText(ad: String?): PopupChooserBuilder<T> {
        return super.setAdText(ad)
    }

    override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> {
        return super.setAccessibleName(title)
    }

    override fun getVisibleRowCount(): Int {
        return super.getVisibleRowCount()
    }

    override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> {
        return super.setVisibleRowCount(visibleRowCount)
    }

    override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {
        // The flag goes to the provider, where the Enter handling for the item list reads it.
        contentProvider.closeOnEnter = closeOnEnter
        return super.setCloseOnEnter(closeOnEnter)
    }

    override fun setFocusOwners(focusOwners: Array<out Component>): PopupChooserBuilder<T> {
        return super.setFocusOwners(focusOwners)
    }

    override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> {
        // The ad text is stored but the alignment is not, so settings keep only the text.
        settings.adText = ad
        return super.setAdText(ad, alignment)
    }

    override fun getItemsNamer(): Function<in T, String>? {
        return super.getItemsNamer()
    }

    override fun getChooserComponent(): JComponent {
        return super.getChooserComponent()
    }

    override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> {
        return super.setEastComponent(cmp)
    }

    override fun setAlpha(alpha: Float): PopupChooserBuilder<T> {
        return super.setAlpha(alpha)
    }

    override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> {
        return super.setMayBeParent(mayBeParent)
    }

    override fun getPreferableFocusComponent(): JComponent {
        return super.getPreferableFocusComponent()
    }

    override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
        super.addCenterComponentToContentPane(contentPane, component)
    }

    override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {
        // The provider keeps its own copy of the flag, and isAutoselectOnMouseMove reports the
        // base builder's value, not this copy.
        contentProvider.autoselectOnMove = doAutoSelect
        return super.setAutoselectOnMouseMove(doAutoSelect)
    }

    override fun isAutoselectOnMouseMove(): Boolean {
        return super.isAutoselectOnMouseMove()
    }

    override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {
        // Window-deactivation cancelling is a popup-level option, so it goes into settings rather
        // than the provider.
        settings.cancelOnWindowDeactivation = cancelOnWindowDeactivation
        return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
    }

    override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {
        // Stored in settings next to the deactivation flag, and both are also passed to the base
        // builder.
        settings.cancelOnOtherWindowOpen = cancelOnWindow
        return super.setCancelOnOtherWindowOpen(cancelOnWindow)
    }

    override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> {
        // Auto-packing on filtering is forwarded only, so a backend popup built from settings does
        // not receive this flag.
        return super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
    }

    override fun isAutoPackHeightOnFiltering(): Boolean {
        return super.isAutoPackHeightOnFiltering()
    }
}
