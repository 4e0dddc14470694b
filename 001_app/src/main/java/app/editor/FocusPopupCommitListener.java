/*
 * Forwards focus loss to FieldEditor.handleFocusLost for its owner, but holds it back while a
 * popup menu it listens to is showing, so opening that popup does not count as leaving the field.
 * As a property change listener it moves itself to a replacement popup menu, so popup tracking
 * stays on the current one.
 */
package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Notifies the owning editor when focus is lost, unless a popup menu is showing.
 */
class FocusPopupCommitListener extends MouseAdapter
        implements FocusListener, PopupMenuListener, PropertyChangeListener {
    
    /**
     * Set when a watched popup is about to show and cleared when it hides or is cancelled;
     * focusLost checks it.
     */
    private boolean popupVisible = false;
    private final FieldEditor owner;
    
    private FocusPopupCommitListener(FieldEditor owner) {
        this.owner = owner;
    }
    
    public void focusGained(FocusEvent e) {
    }
    
    public void focusLost(FocusEvent e) {
        if (popupVisible) return;
        FieldEditor.handleFocusLost(owner, e);
    }
    
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        popupVisible = true;
    }
    
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        popupVisible = false;
    }
    
    /**
     * Cancelling also clears the flag, so a dismissed popup does not leave focus loss suppressed.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
        popupVisible = false;
    }
    
    // Moves this listener from the old popup menu to the new one
    public void propertyChange(PropertyChangeEvent evt) {
        Object oldValue;
        if ((oldValue = evt.getOldValue()) instanceof JPopupMenu) {
            JPopupMenu oldPopup = (JPopupMenu) oldValue;
            oldPopup.removePopupMenuListener(this);
        }
        Object newValue;
        if ((newValue = evt.getNewValue()) instanceof JPopupMenu) {
            JPopupMenu newPopup = (JPopupMenu) newValue;
            newPopup.addPopupMenuListener(this);
        }
    }

    FocusPopupCommitListener(FieldEditor owner, FieldEditorAccess access) {
        this(owner);
    }
}
