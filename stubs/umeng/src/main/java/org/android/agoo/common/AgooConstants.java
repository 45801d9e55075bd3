/*
 * Stand-in for the Umeng push SDK's constants (org.android.agoo.common), which no registry
 * serves. Only the member the app uses.
 */
package org.android.agoo.common;

/** Names of the push channel's intent extras. */
public final class AgooConstants {
    /** The extra holding a clicked message's JSON text. */
    public static final String MESSAGE_BODY = "body";

    private AgooConstants() {
    }
}
