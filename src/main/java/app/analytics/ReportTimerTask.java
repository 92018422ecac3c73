/*
 * Timer task that, when run, reports event type 1 with the stored report's position and timestamp
 * to the report's listener.
 */
package app.analytics;

import java.util.TimerTask;

public final class ReportTimerTask extends TimerTask {
	public final PendingReport report;
	
	public ReportTimerTask(PendingReport report) {
		this.report = report;
	}
	
	@Override
	public final void run() {
		report.listener.reportEvent(1, report.position, report.timestamp);
	}
}
