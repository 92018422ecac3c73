package autoplay

import app.setup.impl.AppDependencies

// The media session service's name for the settings it reads the autoplay choice from.
typealias AutoPlayUC = AppDependencies
