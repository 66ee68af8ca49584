package app.billing;

import android.content.Context;

import androidx.fragment.app.e0_2;
import androidx.lifecycle.d0_2;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import worker.ScheduledRequest;
import worker.ScheduledRequestBuilder;
import worker.WorkStatus;

import workmanager.WorkScheduler;

import worktasks.CancelUniqueWorkTask;

/**
 * Observes a work-status list and schedules the "GT_Notification" work for hour:minute local time.
 */
public final class NotificationScheduler implements d0_2 {
    public final Context context;
    public final int hour;
    public final int minute;

    public NotificationScheduler(e0_2 context, int hour, int minute) {
        this.context = context;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public final void e(Object obj) {
        // A null or empty list counts as not scheduled; state 1 or 2 on any entry counts as
        // scheduled.
        List<WorkStatus> workInfos = (List<WorkStatus>) obj;
        boolean isScheduled = false;
        if (workInfos != null && !workInfos.isEmpty()) {
            for (WorkStatus workInfo : workInfos) {
                int state = workInfo.state;
                if (state == 1 || state == 2) {
                    isScheduled = true;
                    break;
                }
            }
        }

        Context ctx = this.context;
        // Cancel the pending notification work before scheduling it again
        if (isScheduled) {
            WorkScheduler workManager = WorkScheduler.getInstance(ctx);
            CancelUniqueWorkTask cancelTask = new CancelUniqueWorkTask(workManager, "GT_Notification", true);
            // The cancel runs on the scheduler's task executor, not on this thread.
            workManager.taskExecutor.execute(cancelTask);
        }

        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A target at or before now moves to the next day. With 21:00 set, the delay is 23.5 h at
        // 21:30 and 1 h at 20:00. Calendar.add rolls over month and year ends.
        if (calendar.getTimeInMillis() <= currentTimeMillis) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Always positive, since the target is strictly after now.
        long delay = calendar.getTimeInMillis() - currentTimeMillis;

        ScheduledRequestBuilder builder = new ScheduledRequestBuilder(TimeUnit.HOURS);
        ScheduledRequestBuilder delayedBuilder = (ScheduledRequestBuilder) builder.setInitialDelay(delay, TimeUnit.MILLISECONDS);

        ScheduledRequest build = (ScheduledRequest) delayedBuilder.build();

        WorkScheduler enqueueScheduler = WorkScheduler.getInstance(ctx);
        enqueueScheduler.enqueue(build);

        WorkScheduler uniqueScheduler = WorkScheduler.getInstance(ctx);
        uniqueScheduler.enqueueUnique("GT_Notification", build);
    }
}
