/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves.
 * Only the members the app calls; tracing hooks record nothing, helpers that
 * hand back a result do the real work.
 */
package com.networkbench.agent.impl.instrumentation;

/** Fragment session hooks: no agent here, so they trace nothing. */
public final class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String fragmentName) {
    }

    public void fragmentSessionStopped(String fragmentName, boolean visible) {
    }
}
