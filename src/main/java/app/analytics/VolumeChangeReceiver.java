/*
 * Tracks the mute state of the music stream and reports only mute transitions to the logger. The
 * constructor registers the receiver with the given context and takes its starting state from the
 * current music volume. The first broadcast is therefore compared against the real state rather
 * than an assumed unmuted one.
 */
package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

@android.annotation.SuppressLint("InlinedApi")

/**
 * BroadcastReceiver for volume/mute state changes of music stream.
 */
public final class VolumeChangeReceiver extends BroadcastReceiver
{
    public final Logger2 logger;
    public final Context context;
    public boolean muted;

    public VolumeChangeReceiver(final Logger2 logger, final Context context)
    {
        this.muted = false;
        this.logger = logger;
        this.context = context;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Registration happens inside the constructor, so each instance starts receiving volume
        // broadcasts as soon as it is built.
        context.registerReceiver(this, intentFilter);

        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
        {
            this.muted = true;
        }
    }

    public void onReceive(final Context context, final Intent intent)
    {
        if (intent != null && this.logger != null)
        {
            String intentName = intent.getAction();
            int stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            // Stream type 3 is AudioManager.STREAM_MUSIC; changes on other streams are ignored.
            if (intentName != null &&
                    intentName.equals("android.media.VOLUME_CHANGED_ACTION") &&
                    stream == 3)
            {
                this.logger.log('D',
                        "SDK volume/mute state changed received (Intent = %s, Volume = %d) ",
                        intentName, intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1));

                int volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);

                // -1 means the broadcast carried no volume value, and the state is left unchanged.
                // Otherwise only transitions are reported: volume 0 while unmuted reports 1, and
                // volume above 0 while muted reports 0. Further volume steps within the same state
                // report nothing.
                if (volume == -1)
                {
                    this.logger.log('E', "Unable to determine SDK volume/mute state (Volume = %d) ", volume);
                }
                else if (volume > 0 && this.muted)
                {
                    this.muted = false;
                    this.logger.reportMuteState(0L);
                }
                else if (volume == 0 && !this.muted)
                {
                    this.muted = true;
                    this.logger.reportMuteState(1L);
                }
            }
        }
    }
}
