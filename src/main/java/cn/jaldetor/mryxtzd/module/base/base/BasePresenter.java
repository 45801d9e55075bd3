package cn.jaldetor.mryxtzd.module.base.base;

import de.greenrobot.event.EventBus;

/**
 * Base of the EventBus-driven presenters: each subclass declares @Subscribe handlers, so it is
 * registered on the default EventBus when constructed and stays registered until destroy().
 * Subclasses must declare at least one @Subscribe method (EventBus refuses a class without).
 */
public abstract class BasePresenter {

    protected BasePresenter() {
        EventBus.getDefault().register(this);
    }

    /** Stops event delivery; call when the presenter's screen goes away. Safe to call twice. */
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
