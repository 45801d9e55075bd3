package cn.jaldetor.basiclib.ui.permission;

/**
 * A {@link PermissionListener} that needs to handle only the outcome.
 */
public interface PermissionCallback extends PermissionListener {

    @Override
    default void onNext(String permissionName, int requestCode) {
    }

    @Override
    default void onNextClicked() {
    }
}
