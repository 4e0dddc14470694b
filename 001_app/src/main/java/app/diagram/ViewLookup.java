package app.diagram;

import java.awt.Component;
import java.awt.event.ActionEvent;

/** Finds the diagram view an action works on. */
final class ViewLookup {
  private ViewLookup() {
  }

  /** The given view, else the view the event's source component lies in, else null. */
  static DiagramView findView(ActionEvent e, DiagramView target) {
    if (target != null) {
      return target;
    }
    Object src = e == null ? null : e.getSource();
    for (Component c = src instanceof Component ? (Component) src : null; c != null; c = c.getParent()) {
      if (c instanceof DiagramView) {
        return (DiagramView) c;
      }
    }
    return null;
  }
}
