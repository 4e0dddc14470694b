package app.geometry;

public interface PairHandler {
  void handle(Object first, Object second);
}
