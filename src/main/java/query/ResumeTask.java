/*
 * Deferred call that asks the owner's client to resume the owner's query context, passing the
 * stored fromCache flag and false.
 */
package query;

public final class ResumeTask implements Runnable {
   public final boolean fromCache;
   public final DatabaseReference owner;

   public ResumeTask(DatabaseReference owner, boolean fromCache) {
      this.owner = owner;
      this.fromCache = fromCache;
   }

   @Override
   public final void run() {
      this.owner.client.resume(this.owner.createContext(), this.fromCache, false);
   }
}
