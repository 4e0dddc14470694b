package layout.incremental;

import app.layout.EdgeKind;
import app.reflect.Edge;

/** An edge's data in the hierarchic layout. */
public class EdgeData {
  private Edge originalEdge;
  private boolean reversed;
  private EdgeKind sourceKind;
  private EdgeKind targetKind;
  private EdgeAttribute attribute;

  EdgeData(Edge original) {
    this.originalEdge = original;
  }

  /** The edge of the input graph this edge belongs to (itself unless it is a segment). */
  public Edge getOriginalEdge() { return originalEdge; }

  public void setOriginalEdge(Edge e) { this.originalEdge = e; }

  public boolean isReversed() { return reversed; }

  public void setReversed(boolean reversed) { this.reversed = reversed; }

  public EdgeKind getSourceKind() { return sourceKind; }

  public void setSourceKind(EdgeKind k) { this.sourceKind = k; }

  public EdgeKind getTargetKind() { return targetKind; }

  public void setTargetKind(EdgeKind k) { this.targetKind = k; }

  public EdgeAttribute getAttribute() { return attribute; }

  public void setAttribute(EdgeAttribute a) { this.attribute = a; }
}
