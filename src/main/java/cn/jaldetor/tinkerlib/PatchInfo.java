package cn.jaldetor.tinkerlib;

/**
 * A patch offered for install: its file, its version and its priority.
 */
public class PatchInfo {
    public String path;
    public String version;
    public int priority;
}
