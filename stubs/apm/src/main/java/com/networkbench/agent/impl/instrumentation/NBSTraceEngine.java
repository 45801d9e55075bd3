/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves.
 * Only the members the app calls; tracing hooks record nothing, helpers that
 * hand back a result do the real work.
 */
package com.networkbench.agent.impl.instrumentation;

/** Method trace hooks: no agent here, so they trace nothing. */
public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracingInFragment(String fragmentName) {
    }
}
