package app.first;

/**
 * FirstActivity's injector. The splash activity has no injected fields, so the component has no
 * method to implement for it.
 */
public interface FirstLaunchEntry {
}
