package triton

import app.playback2.PlaybackSessionCallback

// The media session service's name for the Triton session manager's interface.
typealias TritonOsManagerUC = PlaybackSessionCallback
