package it.garsatix.radiodeejay;

/**
 * Generated in a normal build. The ids are the raw numbers the binding classes and the epoxy
 * header models pass to setVariable/notifyPropertyChanged (fragment 1, headerState 2, vm 3).
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int headerState = 2;

  public static final int vm = 3;
}
