/*
 * Builds and manages listeners for one query, described by a callback plus options packed into a
 * QueryContext. Each listener becomes a ContentId that enqueue records in the process-wide
 * ListenerRegistry pending map, and enqueue then posts a CallbackTask to fetch and deliver data.
 * removeListener cancels pending entries for an equal id and posts an ActionTask that hands the id
 * back to the client. Every access to the pending map here is synchronized on the map itself.
 */
package query;

import core.CacheKey;
import core.ContentId;
import core.FetchTask;
import core.ListenerRegistry;
import core.QueryClient;
import core.ResultCallback;

import checks.Validation;

import spec.QueryContext;
import spec.QueryOptions;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QueryRunner {
   public final QueryClient client;
   public final ResultCallback callback;
   public final QueryOptions queryOptions;

   public QueryRunner(QueryClient client, ResultCallback callback, QueryOptions queryOptions) {
      this.client = client;
      this.callback = callback;
      this.queryOptions = queryOptions;
      // Rejects only options that are ordered, filtered and limited at once with a null limit;
      // ordered, filtered and limited with limit null fails, while dropping any one of the three
      // flags passes.
      Validation.require("Validation of queries failed.", !queryOptions.isOrdered() || !queryOptions.isFiltered() || !queryOptions.isLimited() || queryOptions.isLimited() && queryOptions.limit != null);
   }

   /**
    * Uses the default options and skips validation.
    */
   public QueryRunner(QueryClient client, ResultCallback callback) {
      this.client = client;
      this.callback = callback;
      this.queryOptions = QueryOptions.DEFAULT;
   }

   // Registers a listener that unregisters itself after the first result
   public final void listenOnce(@NonNull QueryListener listener) {
      // Requires this runner to be a DatabaseReference, since the adapter removes itself through
      // that type.
      this.enqueue(new ContentId(this.client, new ListenerAdapter((DatabaseReference)this, listener), this.createContext()));
   }

   public final void enqueue(ContentId id) {
      ListenerRegistry registry = ListenerRegistry.instance;
      synchronized(registry.pending) {
         List<CacheKey> unsharedKeys = registry.pending.get(id);
         if (unsharedKeys == null) {
            unsharedKeys = new ArrayList<>();
            registry.pending.put(id, unsharedKeys);
         }

         unsharedKeys.add(id);
         // a non-shared context is also tracked under the key of its callback
         if (!id.context.isShared()) {
            CacheKey sharedKey = id.keyFor(QueryContext.keyOf(id.context.callback));
            unsharedKeys = registry.pending.get(sharedKey);
            if (unsharedKeys == null) {
               unsharedKeys = new ArrayList<>();
               registry.pending.put(sharedKey, unsharedKeys);
            }

            unsharedKeys.add(id);
         }

         id.registered = true;
         // The id must not have started and must not already belong to a registry, so enqueuing
         // the same id a second time fails these checks.
         Validation.check(!id.started.get());
         Validation.check(id.registry == null);
         id.registry = registry;
      }

      // The fetch is posted outside the synchronized block, so the lock covers only the registry
      // bookkeeping.
      this.client.post(new CallbackTask(0, this, id));
   }

   @NonNull
   public final void listen(@NonNull QueryListener listener) {
      this.enqueue(new ContentId(this.client, listener, this.createContext()));
   }

   @NonNull
   public final Task<DataSnapshot> fetchOnce() {
      QueryClient client = this.client;
      TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
      client.post(new FetchTask(client, this, source, client));
      return source.getTask();
   }

   public final QueryContext createContext() {
      return new QueryContext(this.callback, this.queryOptions);
   }

   public final void removeListener(@NonNull QueryListener listener) {
      // A fresh id built from the same listener and context serves as the lookup key.
      ContentId id = new ContentId(this.client, listener, this.createContext());
      ListenerRegistry registry = ListenerRegistry.instance;
      synchronized(registry.pending) {
         List<CacheKey> pending = registry.pending.get(id);
         if (pending != null && !pending.isEmpty()) {
            // For a shared context the list is walked from the end and each distinct key id is
            // cancelled once; for [A1, B, A2] with A1 and A2 sharing id A, A2 and B are cancelled
            // and A1 is skipped.
            if (id.context.isShared()) {
               HashSet<Object> visited = new HashSet<>();

               for(int i = pending.size() - 1; i >= 0; --i) {
                  CacheKey key = pending.get(i);
                  if (!visited.contains(key.id())) {
                     visited.add(key.id());
                     key.cancel();
                  }
               }
            } else {
               // For a non-shared context only the earliest entry is cancelled.
               pending.get(0).cancel();
            }
         }
      }

      // Posted even when nothing was pending.
      this.client.post(new ActionTask(0, this, id));
   }
}
