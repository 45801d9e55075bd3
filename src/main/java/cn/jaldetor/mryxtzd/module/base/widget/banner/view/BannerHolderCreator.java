package cn.jaldetor.mryxtzd.module.base.widget.banner.view;

/**
 * Makes a new BannerViewHolder for each banner page. Implementers override either newViewHolder
 * or createView (both names are used in the tree); each defaults to the other.
 */
public interface BannerHolderCreator<Holder> {

    default Holder newViewHolder() {
        return createView();
    }

    default Holder createView() {
        return newViewHolder();
    }
}
