package app.audio;

import androidx.annotation.NonNull;

import database.AudioEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import l2.p_2;

public final class DeleteAudioEntityCallable implements Callable {
    public final AudioDao_Impl dao;
    public final AudioEntity entity;

    public DeleteAudioEntityCallable(AudioDao_Impl dao, AudioEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    @NonNull
    public final Object call() {
        p_2 database = dao.database;
        // o() is reached only when g() returns normally. j() runs on every exit.
        database.c();
        try {
            dao.audioInsertAdapter.g(entity);
            database.o();
            // Unit is returned so that Kotlin callers receive a value.
            return Unit.INSTANCE;
        } finally {
            database.j();
        }
    }
}
