package cn.jaldetor.ui.refreshlayout.constant;

/**
 * How a header or footer moves with the drag. Translate: it moves together with the content.
 */
public enum SpinnerStyle {
    Translate
}
