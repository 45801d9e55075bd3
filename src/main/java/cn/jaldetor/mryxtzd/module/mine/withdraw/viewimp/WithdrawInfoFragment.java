/*
 * Collects real-name details for a withdrawal and passes them to WithdrawInfoFragmentPresenter: a
 * name, an 18-character ID number, two ID card photos, the bound phone number and an SMS code.
 * Tapping a photo slot requests storage permission and opens the system image picker, with 0
 * (front) or 1 (back) as the request code. A picked path comes back through onFrontImageSelected
 * or onBackImageSelected. It is decoded on a worker thread, then shown on the UI thread and
 * uploaded by the presenter. The presenter drives the screen through the IWithdrawInfoView
 * callbacks: upload progress, the uploaded image id, verify-button state and bind result. Next
 * step submits only after every local check passes and an image id has been recorded.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;
import cn.jaldetor.basiclib.utils.permission.PermissionHelper;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.withdraw.contract.IWithdrawInfoView;
import cn.jaldetor.mryxtzd.module.mine.withdraw.presenter.WithdrawInfoFragmentPresenter;
import cn.jaldetor.mryxtzd.module.mine.withdraw.widget.ProcessDialog;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@NBSInstrumented
public class WithdrawInfoFragment extends BaseMVPFragment implements View.OnClickListener, IWithdrawInfoView, WithdrawActivity.IWithdrawActivityListener {

    private MultiStateLayout multiStateLayout;
    private EditText realNameEdit; //实名信息-姓名
    private EditText idCardEdit; //实名信息-身份证号码
    private ImageView frontPicView; //实名信息-身份证正面照
    private ImageView backPicView; //实名信息-身份证背面照
    private TextView uploadView; //实名信息-上传
    private TextView cellphoneView; //实名信息-手机号码
    private EditText verifyCodeEdit; //实名信息-验证码
    private TextView applyCodeView; //实名信息-申请验证码
    private TextView nextStepView;

    /**
     * Phone number taken from the arguments set by newInstance and written into cellphoneView. The
     * click checks read the number back from that view, not from this field.
     */
    private String mobile;
    private String cellphone;
    /**
     * Last trimmed values read by onClick. They are only all filled after every next-step check
     * has passed.
     */
    private String realName;
    private String idCardNumber;
    private String verifyCode;

    /**
     * Created lazily by updateUploadProgress and set back to null once an upload finishes, so each
     * upload gets a fresh dialog.
     */
    private ProcessDialog processDialog;
    private PermissionHelper permissionHelper;
    /**
     * Id returned by the last successful image upload. Next step is blocked while it is empty.
     */
    private String uploadedIdImage;

    /**
     * getSimpleName gives the runtime class name, so a subclass logs under its own name.
     */
    protected String tag = getClass().getSimpleName();

    @Override
    protected IPresenter createPresenter() {
        return createWithdrawInfoPresenter();
    }

    @Override
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * The fragment must be built here, because disposeAll reads "mobile" from the arguments and
     * getArguments() is null otherwise.
     */
    public static WithdrawInfoFragment newInstance(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);

        WithdrawInfoFragment fragment = new WithdrawInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only attaches click handlers. The views are looked up in initListeners, which must have run
     * first or these calls hit null fields.
     */
    @Override
    protected void initViews(View view) {
        frontPicView.setOnClickListener(this);
        backPicView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        applyCodeView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);

        permissionHelper = new PermissionHelper();
    }

    @Override
    protected void initListeners(View view) {
        multiStateLayout = (MultiStateLayout) view.findViewById(R.id.msl_withdraw_info);
        realNameEdit = (EditText) view.findViewById(R.id.et_real_name);
        idCardEdit = (EditText) view.findViewById(R.id.et_id_card_number);
        frontPicView = (ImageView) view.findViewById(R.id.iv_select_front_pic);
        backPicView = (ImageView) view.findViewById(R.id.iv_select_back_pic);
        uploadView = (TextView) view.findViewById(R.id.tv_upload);
        cellphoneView = (TextView) view.findViewById(R.id.tv_cellphone_number);
        verifyCodeEdit = (EditText) view.findViewById(R.id.et_input_verification_code);
        applyCodeView = (TextView) view.findViewById(R.id.tv_apply_verification_code);
        nextStepView = (TextView) view.findViewById(R.id.tv_next_step);
    }

    @Override
    protected void disposeAll() {
        mobile = getArguments().getString("mobile");
        cellphoneView.setText(mobile);
    }

    /**
     * Protected so a subclass can supply its own presenter. onClick and processImage cast
     * presenter to WithdrawInfoFragmentPresenter, so any replacement must still be that type.
     */
    protected WithdrawInfoFragmentPresenter createWithdrawInfoPresenter() {
        return new WithdrawInfoFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_withdraw_info_fragment;
    }

    @Override
    public void onClick(View v) {
        // Every way out of this method, including each early return below, calls onClickEventExit,
        // so each enter is paired with exactly one exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_select_front_pic) {
            // 0 and 1 mark the front and back slots. The same values later become the picker's
            // request code and the processImage position.
            requestStoragePermission(0);
        } else if (id == R.id.iv_select_back_pic) {
            requestStoragePermission(1);
        } else if (id == R.id.tv_upload) {
            ((WithdrawInfoFragmentPresenter) presenter).uploadImages();
        } else if (id == R.id.tv_apply_verification_code) {
            // The number is re-read from the view on each tap. For example, "12345678901" (11
            // characters, leading 1) passes, while "1234567890" (10 characters) or "22345678901"
            // (leading 2) shows the toast.
            cellphone = cellphoneView.getText().toString().trim();
            // a valid phone number has 11 digits and starts with 1
            if (cellphone.length() != 11 || !cellphone.startsWith("1")) {
                showToast(getString(R.string.mine_input_correct_phone_number));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            ((WithdrawInfoFragmentPresenter) presenter).sendSms(cellphone);
            ((WithdrawInfoFragmentPresenter) presenter).startCountdown();
        } else if (id == R.id.tv_next_step) {
            // Tracked on every tap before any validation, so rejected attempts are counted too.
            StatisticsManager.trackEvent("click_next", "module", "moneyManage_withdraw");
            realName = realNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                showToast(getString(R.string.mine_empty_name_hint));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            idCardNumber = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(idCardNumber)) {
                showToast(getString(R.string.mine_empty_idcard_hint));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Only the length is checked, so any 18 characters pass, digits or not.
            if (idCardNumber.length() != 18) {
                showToast("请输入正确的18位身份证号码");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Set only by onIdImageUploaded, so an upload must have succeeded in this fragment
            // instance before next step can proceed.
            if (TextUtils.isEmpty(uploadedIdImage)) {
                showToast("请上传身份证图片信息后进行下一步操作");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Uses the same 11-character, leading-1 rule as the SMS button. It is checked again
            // here because next step can be tapped without requesting a code first.
            cellphone = cellphoneView.getText().toString().trim();
            if (TextUtils.isEmpty(cellphone)) {
                showToast("手机号不能为空，请填写后进行下一步操作");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (cellphone.length() != 11 || !cellphone.startsWith("1")) {
                showToast("请输入正确的手机号码");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            verifyCode = verifyCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("验证码不能为空，请填写后进行下一步操作");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            ((WithdrawInfoFragmentPresenter) presenter).submit(cellphone, realName, idCardNumber, verifyCode);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A grant opens the picker for that side; a refusal only shows a toast.
     */
    private void requestStoragePermission(final int choiceIndex) {
        // Both storage permissions are requested together. onNext and onNextClicked are empty, so
        // only a grant or a cancel has any effect.
        permissionHelper.requestPermissions(getActivity(), new PermissionCallback() {
            @Override
            public void onGranted() {
                // getActivity() is read again when the grant arrives. pickImage dereferences it,
                // so this relies on the fragment still being attached.
                pickImage(getActivity(), choiceIndex);
            }

            @Override
            public void onCancel(String s) {
                showToast("上传图片需要打开此权限,如有需要请进入-设置-打开");
            }

            @Override
            public void onNext(String s, int requestCode) {

            }

            @Override
            public void onNextClicked() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onCellphoneChanged(String cellphone) {

    }

    @Override
    public void showVerifyCodeSent() {
        showToast("验证码发送成功");
    }

    @Override
    public void showBindSuccess() {
        showToast("信息绑定成功");

        // The cast assumes the host is WithdrawActivity and throws otherwise. The null check skips
        // the switch when the fragment has already been detached. A bind success passes mode 1
        // with no bean.
        WithdrawActivity activity = (WithdrawActivity) getActivity();
        if (activity != null) {
            activity.switchCurrentMode(1, null);
        }
    }

    @Override
    public void showInfoError(String desc) {
        showToast(desc);
    }

    /**
     * Countdown start and tick do nothing here. This view changes the verify button only through
     * setVerifyButtonText, disableVerifyButton and enableVerifyButton.
     */
    @Override
    public void onCodeCountdownStart() {

    }

    @Override
    public void onCodeCountdownTick() {

    }

    @Override
    public void showImageTooLarge() {
        showToast("选择的图片过大，请选择5M之内的图片");
    }

    @Override
    public void showImageLoadFailed() {
        showToast("获取图片失败");
    }

    @Override
    public void onIdCardVerified() {

    }

    @Override
    public void updateUploadProgress(int progress, boolean isDone) {
        LogUtils.d(tag, "progress is " + progress + " & isDone is " + isDone);

        // Updates are ignored while the fragment is not visible, so no dialog is created or shown
        // over a hidden screen.
        if (isVisible()) {
            if (processDialog == null) {
                processDialog = new ProcessDialog(getActivity());
                processDialog.setMessage("图片上传中...");
            }
            // show() is called on every update, not only when the dialog is first created.
            processDialog.show();

            // Both conditions are needed. For example, (100, false) only moves the bar to 100,
            // while (100, true) closes the dialog and clears the field so the next upload builds a
            // new one.
            if (progress == 100 && isDone) {
                processDialog.updateProgress(100);
                processDialog.dismiss();
                processDialog = null;
            } else
                processDialog.updateProgress(progress);
        }
    }

    @Override
    public void disableVerifyButton() {
        applyCodeView.setEnabled(false);
        // Gray, semi-transparent style while disabled. enableVerifyButton restores the red text,
        // full alpha and the red drawable.
        applyCodeView.setTextColor(getResources().getColor(R.color.gray_26));
        applyCodeView.setAlpha(0.65f);
        applyCodeView.setBackgroundResource(R.drawable.mine_shape_corners_4_gray_96);
    }

    @Override
    public void setVerifyButtonText(String text) {
        applyCodeView.setText(text);
    }

    @Override
    public void enableVerifyButton() {
        applyCodeView.setEnabled(true);
        applyCodeView.setTextColor(getResources().getColor(R.color.red_ff));
        applyCodeView.setAlpha(1.0f);
        applyCodeView.setBackgroundResource(R.drawable.mine_shape_corners_4_red_solid_white);
    }

    @Override
    public void showIdInfoIncomplete() {
        showToast("请补全身份证图片信息");
    }

    @Override
    public void onIdImageUploaded(String dirId) {
        showToast("上传身份证增加成功");
        // This stored id is what next step checks before submitting. A later upload overwrites it.
        uploadedIdImage = dirId;
    }

    @Override
    public void showIdUploadFailed() {
        showToast("上传身份证增加失败");
    }

    /**
     * Called on the activity, so the picker result is delivered to that activity's
     * onActivityResult with choiceIndex as the request code. If no app can pick images, the
     * exception is only printed and nothing opens.
     */
    public static void pickImage(Activity activity, int choiceIndex) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, choiceIndex);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFrontImageSelected(final String path) {
        // Each selection starts a new thread, which keeps file reading and bitmap decoding off the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                processImage(0, path);
            }
        }).start();
    }

    @Override
    public void onBackImageSelected(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                processImage(1, path);
            }
        }).start();
    }

    // Decodes the picked image off the UI thread, then shows it and uploads it (0 = front, 1 = back)
    private void processImage(final int position, final String path) {
        File file = new File(path);
        if (file != null) {
            // An empty file is deleted, and nothing is shown, uploaded or reported to the user.
            if (file.length() == 0) {
                file.delete();
            } else {
                try {
                    FileInputStream in = new FileInputStream(file);
                    final Bitmap bitmap;
                    try {
                        // Decodes the full-size image without sampling. The finally block closes
                        // the stream even if decoding throws, and a close failure is ignored.
                        bitmap = NBSBitmapFactoryInstrumentation
                                .decodeStream(in);
                    } finally {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }

                    // The worker can finish after the fragment is detached. In that case
                    // getActivity() is null and the decoded image is dropped without an upload.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the bitmap as the slot's background, then starts the upload on
                            // the UI thread with the original file path rather than the decoded
                            // bitmap.
                            BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
                            if (position == 0) {
                                frontPicView.setBackgroundDrawable(bmpDraw);
                                ((WithdrawInfoFragmentPresenter) presenter).uploadImage(0, path);
                            } else {
                                backPicView.setBackgroundDrawable(bmpDraw);
                                ((WithdrawInfoFragmentPresenter) presenter).uploadImage(1, path);
                            }
                        }
                    });
                } catch (FileNotFoundException e) {
                    // A missing file is reported through showImageLoadFailed, posted to the UI
                    // thread because it shows a toast. Nothing is reported if the fragment is
                    // already detached.
                    e.printStackTrace();
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showImageLoadFailed();
                            }
                        });
                    }
                }
            }
        }
    }
}
