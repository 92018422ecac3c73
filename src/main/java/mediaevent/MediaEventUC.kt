package mediaevent

import listener.MediaEventListener

// The media session service's name for what receives the player's media events.
typealias MediaEventUC = MediaEventListener
