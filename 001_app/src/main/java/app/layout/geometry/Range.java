package app.layout.geometry;

import app.geometry.Span;
import app.reflect.Edge;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks in a channel [min, max]: each edge covers an x interval (from the x of its two spans);
 * compact() gives overlapping edges different tracks, fewest tracks first-fit in order of the
 * interval starts.
 */
public class Range {
  private double min;
  private double max;
  private byte mode;
  private final Map<Edge, double[]> intervals = new LinkedHashMap<>();
  private final Map<Edge, Integer> tracks = new LinkedHashMap<>();
  private int trackCount;

  public Range(double min, double max) {
    setRange(min, max, (byte) 0);
  }

  /** Starts over with a new channel; mode 0 spreads positions over the channel, 1 only counts tracks. */
  public void setRange(double min, double max, byte mode) {
    this.min = min;
    this.max = max;
    this.mode = mode;
    intervals.clear();
    tracks.clear();
    trackCount = 0;
  }

  public void addEdge(Edge e, Span s, Span t) {
    Span a = s != null ? s : t;
    Span b = t != null ? t : s;
    intervals.put(e, new double[] {Math.min(a.start, b.start), Math.max(a.start, b.start)});
  }

  public void compact() {
    List<Map.Entry<Edge, double[]>> order = new ArrayList<>(intervals.entrySet());
    order.sort((x, y) -> Double.compare(x.getValue()[0], y.getValue()[0]));
    List<Double> trackEnds = new ArrayList<>();
    tracks.clear();
    for (Map.Entry<Edge, double[]> en : order) {
      int track = -1;
      for (int i = 0; i < trackEnds.size(); i++) {
        if (trackEnds.get(i) < en.getValue()[0]) {
          track = i;
          break;
        }
      }
      if (track < 0) {
        track = trackEnds.size();
        trackEnds.add(0.0);
      }
      trackEnds.set(track, en.getValue()[1]);
      tracks.put(en.getKey(), track);
    }
    trackCount = trackEnds.size();
  }

  /** Number of tracks compact() needed. */
  public int getMaxSize() { return trackCount; }

  public Iterator<Edge> keys() { return tracks.keySet().iterator(); }

  /** The edge's track (0 is the one nearest to the channel start). */
  public Integer getResult(Edge e) { return tracks.get(e); }

  /** The coordinate of the edge's track, the tracks spread evenly over the channel. */
  public double getPosition(Edge e) {
    int t = tracks.getOrDefault(e, 0);
    return min + (max - min) * (t + 1) / (trackCount + 1);
  }
}
