package app.playback;

import androidx.annotation.NonNull;

import l2.j_2;
import l2.p_2;
import p2.f_2;
import playback.progress.ContainerProgress;

public final class ContainerProgressInsertAdapter extends j_2 {
  public ContainerProgressInsertAdapter(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // INSERT OR REPLACE overwrites a row that clashes on a key instead of failing.
    return "INSERT OR REPLACE INTO `ContainerProgress` (`containerId`,`section`,`lastAudioId`) VALUES (?,?,?)";
  }

  @Override
  public void e(@NonNull final f_2 statement,
      @NonNull final Object o) {
    final ContainerProgress entity = (ContainerProgress) o;
    // containerId and lastAudioId are primitives bound directly. Only section has a null branch.
    statement.C(1, entity.containerId);
    if (entity.section == null) {
      statement.Z(2);
    } else {
      statement.n(2, entity.section);
    }
    statement.C(3, entity.lastAudioId);
  }
}
