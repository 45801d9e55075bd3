package cn.jaldetor.mryxtzd.module.base.event;

/**
 * Posted on RxBus to ask the home page to load again after a failure.
 */
public class RetryEvent {
}
