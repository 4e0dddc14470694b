package layout.incremental;

import app.geom.Point;
import app.geom.Rectangle;
import app.reflect.DataProvider;
import app.util.DataProviderAdapter;

/**
 * Data provider that transforms the boxes of another provider: the box center
 * is transformed with {@link CoordinateTransform}, and for directions 1 and 3
 * width and height are swapped.
 */
class BoxCenterMapper extends DataProviderAdapter {
  private final DataProvider provider;
  private final byte direction;
  private final int offset;

  /**
   * Constructs a box mapper that transforms the boxes
   * provided by the specified box provider.
   * @param provider The provider from which to obtain the boxes.
   * @param direction The direction passed to the transformation.
   * @param offset The offset passed to the transformation.
   */
  BoxCenterMapper(DataProvider provider, byte direction, int offset) {
    this.provider = provider;
    this.direction = direction;
    this.offset = offset;
  }

  /**
   * Returns the transformed version of the box obtained from the underlying
   * box provider.  
   * @param key The key for which to retrieve the box.
   * @return A box or null if the provider did not return a box for the key.
   */
  public Object get(Object key) {
    // The provider is asked twice; a null or non-rectangle value gives null.
    if (provider.get(key) instanceof Rectangle) {
      return transformBox((Rectangle) provider.get(key));
    }
    return null;
  }

  /**
   * Transforms the specified box around its center.
   * @param box The box to be transformed.
   * @return A transformed box centered at the transformed center.
   */
  private Rectangle transformBox(Rectangle box) {
    // The center is transformed, not a corner, so the box can be rebuilt around it; e.g. box (0,
    // 0, 10, 4) has center (5, 2).
    final Point center = CoordinateTransform.transform(box.getX() + box.getWidth() * 0.5, box.getY() + box.getHeight() * 0.5, direction, offset);

    double w;
    double h;
    // For directions 1 and 3 width and height are swapped, unless Options.ENABLED is set, which
    // keeps the original sizes.
    if(this.direction == 1 || this.direction == 3) {
      w = box.getHeight();
      h = box.getWidth();
      if(Options.ENABLED) {
        w = box.getWidth();
        h = box.getHeight();
      }
    } else {
      w = box.getWidth();
      h = box.getHeight();
    }
    
    // The corner is the center minus half the size; e.g. center (5, 2) with width 4 and height 10
    // gives corner (3, -3).
    return new Rectangle(center.getX() - w*0.5, 
                     center.getY() - h*0.5, 
                     w,
                     h);
  }

}
