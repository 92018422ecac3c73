/*
 * Runs one of two deferred callbacks chosen by kind. Kind 0, posted by QueryRunner.enqueue,
 * fetches content for a registered ContentId and hands the result to the client; any other kind
 * reads a stored value into an AtomicReference and signals a thread waiting on that reference's
 * monitor.
 */
package query;

import core.ContentId;
import core.QueryClient;
import core.Source;

import sources.DataSource;

import processing.Flushable;
import processing.Mode;
import processing.StorageHolder;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackTask implements Runnable {
   public final int kind;
   public final Object owner;
   public final Object payload;

   public CallbackTask(int kind, Object owner, Object payload) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            QueryClient client = ((QueryRunner) this.owner).client;
            ContentId contentId = (ContentId) this.payload;
            DataSource source = contentId.context.callback.source();
            // A callback whose source equals CACHE is served by the cache fetcher; a null or any
            // other source goes to the network fetcher.
            client.deliver(source != null && source.equals(Source.CACHE) ? client.cacheFetcher.fetch(contentId, false) : client.networkFetcher.fetch(contentId, false));
            return;
         default:
            // the waiting thread is woken up once the value is set
            synchronized ((AtomicReference) this.payload) {
               // The notify sits in finally so a waiter is woken even when the read throws, in
               // which case the reference keeps its earlier value.
               try {
                  ((AtomicReference) this.payload).set(((StorageHolder) ((Flushable) this.owner).holder).storage.read(((StorageHolder) ((Flushable) this.owner).holder).config().key(), Mode.READ));
               } finally {
                  ((AtomicReference) this.payload).notify();
               }
            }
            return;
      }
   }
}
