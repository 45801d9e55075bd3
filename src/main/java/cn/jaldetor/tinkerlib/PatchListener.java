package cn.jaldetor.tinkerlib;

/**
 * Told when a patch is to be installed and when a held patch is cleared.
 */
public interface PatchListener {

    void onInstall(String path);

    void onClear(String patchVersion);
}
