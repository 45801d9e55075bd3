package cn.jaldetor.mryxtzd.module.base.network;

/**
 * The envelope of a reply: its "code" (0 = accepted) and "msg".
 */
public class ApiResult {
    public int code;
    public String message;

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
