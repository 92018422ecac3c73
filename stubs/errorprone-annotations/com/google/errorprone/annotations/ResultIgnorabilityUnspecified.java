// Stand-in for com.google.errorprone.annotations.ResultIgnorabilityUnspecified, which is in no served
// error_prone_annotations jar (2.26.0 lacks it). Used on methods of instantapp/PackageQuery.java; it
// says nothing at run time.
package com.google.errorprone.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface ResultIgnorabilityUnspecified {
}
