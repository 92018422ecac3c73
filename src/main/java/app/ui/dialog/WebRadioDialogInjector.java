package app.ui.dialog;

/**
 * The web-radio playlist dialog's injector. The dialog has no injected fields, so its base only
 * checks that its component is one of these.
 */
public interface WebRadioDialogInjector {
}
