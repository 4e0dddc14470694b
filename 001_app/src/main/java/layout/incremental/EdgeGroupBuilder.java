package layout.incremental;

import app.reflect.DataProvider;

/** Builds an edge group id map: the source group id, else the target group id. */
class EdgeGroupBuilder {
  private final DataProvider sourceGroupIds;

  EdgeGroupBuilder(DataProvider sourceGroupIds) {
    this.sourceGroupIds = sourceGroupIds;
  }

  static DataProvider getSourceGroupIds(EdgeGroupBuilder b) { return b.sourceGroupIds; }

  DataProvider groupIds(DataProvider targetGroupIds) {
    return new EdgeGroupIdMap(this, targetGroupIds);
  }
}
