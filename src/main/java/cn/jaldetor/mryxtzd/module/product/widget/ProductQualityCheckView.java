/*
 * Shows a product's check fingerprints as a horizontal list under a title and subtitle, and opens
 * a fingerprint's detail page when tapped. setViews stores the detail, fills the texts and hands
 * the fingerprint list to the adapter. Both tap paths then read fingerprints back from that
 * adapter by position. A row tap opens that row's page; a tap on the right-hand header view always
 * opens the first fingerprint's page.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.widget.SpaceItemDecoration;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.adapter.QualityAdapter;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.interfaces.RecyclerItemClickHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProductQualityCheckView extends LinearLayout implements View.OnClickListener,
        RecyclerItemClickHelper.OnItemClickListener {
    private static final String TAG = ProductQualityCheckView.class.getSimpleName();

    private Context context;

    private TextView title;
    private TextView subTitle;
    private TextView checkReport;
    private RecyclerView recyclerView;

    private QualityAdapter adapter;
    private ProductDetail detail;

    public ProductQualityCheckView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductQualityCheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.product_detail_quality_qa_info_layout, this);

        View rightView = findViewById(R.id.toRightll);
        rightView.setOnClickListener(this);

        title = (TextView) findViewById(R.id.tv_title);
        subTitle = (TextView) findViewById(R.id.tv_subTitle);
        checkReport = (TextView) findViewById(R.id.check_report);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        // Horizontal, so the fingerprints scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this.context, 0));

        adapter = new QualityAdapter(this.context);
        recyclerView.setAdapter(adapter);

        // Routes taps on list rows to onItemClick, together with their adapter position.
        RecyclerItemClickHelper.attach(recyclerView).setOnItemClickListener(this);
    }

    /**
     * detail must not be null. A null or empty fingerprint list hides the whole view and leaves
     * the earlier detail and adapter data as they were.
     */
    public void setViews(ProductDetail detail) {
        if (detail.getProductFingerprints() == null || detail.getProductFingerprints().size() <= 0) {
            setVisibility(GONE);
            return;
        }

        this.detail = detail;

        // Falls back to a fixed default title when the detail gives none; an empty subtitle keeps
        // whatever text the view already had.
        title.setText(TextUtils.isEmpty(this.detail.getSecurityTitle()) ? "安心指纹" : this.detail.getSecurityTitle());
        if (!TextUtils.isEmpty(this.detail.getSecurityText())) {
            subTitle.setText(this.detail.getSecurityText());
        }
        resetState();
        adapter.setFingerprints(this.detail.getProductFingerprints());
        adapter.notifyDataSetChanged();
    }


    /**
     * Does nothing if the adapter has no fingerprint at the position or the fingerprint has no
     * detail URL; otherwise it opens the URL, passing the fingerprint's tag name with it.
     */
    private void showFingerprintDetail(int position) {
        ProductDetail.ProductFingerprintsBean fingerprintsBean = adapter.getFingerprint(position);
        if (fingerprintsBean != null &&
                !TextUtils.isEmpty(fingerprintsBean.getSecurityDetailUrl())) {
            // the check's report, as a web page
            NavigationHelper.getInstance().openUrl(fingerprintsBean.getSecurityDetailUrl(),
                    fingerprintsBean.getSecurityTagName());
        }
    }

    private void resetState() {
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Header taps always go to the first fingerprint, position 0.
        showFingerprintDetail(0);
        resetState();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        showFingerprintDetail(position);
    }
}
