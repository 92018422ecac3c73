package app.ui.observers;

/**
 * The big player's injector. The fragment has no injected fields (it only uses view models), so the
 * component has no method to implement for it.
 */
public interface ObserversInjector {
}
