// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (ViewModelInject, alpha-era), which no registry
// serves here. Marks the view-model constructor of .../search/see_all/SeeAllSearchVM.kt; no annotation
// processor runs in this build, so it only documents that the constructor is injected.
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
