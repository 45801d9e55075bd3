package cn.jaldetor.mryxtzd.module.base.event;

/**
 * Posted on RxBus when the user's account type (rank header) has changed.
 */
public class AccountTypeChangedEvent {
}
