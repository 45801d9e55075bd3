/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves.
 * Only the members the app calls; tracing hooks record nothing, helpers that
 * hand back a result do the real work.
 */
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

/** Runs the task as AsyncTask.execute does. */
public final class NBSAsyncTaskInstrumentation {
    private NBSAsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
