package cn.jaldetor.mryxtzd.module.user.login.widget;

/**
 * An entry of BottomSelectDialog's wheel: the name it shows and the id it reports.
 */
public interface SelectableItem {

    String getName();

    int getId();
}
