package app.playback;

import androidx.annotation.NonNull;

import l2.j_2;
import l2.p_2;
import p2.f_2;
import playback.progress.LastPlaying;

public final class LastPlayingInsertAdapter extends j_2 {
  public LastPlayingInsertAdapter(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // INSERT OR REPLACE makes a row that clashes on a key replace the stored one instead of
    // failing.
    return "INSERT OR REPLACE INTO `LastPlaying` (`userId`,`brand`,`id`,`seconds`,`type`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void e(@NonNull final f_2 statement,
      @NonNull final Object o) {
    final LastPlaying entity = (LastPlaying) o;
    if (entity.userId == null) {
      statement.Z(1);
    } else {
      statement.n(1, entity.userId);
    }
    if (entity.brand == null) {
      statement.Z(2);
    } else {
      statement.n(2, entity.brand);
    }
    if (entity.id == null) {
      statement.Z(3);
    } else {
      statement.n(3, entity.id);
    }
    // Positions follow the column order in c(). seconds is primitive, so it needs no null branch.
    statement.C(4, entity.seconds);
    if (entity.type == null) {
      statement.Z(5);
    } else {
      statement.n(5, entity.type);
    }
  }
}
