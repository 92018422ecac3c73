/*
 * Puts three unrelated tasks behind one Callable, chosen by kind, with owner and arg as untyped
 * inputs whose expected classes depend on that kind. Kind 0 needs a BrandDaoImpl owner and a t_2
 * arg, kind 1 needs a String owner and a q0_2 arg, and other kinds need a OneMediaSessionCallback
 * owner and a String arg. An object of the wrong class for the chosen kind fails at its cast
 * inside call.
 */
package app.playback;

import W4.q0_2;
import W4.w0_2;

import android.database.Cursor;

import com.google.android.gms.internal.measurement.zzm;

import it.android.gedi.onepodcast.framework.database.OneDatabase_Impl;

import java.util.concurrent.Callable;

import l2.t_2;
import media.OneMediaSessionCallback;
import n2.a_2;
import n2.b_2;
import playback.progress.ContainerProgress;

public final class MeterRequestData implements Callable<Object> {
  public final int kind;
  public Object owner;

  public Object arg;

  /**
   * The no-argument form fixes kind at 1 and leaves owner and arg null. Since those fields are not
   * final, they can be assigned afterwards.
   */
  public MeterRequestData() {
    this.kind = 1;
  }

  public MeterRequestData(final int kind, final Object owner, final Object arg) {
    this.kind = kind;
    this.owner = owner;
    this.arg = arg;
  }

  @Override
  public Object call() {
    // Kind selects the task: 0 loads one container progress row, 1 builds the remote config
    // callable, anything else clears a flag on the media session callback.
    return switch (this.kind) {
      case 0 -> {
        final Object daoObject = this.owner;
        final OneDatabase_Impl database = ((BrandDaoImpl) daoObject).__db;
        final Object queryObject = this.arg;
        final t_2 query1 = (t_2) queryObject;
        final Cursor cursor = b_2.b(database, query1);
        try {
          // Column positions are resolved by name, so the result must carry containerId, section
          // and lastAudioId.
          final int containerIdIndex = a_2.a(cursor, "containerId");
          final int sectionIndex = a_2.a(cursor, "section");
          final int lastAudioIdIndex = a_2.a(cursor, "lastAudioId");
          final ContainerProgress _result;
          // Only the first row is read, and an empty cursor gives null.
          if (cursor.moveToFirst()) {
            final long _tmpContainerId;
            _tmpContainerId = cursor.getLong(containerIdIndex);
            final String _tmpSection;
            if (cursor.isNull(sectionIndex)) {
              _tmpSection = null;
            } else {
              _tmpSection = cursor.getString(sectionIndex);
            }
            final long _tmpLastAudioId;
            _tmpLastAudioId = cursor.getLong(lastAudioIdIndex);
            // lastAudioId is passed before section, which is not the column order.
            _result = new ContainerProgress(_tmpContainerId,_tmpLastAudioId,_tmpSection);
          } else {
            _result = null;
          }
          yield _result;
        } finally {
          cursor.close();
          // This runs in finally with close, so it happens whether or not reading the row throws.
          query1.h();
        }
      }
      case 1 -> {
        final String key = "internal.remoteConfig";
        // The key string is fixed, while owner and arg go into the w0_2 that is wrapped in the
        // returned zzm.
        yield new zzm(key, new w0_2(((q0_2) arg), ((String) owner)));
      }
      default -> {
        final Boolean _tmpConfigValue = Boolean.FALSE;
        // The String arg and FALSE are passed with the callback, and this branch returns null.
        OneMediaSessionCallback.setFlag(((OneMediaSessionCallback) owner),
            ((String) arg), _tmpConfigValue);
        yield null;
      }
    };
  }
}
