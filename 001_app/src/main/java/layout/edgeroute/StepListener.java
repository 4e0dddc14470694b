package layout.edgeroute;

/** Consulted for each step that enters the target: phase 1 horizontal, 2 vertical. A step left unrejected ends the path there. */
interface StepListener {
  void onStep(PathStep step, RouteContext context, byte phase);
}
