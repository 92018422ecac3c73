/*
 * Subclasses WebViewModel without adding any state or behavior of its own.
 */
package it.garsatix.radiodeejay.presentation.ui.talk

import base.viewmodel.WebViewModel

class TalkVM : WebViewModel()
