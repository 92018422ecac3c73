/*
 * Declares the one injection call BaseDownloadFragment makes after casting its generated
 * component.
 */
package app.download.ui;

import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadFragment;

public interface DownloadFragmentInjector {
  void injectDownloadFragment(DownloadFragment unsafeCastToM);
}
