package app.playback;

import androidx.annotation.NonNull;

import l2.j_2;
import l2.p_2;
import p2.f_2;
import playback.progress.AudioProgress;

public final class AudioProgressInsertAdapter extends j_2 {
  public AudioProgressInsertAdapter(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // INSERT OR REPLACE overwrites a row that clashes on a key instead of failing.
    return "INSERT OR REPLACE INTO `AudioProgress` (`audioId`,`seconds`) VALUES (?,?)";
  }

  @Override
  public void e(@NonNull final f_2 statement,
      @NonNull final Object o) {
    final AudioProgress entity = (AudioProgress) o;
    if (entity.audioId == null) {
      statement.Z(1);
    } else {
      statement.n(1, entity.audioId);
    }
    // seconds is primitive and always bound. Only audioId may be null.
    statement.C(2, entity.seconds);
  }
}
