/*
 * Getters for playback duration, buffer position, progress and playing state.
 */
package base.viewmodel

import app.livedata.OneShotLiveData

interface PlayerStateSource {

    fun getDuration(): OneShotLiveData<Long>

    fun getBufferPosition(): OneShotLiveData<Long>

    fun getProgress(): OneShotLiveData<Long>

    fun getIsPlaying(): OneShotLiveData<Boolean>

}
