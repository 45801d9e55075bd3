/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves.
 * Only the members the app calls; tracing hooks record nothing, helpers that
 * hand back a result do the real work.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that the agent instruments. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
