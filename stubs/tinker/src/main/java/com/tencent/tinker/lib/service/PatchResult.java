/*
 * Stand-in for Tencent Tinker (hot-fix framework), which no registry serves. Only the members the
 * app calls: the JVM host loads no dex patches, so a received patch is reported to the app's
 * result service, as a success when the patch file exists.
 */
package com.tencent.tinker.lib.service;

import java.io.Serializable;

/** The outcome of one patch, as handed to the result service. */
public class PatchResult implements Serializable {
    public boolean isSuccess;
    public String rawPatchFilePath;
}
