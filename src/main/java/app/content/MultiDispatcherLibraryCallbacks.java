/*
 * Implements an initializer factory, focus check, callback, listener notifier and mapper in one
 * class; kind, fixed at construction, is the only state, and static helpers build strings and
 * hashes.
 */
package app.content;

import analytics.EventListener;

import android.view.View;

import codes.Code;

import functions.FunctionDispatcher;

import init.Initializer;
import init.InitializerFactory;

import listeners.ListenerGroup;

import lists.FrozenList;
import lists.ListMapping;

import runner.ScheduledStep;

import startup.StartupInitializer;

import state.State;
import state.StateHolder;

import transform.Mapper;

import viewtools.Callback;
import viewtools.FocusFinder;

// Shared implementation of several small callbacks; kind selects the behaviour where it differs.
// The library callbacks the shrinker merged into MultiDispatcher (left out: the served libraries hold them);
// its one helper the app calls stands in MultiDispatcher.
public final class MultiDispatcherLibraryCallbacks implements InitializerFactory, FocusFinder.ViewCheck, Callback, ListenerGroup.Notifier, Mapper {
    /**
     * The int constructor takes kind as given; the event constructors fix it at 3 or 4.
     */
    public final int kind;

    public MultiDispatcherLibraryCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a StateHolder, or the cast throws ClassCastException.
        State state = ((StateHolder) obj).getState();
        // Each state entry goes through a FunctionDispatcher built with 8, and the results are
        // frozen into a list.
        return FrozenList.copyOf(ListMapping.map(new FunctionDispatcher(8), state.entries));
    }

    @Override
    public final void accept(Object obj) {
        ((ScheduledStep) obj).execute();
    }

    @Override
    public final Initializer[] getInitializers() {
        // Builds a new one-element array on each call.
        return new Initializer[]{new StartupInitializer()};
    }

    @Override
    public final void invoke(Object obj) {
        EventListener listener = (EventListener) obj;
        // Both branches only call getClass, so a null listener throws NullPointerException
        // whatever kind is.
        switch (this.kind) {
            case 3:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }

    @Override
    public final boolean isFocused(View view) {
        return view.hasFocus();
    }

    public static int mixHash(int seed, int multiplier, boolean flag) {
        // Boolean.hashCode is 1231 for true and 1237 for false, so seed 5, multiplier 31 and true
        // give (1231 + 5) * 31 = 38316; overflow wraps.
        return (Boolean.hashCode(flag) + seed) * multiplier;
    }

    public static String concatBuilder(String st, StringBuilder sb) {
        return new StringBuilder(st).append((Object) sb).toString();
    }

    public static String concatCodes(String st0, Code code0, String st1, Code code1) {
        return new StringBuilder(st0).append(code0).append(st1).append(code1).toString();
    }

    /**
     * The event and numbers are not stored.
     */
    public MultiDispatcherLibraryCallbacks(EventListener.Event event, int value, long first, long second) {
        this.kind = 3;
    }

    public MultiDispatcherLibraryCallbacks(EventListener.Event event, boolean flag) {
        this.kind = 4;
    }
}
