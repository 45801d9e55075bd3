package cn.jaldetor.basiclib.ui.permission;

/**
 * Outcome of a runtime permission request.
 */
public interface PermissionListener {

    /**
     * Every requested permission is held.
     */
    void onGranted();

    /**
     * The user refused permissionName (the first refused one when several were).
     */
    void onCancel(String permissionName);

    void onNext(String permissionName, int requestCode);

    void onNextClicked();
}
