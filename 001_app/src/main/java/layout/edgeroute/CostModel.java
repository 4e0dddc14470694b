package layout.edgeroute;

/**
 * A rule that adds costs to the path search of the router. The router sets the contexts, then
 * calls the hooks: per run setup/initialize(options), per edge initializeEdge/initialize(config),
 * per step getEdgeCost and heuristicPenalty, per first step addPenalty for each way out, and at
 * the end finalizeRoute/finalizeEdge, cleanup/reset.
 */
abstract class CostModel {
  /** Kept false. */
  static boolean abort = false;
  /** Kept false. */
  static boolean DEBUG_FLAG_UNUSED = false;
  /** Kept false. */
  static boolean controlFlag = false;

  private RouterHost host;
  private RouteContext context;
  private GraphConfig graphConfig;
  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(CostModel.class.getName());

  final void attach(RouterHost host, RouteContext context, GraphConfig config) {
    this.host = host;
    this.context = context;
    this.graphConfig = config;
  }

  RouterHost host() { return host; }

  RouterHost getConfiguration() { return host; }

  RouterHost getLayout() { return host; }

  RouteContext getContext() { return context; }

  GraphConfig getGraphConfig() { return graphConfig; }

  // ---- per run

  protected void setup(RouterContext context) {
  }

  protected void initialize(LayoutOptions options) {
  }

  protected void routeEdges(RouteContext context) {
  }

  protected void restoreEdges(RouteContext context) {
  }

  protected void cleanup() {
  }

  protected void reset() {
  }

  // ---- per edge

  protected void initializeEdge(RouteContext context) {
  }

  protected void initialize(GraphConfig config) {
  }

  protected void finalizeEdge(RouteContext context) {
  }

  protected void finalizeRoute(RouteResult result) {
  }

  // ---- per step

  protected boolean isStartAllowed(PathStep step) { return true; }

  /** Whether the step, offered to the step listeners and not rejected, ends the path. */
  boolean isTargetReached(PathStep step) { return false; }

  protected double calculateCosts(PathStep step) { return 0; }

  protected double penaltyFor(PathStep step) { return 0; }

  /** Cost of entering the step's cell; by default the path-step cost. */
  protected double getEdgeCost(RouteStep step) { return calculateCosts(step); }

  /** Lower estimate of the costs still ahead; by default the path-step estimate. */
  protected double heuristicPenalty(RouteStep step) { return penaltyFor(step); }

  /** Cost of leaving the first cell in the given direction across the given band. */
  protected double computePenalty(RouteStep step, Cell cell, Direction d, Band band, double weight) {
    return 0;
  }

  /** Fills costs[i] with the cost of leaving the first cell in direction dirs[i]. */
  void addPenalty(RouteStep step, Cell cell, Direction[] dirs, Band[] bands, double[] costs, double[] weights) {
    for (int i = 0; i < dirs.length; i++) {
      costs[i] = computePenalty(step, cell, dirs[i], bands[i], weights[i]);
    }
  }

  /** The path-step form of {@link #addPenalty}; the router calls this one. */
  void penalizeCrossing(PathStep step, NodeSet nodes, EntryCandidate[] candidates, EntryInfo[] infos,
      double[] costs, double[] weights) {
    addPenalty((RouteStep) step, (Cell) nodes, (Direction[]) candidates, (Band[]) infos, costs, weights);
  }

  // ---- tracing

  void traceCost(String what, double cost, boolean heuristic) { record(what, cost, heuristic); }

  void traceHeuristic(String what, double cost, boolean heuristic) { record(what, cost, heuristic); }

  void reportPenalty(String what, double cost, boolean heuristic) { record(what, cost, heuristic); }

  void tracePenalty(String what, double cost, boolean heuristic) { record(what, cost, heuristic); }

  /** Logs a positive cost at level FINEST. */
  private void record(String what, double cost, boolean heuristic) {
    if (cost > 0 && LOG.isLoggable(java.util.logging.Level.FINEST)) {
      LOG.finest((heuristic ? "heuristic " : "") + what + " " + cost);
    }
  }
}
