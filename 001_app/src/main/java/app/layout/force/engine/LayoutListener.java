package app.layout.force.engine;

import java.util.EventListener;

/**
 * Interface that is used to notify other entities about the layout process.
 * 
 *
 */
public interface LayoutListener extends EventListener {

  /**
   * Invoked whenever the layout has changed.
   */
  public void onUpdate(LayoutEvent e);

}
