/*
 * Runs one of several small deferred actions chosen by kind, with first and second holding that
 * action's operands, whose types differ per kind. Kind 0 hands a ContentId back to a QueryRunner's
 * client (QueryRunner.removeListener posts it), kind 1 logs and schedules a WorkSpec, kind 2
 * starts a processor and processes one item, and any other kind, such as the 3 set by the
 * throwable constructor, resumes a suspended block with a failure.
 */
package query;

import core.ContentId;

import work.WorkSpec;

import processing.WorkDatabaseHolder;
import processing.WorkItem;
import processing.WorkProcessor;

import logging.Logger;

import scheduling.Scheduler;

import async.SuspendBlock;

public final class ActionTask implements Runnable {
   public final int kind;
   public Object first;
   public Object second;

   /**
    * Leaves first and second null, so both must be assigned before run, which casts second to the
    * holder and first to the item.
    */
   public ActionTask() {
      this.kind = 2;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ((QueryRunner) this.first).client.enqueue((ContentId) this.second);
            return;
         case 1:
            Logger logger = Logger.get();
            String tag = Scheduler.TAG;
            logger.log(tag, "Scheduling work " + ((WorkSpec) this.second).id);
            ((Scheduler) this.first).delegate.schedule((WorkSpec) this.second);
            return;
         case 2:
            WorkProcessor processor = ((WorkDatabaseHolder) this.second).processor;
            processor.startup();
            processor.process((WorkItem) this.first);
            return;
         default:
            // resumes the suspended caller with the failure
            Kf.a_2 continuation = Lf.f_2.b((SuspendBlock) this.second);
            Ff.p_2.a_2 companion = Ff.p_2.b;
            continuation.resumeWith(Ff.q_2.a((Throwable) this.first));
            return;
      }
   }

   public ActionTask(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * The block goes into second and the throwable into first, the slots the default branch of run
    * reads them from.
    */
   public ActionTask(SuspendBlock first, Throwable second) {
      this.kind = 3;
      this.second = first;
      this.first = second;
   }
}
