package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

/**
 * The order tab's name for CustomerOrderView.
 */
public interface OrderView extends CustomerOrderView {
}
