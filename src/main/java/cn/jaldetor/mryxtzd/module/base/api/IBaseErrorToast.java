package cn.jaldetor.mryxtzd.module.base.api;

/**
 * Callback for showing an error message to the user.
 */
public interface IBaseErrorToast {

    /**
     * toast错误提示
     *
     * @param message 错误信息
     */
    void showError(String message);
}
