/*
 * Empty abstract base that joins DelegatingViewModelFactory.ComponentProvider with
 * ComponentMarker.
 */
package app.di2;

import app.component.ComponentMarker;
import app.viewmodel.DelegatingViewModelFactory;

public abstract class FragmentComponentBase implements DelegatingViewModelFactory.ComponentProvider, ComponentMarker {
}
