package cn.jaldetor.basiclib.net;

/**
 * A reply whose envelope carries a non-zero code (or, with code 0, no data).
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
