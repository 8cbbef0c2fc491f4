/*
 * Collects a name and an identity number, checks them, and starts the verification flow through
 * CloudFaceVerifier.requestFaceId. Options arrive as the EXTRA_OPTIONS parcelable, and if they are
 * missing or have no userId the screen finishes at once with code 2. Each exit this class triggers
 * goes through finishWithResult. That method broadcasts an ACTION_VERIFY_FACE message of result
 * type 2, which FaceVerifyLauncher turns into its final notifyResult call. The loading dialog is
 * shown and hidden from the verifier's listener callbacks.
 */
package com.ralrotia.cloudface;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrotia.drifter.R;
import com.webank.facelight.tools.IdentifyCardValidate;

import java.util.Calendar;

public class FaceVerifyActivity extends Activity {

    private CloudFaceOptions options;
    private ProgressDialog loadingDialog;//加载中...
    private EditText nameInput;//姓名
    private EditText idInput;//证件号
    private View cancelButton; //取消按钮
    private View confirmButton;//确定按钮

    /**
     * Set on every submit and included in the closing broadcast, so the launcher receives the last
     * values entered, even when the user cancels after a failed attempt.
     */
    private String idNumber;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_verify);
        bindViews();
        setListeners();

        Intent intent = getIntent();
        // Both checks matter, because requestFaceId and the SDK input later read appId, userId and
        // licence from options.
        options = intent.getParcelableExtra("EXTRA_OPTIONS");
        if(options == null || TextUtils.isEmpty(options.userId)){
            // Codes passed to finishWithResult are 0 for cancel, 1 for success and 2 here; the
            // launcher hands them unchanged to notifyResult.
            finishWithResult(2);
        }
    }

    private void bindViews() {
        initLoadingDialog();
        nameInput = (EditText) findViewById(R.id.et_name);
        idInput = (EditText) findViewById(R.id.et_idNo);
        cancelButton = findViewById(R.id.cancel_btn);
        confirmButton = findViewById(R.id.confirm_btn);
    }

    /**
     * Any earlier dialog is dismissed before it is replaced. The final setCancelable(false)
     * overrides the earlier true, so the spinner cannot be dismissed by the user.
     */
    private void initLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (Build.VERSION.SDK_INT >= 14) {
            loadingDialog = new ProgressDialog(this);
        } else {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setInverseBackgroundForced(true);
        }
        loadingDialog.setMessage("加载中...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
    }

    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(0);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerification();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button, so the launcher is always told the screen closed.
        finishWithResult(0);
    }

    /**
     * Checks run in this order: non-empty name, non-empty number, IdentifyCardValidate, then age
     * of at least 18. The first check that fails shows a toast and returns without calling the
     * verifier.
     */
    private void submitVerification() {
        userName = nameInput.getText().toString().trim();
        idNumber = idInput.getText().toString().trim();
        // 用户姓名检测
        if (userName == null || userName.length() == 0) {
            Toast.makeText(this, "用户姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (idNumber == null || idNumber.length() == 0) {
            Toast.makeText(this, "用户证件号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Lower-case x is upper-cased before validation, so numbers ending in x and X are treated
        // the same.
        if (idNumber.contains("x")) {
            idNumber = idNumber.replace('x', 'X');
        }

        // 身份证号检测
        IdentifyCardValidate sv = new IdentifyCardValidate();
        String info = sv.validate_effective(idNumber);
        // The validator signals acceptance by returning the input unchanged; any other string
        // counts as invalid.
        if (!info.equals(idNumber)) {
            Toast.makeText(this, "用户证件号错误", Toast.LENGTH_SHORT).show();
            return;
        }
        int age = calculateAge(idNumber);
        if (age < 18) {
            Toast.makeText(this, "未满18周岁不允许开播", Toast.LENGTH_SHORT).show();
            return;
        }
        // On failure the screen stays open so the user can correct the input and submit again;
        // only success finishes it.
        CloudFaceVerifier.requestFaceId(this, options, idNumber, userName,
                new CloudFaceVerifier.VerifyFlowListener() {
                    @Override
                    public void showLoading() {
                        loadingDialog.show();
                    }

                    @Override
                    public void hideLoading() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(FaceVerifyActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                        finishWithResult(1);
                    }

                    @Override
                    public void onFailure(String error) {
                        if (TextUtils.isEmpty(error)) {
                            Toast.makeText(FaceVerifyActivity.this, "验证失败，请重新尝试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FaceVerifyActivity.this, "验证失败，请重新尝试（" + error + "）", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The broadcast stays inside the package. Result type 2 makes the launcher's receiver call
     * notifyResult and unregister. ID and name are added only once a submit has set them.
     */
    private void finishWithResult(int faceVerifyResultCode) {
        Intent intent = new Intent("ACTION_VERIFY_FACE");
        intent.setPackage(getPackageName());
        intent.putExtra("EXTRA_RESULT_TYPE", 2);
        intent.putExtra("EXTRA_CODE", faceVerifyResultCode);
        if (idNumber != null) {
            intent.putExtra("EXTRA_ID", idNumber);
        }
        if (userName != null) {
            intent.putExtra("EXTRA_NAME", userName);
        }
        sendBroadcast(intent);
        finish();
    }

    /**
     * Reads the yyyyMMdd birth date from characters 6 to 13 and subtracts one year if this year's
     * birthday has not yet come. Example: birth digits yyyy0615, with the current month 6 and day
     * 10, give yearNow minus yyyy; then, since the months are equal and 10 < 15, one more is
     * subtracted.
     */
    private int calculateAge(String idNumber) {
        int age = 0;
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to compare it with the 1 to 12 month in the
        // number.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfYearNow = cal.get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(idNumber)) {
            // substring throws for numbers shorter than 14 characters.
            String year = idNumber.substring(6, 14);
            String monthDay;
            int month = 0;
            int day = 0;
            if (!TextUtils.isEmpty(year) && 8 == year.length()) {
                monthDay = year.substring(4, 6);
                month = Integer.valueOf(monthDay);
                monthDay = year.substring(6, 8);
                day = Integer.valueOf(monthDay);
                year = year.substring(0, 4);
                age = Integer.valueOf(year);
            }
            int subAge = yearNow - age;
            if (monthNow < month || (monthNow == month && dayOfYearNow < day)) {
                subAge--;
            }
            age = subAge;
        }
        return age;
    }
}
