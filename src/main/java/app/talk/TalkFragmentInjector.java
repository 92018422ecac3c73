package app.talk;

import it.garsatix.radiodeejay.presentation.ui.talk.TalkFragment;

/**
 * Fills the talk web view's injected fields.
 */
public interface TalkFragmentInjector {
    void injectTalkFragment(TalkFragment talkFragment);
}
