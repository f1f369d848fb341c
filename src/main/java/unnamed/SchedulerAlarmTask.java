/*
 * Runnable whose run method calls the static method a on AlarmManagerSchedulerBroadcastReceiver
 * and does nothing else.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class SchedulerAlarmTask implements Runnable {
    @Override
    public final void run() {
        AlarmManagerSchedulerBroadcastReceiver.a();
    }
}
