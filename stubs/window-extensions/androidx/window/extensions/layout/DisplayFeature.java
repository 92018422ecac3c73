// Stand-in for androidx.window.extensions (layout.DisplayFeature), which devices provide and no
// registry serves: the element type of WindowLayoutInfo (a fold or hinge; none here).
package androidx.window.extensions.layout;

public interface DisplayFeature {
}
