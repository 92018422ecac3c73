// Stand-in for androidx.hilt:hilt-common (Assisted, alpha-era), which no registry serves here. Marks
// the SavedStateHandle parameter of .../search/see_all/SeeAllSearchVM.kt as given by the caller.
package androidx.hilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.CLASS)
public @interface Assisted {
}
