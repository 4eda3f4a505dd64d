package unnamed;

/** A part of a Flutter plugin. */
public interface PluginModule {
}
