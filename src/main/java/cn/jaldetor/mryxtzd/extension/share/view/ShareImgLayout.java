/*
 * A scroll view that inflates a description text above a three-column image grid and fills both
 * from a share bean. Each part hides itself when its own data is empty, independently of the
 * other.
 */
package cn.jaldetor.mryxtzd.extension.share.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.share.adapters.ShareSceneAdapter;
import cn.jaldetor.mryxtzd.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.mryxtzd.module.base.itemdecorations.GridItemDecoration;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;

import java.util.List;

/**
 * 描述: 分享图片、描述布局
 */

public class ShareImgLayout extends NestedScrollView {
    private TextView descView;
    private RecyclerView imgRecycler;

    private ShareSceneAdapter sceneAdapter;

    public ShareImgLayout(Context context) {
        // The shorter constructors delegate down, so initView runs once whichever constructor is
        // used.
        this(context, null);
    }

    public ShareImgLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ShareImgLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the inflated layout its child, so the findViewById calls
        // below search it.
        LayoutInflater.from(context).inflate(R.layout.extension_layout_share_img, this, true);

        descView = findViewById(R.id.tv_description);
        imgRecycler = findViewById(R.id.rv_share_info);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        imgRecycler.setLayoutManager(layoutManager);
        GridItemDecoration decoration = new GridItemDecoration();
        imgRecycler.addItemDecoration(decoration);

        sceneAdapter = new ShareSceneAdapter();
        imgRecycler.setAdapter(sceneAdapter);
    }

    private void setDesc(String desc) {
        // An empty description is set to GONE, so no blank line takes up space.
        if (StringUtils.isEmpty(desc)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(desc);
        }
    }

    private void setImgs(List<String> imgs) {
        // For a null or empty list only the grid is hidden, and the adapter keeps whatever images
        // it had.
        if (imgs == null || imgs.size() <= 0) {
            imgRecycler.setVisibility(GONE);
        } else {
            imgRecycler.setVisibility(VISIBLE);
            sceneAdapter.setImages(imgs);
        }
    }

    /**
     * A null bean hides the whole layout. A later non-null bean makes it visible again.
     */
    public void setShareGoods(ShareGoodsBean bean) {
        if (bean == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The share text serves as the description.
            setDesc(bean.getShareText());
            setImgs(bean.getGoodsImgs());
        }
    }
}
