package cn.jaldetor.mryxtzd.module.base.event;

/**
 * A text to show the user (e.g. why a product could not be added to the cart).
 */
public class MessageEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
