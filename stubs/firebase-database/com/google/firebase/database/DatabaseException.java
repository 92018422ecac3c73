// Stand-in for com.google.firebase:firebase-database (DatabaseException), which no registry serves
// here. Thrown when a stored value cannot become the type asked for (app/network/TaskExt.kt catches it).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
