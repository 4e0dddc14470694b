/*
 * Decides at chosen time steps whether a wall-clock deadline has passed, and rescales how many
 * steps to skip before the next clock read so that checks stay cheap. After each expiry the
 * deadline moves forward by the original span.
 */
package layout.edgeroute;

class AdaptiveTimeout extends AbstractTimeout {
  private long startTime, lastTime;
  private long nextCheck;
  private long deadline;
  private long delay = 50;
  private long lastStep;
  private int minDelay = 10;
  private final long deadlineStep;

  AdaptiveTimeout(long startTime, long endTime) {
    nextCheck = delay;
    this.startTime = startTime;
    this.lastTime = startTime;
    this.deadline = endTime;
    this.deadlineStep = endTime - startTime;
  }

  /**
   * Acts only when timestep equals nextCheck exactly, so callers must pass every step. Example:
   * delay 50, 20 ms since the last check and 200 ms left give remainingTime 100, so delay becomes
   * 100/20*50 = 250 and nextCheck moves from 50 to 300.
   */
  protected boolean checkTimeout(long timestep) {
    if (timestep == nextCheck) {
      lastStep = timestep;

      long timeStamp = System.currentTimeMillis();
      long elapsedTime = timeStamp - lastTime;
      long remainingTime = Math.max(minDelay, (deadline - timeStamp) / 2);

      if (elapsedTime == 0)
      {
        delay *= remainingTime;

        if (CostModel.DEBUG_FLAG_UNUSED)
          delay = Math.max(1L, (long) (((double) remainingTime / elapsedTime) * delay));
      } else
        delay = Math.max(1L, (long) (((double) remainingTime / elapsedTime) * delay));

      nextCheck += delay;
      lastTime = timeStamp;

      if (timeStamp >= deadline) {
        deadline = timeStamp + deadlineStep;

        return true;
      }
    }

    return false;
  }

  public long getElapsedTime() {
    return System.currentTimeMillis() - startTime;
  }
}
