/*
 * Callback contract for a job's lifecycle: start with job parameters, stop with an error code
 * returning a boolean, and intent handling.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
    boolean onStopJob(int errorCode);

    void onHandleIntent(Intent intent);

    void onStartJob(JobParameters jobParameters);
}
