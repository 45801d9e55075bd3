package cn.jaldetor.mryxtzd.module.base.router;

/**
 * The names some pages use for base.navigation.NavigationHelper.
 */
public final class NavigationHelper {
    private static final NavigationHelper INSTANCE = new NavigationHelper();

    private NavigationHelper() {
    }

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    /** Same as navigate: an ARouter route with an optional query. */
    public void routeTo(String route) {
        cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper.getInstance().navigate(route);
    }

    /** Same as openUrl: the h5 page with url and title. */
    public void openWeb(String url, String title) {
        cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper.getInstance().openUrl(url, title);
    }
}
