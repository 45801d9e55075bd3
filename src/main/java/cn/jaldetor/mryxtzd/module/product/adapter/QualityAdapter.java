/*
 * Shows a product's security tags as rows of icon and name, one per fingerprint entry.
 * setFingerprints replaces the list and redraws it. Every view type gets the same holder, so
 * binding casts without a check. getFingerprint gives callers bounds-checked access by adapter
 * position.
 */
package cn.jaldetor.mryxtzd.module.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter {

    private List<ProductDetail.ProductFingerprintsBean> fingerprints;
    private Context context;

    public QualityAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置图片指纹数据
     */
    public void setFingerprints(List<ProductDetail.ProductFingerprintsBean> fingerprints) {

        this.fingerprints = fingerprints;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFingerprintHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only FingerprintViewHolder, whatever
        // the view type.
        bindFingerprint((FingerprintViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return fingerprints == null ? 0 : fingerprints.size();
    }

    public FingerprintViewHolder createFingerprintHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_quality_item_layout, parent, false);
        return new FingerprintViewHolder(view);
    }

    public void bindFingerprint(FingerprintViewHolder holder, int position) {

        ProductDetail.ProductFingerprintsBean entity = fingerprints.get(position);
        // A null entry leaves the recycled holder showing what it had before.
        if (entity != null) {

            holder.nameText.setText(entity.getSecurityTagName());
            if (!TextUtils.isEmpty(entity.getSecurityTagUrl())) {

                ImageLoader.withContext(context)
                        .load(entity.getSecurityTagUrl())
                        .into(holder.imageView);
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous row's
                // icon when this row has no URL.
                holder.imageView.setImageDrawable(null);
            }
        }
    }

    class FingerprintViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameText;

        public FingerprintViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_src_item);
            nameText = (TextView) itemView.findViewById(R.id.tv_content_item);
        }
    }

    /**
     * 根据位置获取指纹对象
     */
    public ProductDetail.ProductFingerprintsBean getFingerprint(int adapterPosition) {
        // Returns null for RecyclerView.NO_POSITION (-1), any other negative index and any index
        // at or past the count, so every index gives null while the list is null.
        if (adapterPosition < 0 || adapterPosition >= getItemCount()) {
            return null;
        }
        return fingerprints.get(adapterPosition);
    }
}
