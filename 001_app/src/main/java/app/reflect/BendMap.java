package app.reflect;

public interface BendMap extends SelectedNodes {
}
