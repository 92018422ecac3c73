/*
 * Implements several single-method callback interfaces in one class, so one instance can be passed
 * wherever any of them is expected. Most methods ignore the instance's state. accept and invoke
 * branch on kind, which each constructor fixes. The static helpers weight a list's hash and build
 * strings.
 */
package app.util2;

import metadata.MediaItemMetadata;

import podcast.PodcastTreeImpl;
import podcast.Unavailable;

import player.PlayerSession;

import android.content.Context;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import codec.CodecInfo;
import codec.CodecUtil;

import com.airbnb.epoxy.w_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.remoteconfig.internal.c_2;

import events.Invoker;

import factory.ComponentContainer;
import factory.ComponentFactory;

import it.garsatix.radiodeejay.presentation.ui.podcast.genres.GenresController;

import java.util.List;

import library.version.LibraryVersionComponents;

public final class ConfigDispatcher
        implements ComponentFactory,
        PodcastTreeImpl.Callback,
        Unavailable,
        LibraryVersionComponents.ContextVersionProvider,
        CodecUtil.PriorityProvider,
        w_2.b_2,
        SuccessContinuation {
    /**
     * Set once: the first constructor takes the given int, and the others fix it to 3, 5 or 4 and
     * ignore their arguments.
     */
    public final int kind;

    public ConfigDispatcher(int i) {
        this.kind = i;
    }

    /**
     * For example, n=1, n2=3 and a list hash of 10 give 3*(10+1)=33; the int product wraps on
     * overflow.
     */
    public static int hashWeighted(int n, int n2, List list) {
        return n2 * (list.hashCode() + n);
    }

    public static String appendItemCount(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // The builder is changed in place, and the returned string includes anything it already
        // held.
        stringBuilder.append(recyclerView.C());
        return stringBuilder.toString();
    }

    /**
     * For example, ("a", 5, "b") gives "a5b".
     */
    public static String concatWithLong(String string, long l, String string2) {
        return new StringBuilder(string)
                .append(l)
                .append(string2)
                .toString();
    }

    public static StringBuilder newBuilder(String string, String string2, String string3) {
        // Returns the builder rather than a string, so the caller can keep appending.
        return new StringBuilder(string)
                .append(string2)
                .append(string3);
    }

    @Override
    public int f(int n, int n2, int n3) {
        return GenresController.getSpanSize(n, n2, n3);
    }

    @Override
    public int priority(Object string) {
        // The prefix test is case-sensitive; names starting with OMX.google get priority 1, and
        // all others get 0.
        return ((CodecInfo)string).name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public void accept(Object object) {
        int n = this.kind;
        PlayerSession session = (PlayerSession)object;
        // Kind 6 calls handleEvent; every other kind calls handleDefault.
        switch (n) {
            case 6: {
                session.handleEvent();
                break;
            }
            default: {
                session.handleDefault();
            }
        }
    }

    @Override
    public void invoke(Object object) {
        int n = this.kind;
        Invoker invoker = (Invoker)object;
        // All three branches only call getClass, so the only effect is a NullPointerException when
        // the argument is null.
        switch (n) {
            case 3: {
                invoker.getClass();
                break;
            }
            case 4: {
                invoker.getClass();
                break;
            }
            default: {
                invoker.getClass();
            }
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        return TransportRegistrar.c(container);
    }

    @Override
    public String provideVersion(Context context) {
        int n = Build.VERSION.SDK_INT;
        // Features are tested in the order tv, watch, automotive, embedded, and the first match
        // wins. Embedded counts only from API 26, and when nothing matches the method returns "".
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : ((n < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded")));
    }

    @Override
    public Task then(Object object) {
        // The cast throws ClassCastException for any other input type; the returned task is
        // already complete with a null result.
        object = (c_2.a_2)object;
        return Tasks.forResult((Object)null);
    }

    public ConfigDispatcher(int n, long l, Invoker.Listener listener) {
        this.kind = 3;
    }

    public ConfigDispatcher(Invoker.Listener listener, int n) {
        this.kind = 5;
    }

    public ConfigDispatcher(Invoker.Listener listener, MediaItemMetadata mediaItemMetadata) {
        this.kind = 4;
    }
}
