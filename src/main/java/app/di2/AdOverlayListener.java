/*
 * Adapts callbacks from two ads interfaces onto the object passed to the constructor. An overlay
 * event first stores a non-empty event URL on the OverlayState unless a config flag is set. Its
 * code then selects a named notification, a state reset, or nothing. The two timing callbacks
 * treat the same owner as an AdSession instead and report elapsed milliseconds to its tracker.
 */
package app.di2;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzbaj;
import com.google.android.gms.internal.ads.zzbar;
import com.google.android.gms.internal.ads.zzbzn;
import com.google.android.gms.internal.ads.zzfis;
import com.google.android.gms.internal.ads.zzfmb;
import com.google.android.gms.internal.ads.zzfmc;

import app.ads.OverlayNotifier;
import app.ads.OverlayState;
import app.adsettings.AdsSettings;
import app.adtracking.AdSession;

import java.util.HashMap;

public final class AdOverlayListener implements zzfis, zzfmc {
    public final Object owner;

    public AdOverlayListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void zza(zzfmb event) {
        // owner must be an OverlayState here but an AdSession in the timing methods, so each
        // instance serves only one role. The getClass() call throws NullPointerException right
        // away if owner is null.
        OverlayState overlayState = (OverlayState) this.owner;
        overlayState.getClass();
        if (!TextUtils.isEmpty(event.zzb())) {
            zzbaj zzjD = zzbar.zzjD;
            // The flag is unboxed from a Boolean, so a null setting would throw. The URL write
            // happens before the switch, so code 8157 still ends with url set to null.
            if (!((Boolean) AdsSettings.instance.config.zzb(zzjD)).booleanValue()) {
                overlayState.url = event.zzb();
            }
        }
        switch (event.zza()) {
            case 8152: {
                HashMap hashMap = new HashMap();
                zzbzn.zze.execute(new OverlayNotifier(overlayState, "onLMDOverlayOpened", hashMap));
                return;
            }
            case 8153: {
                HashMap hashMap = new HashMap();
                zzbzn.zze.execute(new OverlayNotifier(overlayState, "onLMDOverlayClicked", hashMap));
                return;
            }
            case 8155: {
                HashMap hashMap = new HashMap();
                zzbzn.zze.execute(new OverlayNotifier(overlayState, "onLMDOverlayClose", hashMap));
                return;
            }
            // Clears url, session and playing together and posts no notification.
            case 8157:
                overlayState.url = null;
                overlayState.session = null;
                overlayState.playing = false;
                return;
            // The three failure codes share one branch and pass the code as the error value; for
            // example, 8161 gives the map {error=8161}.
            case 8160:
            case 8161:
            case 8162: {
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(event.zza()));
                zzbzn.zze.execute(new OverlayNotifier(overlayState, "onLMDOverlayFailedToOpen", hashMap));
                return;
            }
            default:
                return;
        }
    }

    /**
     * j10 is a start time in currentTimeMillis units, so a start 1500 ms ago reports 1500.
     */
    @Override
    public final void zza(int i10, long j10) {
        ((AdSession) this.owner).tracker.zzd(i10, System.currentTimeMillis() - j10);
    }

    @Override
    public final void zzb(int i10, long j10, String str) {
        ((AdSession) this.owner).tracker.zze(i10, System.currentTimeMillis() - j10, str);
    }
}
