package app.resume.hilt;

import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment;

public interface ResumeFragmentInjector {

	/**
	 * HiltResumeFragment calls this once per instance, on its first attach.
	 */
	void inject(ResumeFragment fragment);
}
