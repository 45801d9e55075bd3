/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves.
 * Only the members the app calls; tracing hooks record nothing, helpers that
 * hand back a result do the real work.
 */
package com.networkbench.agent.impl.instrumentation;

/** Click and page-selection trace hooks: no agent here, so they trace nothing. */
public final class NBSEventTraceEngine {
    private NBSEventTraceEngine() {
    }

    public static void onClickEventEnter(Object view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }
}
