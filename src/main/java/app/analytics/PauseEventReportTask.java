/*
 * Timer callback that queues a pause event on the subminute recorder if the recorder is still in
 * the pause state when the timer fires.
 */
package app.analytics;

import java.util.TimerTask;

public final class PauseEventReportTask extends TimerTask
{
  public final long elapsedTime;
  public final long sequence;
  public final SubminuteEventRecorder recorder;

  public PauseEventReportTask(SubminuteEventRecorder recorder, long elapsedTime, long sequence)
  {
    this.recorder = recorder;
    this.elapsedTime = elapsedTime;
    this.sequence = sequence;
  }

  @Override
  public final void run()
  {
    SubminuteEventRecorder localSubminuteEventRecorder = this.recorder;
    // If the state has left "pause", no event is queued, but pauseTimerFired is set either way.
    // The event reads "PU:<sequence>:<offset>"; sequence 3 gives "PU:3:" followed by formatOffset
    // of elapsedTime.
    if (localSubminuteEventRecorder.isInState("pause"))
    {
      String mediaOffset = SubminuteEventRecorder.formatOffset(this.elapsedTime);
      String dtvrEvent = "PU:" + this.sequence + ":" + mediaOffset;
      String message = StringFormatHolder.StringUtil.concat("AppDtvrSubminuteEventReportingHandler ::  Event Generated (", dtvrEvent, ")");
      DebugLogger localDebugLogger = localSubminuteEventRecorder.logger;
      localDebugLogger.log('D', message, new Object[0]);
      localSubminuteEventRecorder.pendingEvents.add(dtvrEvent);
    }
    localSubminuteEventRecorder.pauseTimerFired = true;
  }
}
