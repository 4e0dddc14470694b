package app.layout.router;

import java.util.Collection;

/** Segment indices of an edge that a router treats specially, and where its labels go. */
public interface IndexList {
  Collection sideIndices();

  int dummyIndex(int labelIndex);
}
