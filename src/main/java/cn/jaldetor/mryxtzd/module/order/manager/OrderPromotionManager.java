package cn.jaldetor.mryxtzd.module.order.manager;

/**
 * The order screens' shared promotion state: the balance type chosen to pay with (ordinary or
 * member balance), whether the user is a member, and the WeChat pay promotion texts.
 */
public final class OrderPromotionManager {
    private static int balanceType;
    private static int preparedBalanceType;
    private static boolean vip;
    private static String wxPayDesc = "";
    private static String wxPayNoticeIcon = "";

    private OrderPromotionManager() {
    }

    public static int getBalanceType() {
        return balanceType;
    }

    public static void setBalanceType(int type) {
        balanceType = type;
    }

    /** The order must be prepared again when the balance type changed since it was prepared. */
    public static boolean shouldRefreshOrder() {
        if (balanceType != preparedBalanceType) {
            preparedBalanceType = balanceType;
            return true;
        }
        return false;
    }

    public static boolean isVip() {
        return vip;
    }

    public static void setVip(boolean isVip) {
        vip = isVip;
    }

    public static String getWxPayDesc() {
        return wxPayDesc;
    }

    public static String getWxPayNoticeIcon() {
        return wxPayNoticeIcon;
    }
}
