package cn.jaldetor.mryxtzd.module.base.event;

/**
 * Posted on RxBus after a withdrawal succeeded, so the account pages reload.
 */
public class WithdrawSuccessEvent {
}
