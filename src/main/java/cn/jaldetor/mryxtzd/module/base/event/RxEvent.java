package cn.jaldetor.mryxtzd.module.base.event;

/**
 * A plain signal on RxBus; subscribers act on the type they know (e.g. 100: reload the user
 * info).
 */
public class RxEvent {
    public int type;

    public RxEvent(int type) {
        this.type = type;
    }
}
