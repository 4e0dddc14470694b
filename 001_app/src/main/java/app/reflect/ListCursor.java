package app.reflect;

public interface ListCursor {
  boolean ok();

  void next();

  Object current();
}
