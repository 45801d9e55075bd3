/*
 * Shows the team-joining scan code image and nothing else. The code bean arrives in the fragment
 * arguments, and disposeAll loads its URL into the image view; the fragment has no presenter and
 * no click handling.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.viewimp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

public class ScanCodeIntoTeamFragment extends BaseMVPFragment{

    protected String tag = getClass().getSimpleName();
    private CodeBean codeBean;
    private ImageView codeImage;


    @Override
    protected IPresenter createPresenter() {
        // The fragment only displays an image, so it runs without a presenter.
        return null;
    }

    /**
     * Stores the bean under codeBean, the same key that disposeAll reads back.
     */
    public static ScanCodeIntoTeamFragment newInstance(CodeBean codeBean) {
        Bundle args = new Bundle();
        args.putParcelable("codeBean", codeBean);
        ScanCodeIntoTeamFragment fragment = new ScanCodeIntoTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View v) {
    }

    @Override
    protected void initListeners(View v) {
        codeImage = v.findViewById(R.id.iv_code);
    }

    @Override
    protected void disposeAll() {
        // With a null bean or an empty URL, the image view keeps its layout content.
        codeBean = getArguments().getParcelable("codeBean");
        if(null != codeBean && !TextUtils.isEmpty(codeBean.getCodeUrl())){
            ImageLoader.with(getContext()).load(codeBean.getCodeUrl()).into(codeImage);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.mine_sacn_code_fragment;
    }

}
