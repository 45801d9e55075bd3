/*
 * Shows the user's personal promo code image and lets them replace it or open the poster
 * generator. The code bean comes in through the fragment arguments, and disposeAll loads its URL
 * into the image view. Tapping either upload button asks for storage permissions and then opens
 * the gallery. A picked path comes back through onImagePicked, is decoded on a worker thread,
 * shown, and handed to the presenter to upload. The presenter reports progress through
 * updateProgress, which drives a progress dialog and, once the upload reports 100 and done, asks
 * the presenter to submit the personal code.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.viewimp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.ui.permission.PermissionListener;
import cn.jaldetor.basiclib.utils.permission.PermissionHelper;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.promocode.contract.PromoCodeContract;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeBean;
import cn.jaldetor.mryxtzd.module.mine.promocode.presenter.PromoCodeFragmentPresenter;
import cn.jaldetor.mryxtzd.module.mine.withdraw.widget.ProcessDialog;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 我的二维码个人码fragment
 */
@NBSInstrumented
public class PromoCodeFragment extends BaseMVPFragment implements View.OnClickListener, PromoCodeContract, PromoCodeActivity.UpdateFragmentListener {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    protected String tag = getClass().getSimpleName();
    private TextView generatePosterView;
    private CodeBean codeBean;
    private PermissionHelper permissionHelper;
    private ImageView codeImage;
    /**
     * Created on the first progress report while the fragment is visible and set back to null
     * after the final one, so each upload gets a fresh dialog.
     */
    private ProcessDialog processDialog;


    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The bean is stored as a parcelable argument under the key codeBean, which disposeAll reads
     * back, so it is restored when the system recreates the fragment.
     */
    public static PromoCodeFragment newInstance(CodeBean codeBean) {
        Bundle args = new Bundle();
        args.putParcelable("codeBean", codeBean);
        PromoCodeFragment fragment = new PromoCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View v) {
        // generatePosterView is only assigned in initListeners, so this line relies on
        // initListeners having run before initViews.
        generatePosterView.setOnClickListener(this);
        v.findViewById(R.id.tv_upload_code).setOnClickListener(this);
        v.findViewById(R.id.tv_upload_code_again).setOnClickListener(this);
        ((PromoCodeActivity) getActivity()).setActivityUpdataPromoCodeFragmentInterface(this);
        permissionHelper = new PermissionHelper();
    }

    @Override
    protected void initListeners(View v) {
        codeImage = v.findViewById(R.id.iv_code);
        generatePosterView = v.findViewById(R.id.tv_generate_poster);
    }

    @Override
    protected void disposeAll() {
        // With a null bean or an empty code URL nothing is loaded, and the image view keeps its
        // layout content.
        codeBean = getArguments().getParcelable("codeBean");
        if (null != codeBean && !TextUtils.isEmpty(codeBean.getCodeUrl())) {
            ImageLoader.with(getContext()).load(codeBean.getCodeUrl()).into(codeImage);
        }

    }

    protected PromoCodeFragmentPresenter newPresenter() {
        return new PromoCodeFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_promo_personal_code_fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_generate_poster) {
            StatisticsManager.trackEvent("click_makePicture", "module", "personalCode");
            // Opens the poster screen with the code URL of the bean read in disposeAll.
            GeneratePosterActivity.skip(getActivity(), false, codeBean.getCodeUrl(), 0);
        } else if (id == R.id.tv_upload_code) {
            requestStoragePermission();
        } else if (id == R.id.tv_upload_code_again) {
            requestStoragePermission();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The position doubles as the request code, so the activity's onActivityResult receives the
     * picked image under that code. If no app handles the pick intent, the exception is only
     * printed and nothing opens.
     */
    public static void pickImage(Activity activity, int position) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            //调用外部存储相册
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, position);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImagePicked(final String path) {
        // Decoding runs on a new thread so that reading the file does not block the UI thread;
        // loadImage posts the result back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadImage(0, path);
            }
        }).start();
    }

    private void loadImage(final int position, final String path) {
        File file = new File(path);
        if (null != file) {
            Bitmap bitmap;
            // An empty file is deleted, and nothing is shown or uploaded.
            if (file.length() == 0) {
                file.delete();
            } else {
                try (FileInputStream in = new FileInputStream(file)) {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
                    // If the fragment was detached while decoding, getActivity returns null and
                    // the decoded image is dropped.
                    Activity activity = getActivity();
                    if (null == activity) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only position 0 is handled: the picked image replaces the shown
                            // code, and then the file at path is uploaded through the presenter.
                            // Any other position does nothing.
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            switch (position) {
                                case 0:
                                    codeImage.setImageDrawable(drawable);
                                    break;
                            }
                            switch (position) {
                                case 0:
                                    ((PromoCodeFragmentPresenter) presenter).uploadImage(path);
                                    break;
                            }

                        }
                    });
                } catch (IOException e) {
                    // A file that cannot be opened or read is only logged; nothing is shown or
                    // uploaded.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The loading, empty, refresh, load-complete, error, submitted, dismiss and result callbacks
     * of the contract are left empty in this view.
     */
    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowEmpty() {

    }

    /**
     * When a poster is requested, the presenter is asked to submit the images.
     */
    @Override
    public void onPosterRequested() {
        ((PromoCodeFragmentPresenter) presenter).submitImages();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void updateProgress(int progress, boolean isDone) {
        LogUtils.log(tag, "progress is " + progress + " & isDone is " + isDone);

        // While the fragment is not visible no dialog is created and only the final progress
        // counts: it still submits the personal code.
        if(isVisible()){
            if(null == processDialog){
                processDialog = new ProcessDialog(getActivity());
                processDialog.setMessage("图片上传中...");
            }
            processDialog.show();
            // Example: while visible, reports of 30/false and then 100/true first show one dialog
            // at 30, then set it to 100, dismiss it, clear the field and submit the personal code.
            if(progress ==100 && isDone){
                processDialog.updateProgress(100);
                processDialog.dismiss();
                processDialog = null;
                ((PromoCodeFragmentPresenter) presenter).submitPersonalCode();
            }else {
                processDialog.updateProgress(progress);
            }
        } else if (progress == 100 && isDone) {
            ((PromoCodeFragmentPresenter) presenter).submitPersonalCode();
        }

    }

    @Override
    public void onSubmitted() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onResult(String str) {

    }


    /**
     * Write and read storage permissions are requested together. Denial shows a toast; a grant
     * opens the gallery with slot 0.
     */
    private void requestStoragePermission() {
            // onNext and onNextClicked are left empty; only a cancel or a full grant changes
            // anything.
            permissionHelper.requestPermissions(getActivity(), new PermissionListener() {
                @Override
                public void onNext(String permission, int position) {

                }

                @Override
                public void onNextClicked() {

                }

                @Override
                public void onCancel(String permission) {
                    showToast("上传图片需要打开此权限,如有需要请进入-设置-打开");
                }

                @Override
                public void onGranted() {
                    pickImage(getActivity(), 0);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

    }

}
