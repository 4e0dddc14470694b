package app.reflect;

/** Marks a data provider that is a graph's own element map rather than a wrapper. */
public interface DataProviderBase extends DataProvider {
}
