package app.reflect;

public interface EdgeCursor extends EdgeIterator {
}
