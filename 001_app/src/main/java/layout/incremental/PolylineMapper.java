package layout.incremental;

import app.geom.Point;
import app.geom.PointCursor;
import app.geom.Polyline;
import app.reflect.DataProvider;
import app.util.DataProviderAdapter;

/**
 * Data provider that transforms the polylines of another provider
 * with {@link CoordinateTransform}.
 */
class PolylineMapper extends DataProviderAdapter {
  private final DataProvider provider;
  private final byte direction;
  private final int offset;

  /**
   * Constructs a polyline mapper that transforms the polylines
   * provided by the specified polyline provider.
   * @param provider The provider from which to obtain the polylines.
   * @param direction The direction passed to the transformation.
   * @param offset The offset passed to the transformation.
   */
  PolylineMapper(DataProvider provider, byte direction, int offset) {
    this.provider = provider;
    this.direction = direction;
    this.offset = offset;
  }

  /**
   * Returns the transformed version of the polyline obtained from the underlying
   * polyline provider.  
   * @param key The key for which to retrieve the polyline.
   * @return A polyline or null if the provider did not return a polyline for the key.
   */
  public Object get(Object key) {
    // The provider is asked twice; a null or non-polyline value gives null.
    if (provider.get(key) instanceof Polyline) {
      return transformPath((Polyline) provider.get(key));
    }
    return null;
  }

  /**
   * Transforms each point of the specified path.
   * @param path The path to be transformed.
   * @return A transformed version of path.
   */
  private Polyline transformPath(Polyline path) {
    // The array is sized from pointCount, so the cursor must yield exactly that many points.
    final Point[] points = new Point[path.pointCount()];
    int index = 0;

    {
      final PointCursor cursor = path.points();
      while(cursor.ok()) {
        final Point p = cursor.point();
        // Every point gets the same direction and offset, independently of its neighbours.
        points[index++] = CoordinateTransform.transform(p.getX(), p.getY(), direction, offset);

        cursor.next();
      }
    }

    // A new polyline is built; the path from the provider is not changed here.
    return new Polyline(points);
  }

}
