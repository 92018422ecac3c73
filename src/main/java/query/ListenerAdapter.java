/*
 * Wraps a QueryListener so that it is removed from its owning reference on the first success,
 * turning a standing listener into a one-shot one; errors pass through without removing it.
 */
package query;

public final class ListenerAdapter implements QueryListener {
   public final DatabaseReference owner;
   public final QueryListener listener;

   public ListenerAdapter(DatabaseReference owner, QueryListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final void onError(DatabaseError error) {
      this.listener.onError(error);
   }

   @Override
   public final void onSuccess(DataSnapshot snapshot) {
      // Removal comes first, so the adapter is already unregistered even if the wrapped listener
      // throws.
      this.owner.removeListener(this);
      this.listener.onSuccess(snapshot);
   }
}
