// Stand-in for com.google.firebase:firebase-database (GenericTypeIndicator), which no registry serves
// here. Subclassed by the project (app/resume2) so the type argument survives at run time.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
