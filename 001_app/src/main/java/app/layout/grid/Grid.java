package app.layout.grid;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.util.DataProviderAdapter;

/**
 * A partition grid: rows and columns a layout keeps nodes in. It is attached to a graph under
 * {@link #GRID_DP_KEY}; each node's cell is read from {@link #CELL_DP_KEY}.
 */
public class Grid {
  public static final Object GRID_DP_KEY = "app.layout.grid.GRID";
  public static final Object CELL_DP_KEY = "app.layout.grid.CELL";

  private final GridList<Row> rows = new GridList<>();
  private final GridList<Column> columns = new GridList<>();

  public Row addRow(double minimumHeight, double topInset, double bottomInset) {
    Row r = new Row(rows.size(), minimumHeight, topInset, bottomInset);
    rows.add(r);
    return r;
  }

  public Column addColumn(double minimumWidth, double leftInset, double rightInset) {
    Column c = new Column(columns.size(), minimumWidth, leftInset, rightInset);
    columns.add(c);
    return c;
  }

  public GridCell cell(int row, int column) { return new GridCell(rows.get(row), columns.get(column)); }

  public GridList<Row> getRows() { return rows; }

  public GridList<Column> getColumns() { return columns; }

  /** Attaches the grid to the graph. */
  public void attachTo(LayoutGraph graph) {
    final Grid self = this;
    graph.addDataProvider(GRID_DP_KEY, new DataProviderAdapter() {
      @Override
      public Object get(Object key) { return self; }
    });
  }

  /** The grid attached to the graph, or null. */
  public static Grid of(LayoutGraph graph) {
    DataProvider dp = graph.getDataProvider(GRID_DP_KEY);
    return dp == null ? null : (Grid) dp.get(graph);
  }
}
