package app.layout.force.engine;

import java.util.EventObject;

/** Sent to {@link LayoutListener}s after each iteration. */
public class LayoutEvent extends EventObject {
  private final LayoutContext context;

  LayoutEvent(Object source, LayoutContext context) {
    super(source);
    this.context = context;
  }

  public LayoutContext getContext() { return context; }
}
