/*
 * Declares the game screen's view model, using WebViewModel's behaviour unchanged.
 */
package it.garsatix.radiodeejay.presentation.ui.game

import base.viewmodel.WebViewModel

class GameVM : WebViewModel()
