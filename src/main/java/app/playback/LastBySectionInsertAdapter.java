package app.playback;

import androidx.annotation.NonNull;

import l2.j_2;
import l2.p_2;
import p2.f_2;
import playback.progress.LastBySection;

public final class LastBySectionInsertAdapter extends j_2 {
  public LastBySectionInsertAdapter(final p_2 database) {
    super(database);
  }

  @Override
  @NonNull
  public String c() {
    // INSERT OR REPLACE overwrites a row that clashes on a key rather than failing, so a repeat
    // entry replaces the stored one.
    return "INSERT OR REPLACE INTO `LastBySection` (`id`,`section`,`timeStamp`) VALUES (?,?,?)";
  }

  @Override
  public void e(@NonNull final f_2 statement,
      @NonNull final Object o) {
    final LastBySection entity = (LastBySection) o;
    if (entity.id == null) {
      statement.Z(1);
    } else {
      statement.n(1, entity.id);
    }
    if (entity.section == null) {
      statement.Z(2);
    } else {
      statement.n(2, entity.section);
    }
    // Positions follow the SQL column list. timeStamp is primitive and has no null branch.
    statement.C(3, entity.timeStamp);
  }
}
