/*
 * Lets the signed-in user view their profile and replace their avatar with a camera shot or a
 * gallery image. It also edits the nickname through UpdateNickNameActivity and opens the pay-code
 * screen. Profile values arrive as intent extras, and the saved "UserPhoto" URL comes from
 * SharedPreferences. A tap on the avatar row checks camera permission, then opens a popup that
 * starts the camera (request 21) or a content picker (request 22). onActivityResult sends either
 * result through uploadFile, which decodes, rotates and shrinks the image before upload posts it
 * as Base64. The fileUri field carries the camera's target file between the capture request and
 * its result, and is kept across recreation through the saved-instance bundle.
 */
package com.platform.cjzx.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.ImageUtil;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.SystemUtil;
import com.platform.cjzx.view.CustomProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Clickable profile rows. Only item1 (avatar), item3 (nickname) and item5 (pay code) get this
     * activity as their click listener in initView.
     */
    RelativeLayout item1, item2, item3, item4, item5;
    ImageView imageView; //头像
    TextView nameText, nickNameText, vipText;
    private CustomProgressDialog customProgressDialog;//上传头像进度框
    /**
     * Target file the camera app writes into. It is set just before request 21 starts and read
     * when its result comes back.
     */
    File fileUri;
    /**
     * Values passed in by the caller as intent extras, except userName, which comes from
     * SharedPreferences; nickName is also updated when the nickname editor returns.
     */
    String code, money, name, nickName, userName, vip;
    /**
     * Request code for the nickname editor; onActivityResult matches it with the literal 0.
     */
    private int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ActivityInfo calls bracket each lifecycle method so the tracing agent can time it; they
        // add no behaviour of their own.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Restores the capture target first, because the activity may be recreated while the
        // camera app is in front. Without it, a request-21 result would have no file path to
        // upload.
        if (savedInstanceState != null) {
            fileUri = (File) savedInstanceState.getSerializable("fileUri");
        }
        setContentView(R.layout.personal_data_layout);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        money = intent.getStringExtra("money");
        name = intent.getStringExtra("name");
        nickName = intent.getStringExtra("nickName");
        vip = intent.getStringExtra("vip");
        userName = SharedPreferencesHelper.getStringValue(PersonalDataActivity.this, "UserName");
        // Built once here and shown or dismissed by upload and its callbacks.
        customProgressDialog = new CustomProgressDialog(PersonalDataActivity.this, "正在上传头像...", R.drawable.frame_dialog1);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the pending capture path survives recreation; onCreate reads it
        // back under the same key.
        outState.putSerializable("fileUri", fileUri);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void initView() {
        super.setTitle();
        // titleView, btnBack and menu come from super.setTitle(), so that call must come first.
        titleView.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        menu.setVisibility(View.INVISIBLE);
        titleView.setText("个人资料");
        item1 = (RelativeLayout) findViewById(R.id.item1);
        item2 = (RelativeLayout) findViewById(R.id.item2);
        item3 = (RelativeLayout) findViewById(R.id.item3);
        item4 = (RelativeLayout) findViewById(R.id.item4);
        item5 = (RelativeLayout) findViewById(R.id.item5);
        nameText = (TextView) findViewById(R.id.item2_text);
        nickNameText = (TextView) findViewById(R.id.item3_text);
        vipText = (TextView) findViewById(R.id.item4_text);
        imageView = (ImageView) findViewById(R.id.item1_img);
        nameText.setText(name);
        vipText.setText(vip);
        // A null or empty nickname extra shows the "not set" placeholder instead of a blank label.
        if (nickName != null && !nickName.equals("")) {
            nickNameText.setText(nickName);
        } else {
            nickNameText.setText("未设置");
        }
        String userImgUrl = SharedPreferencesHelper.getStringValue(PersonalDataActivity.this, "UserPhoto");
        // An empty stored photo URL falls back to the bundled default avatar.
        if (!userImgUrl.isEmpty()) {
            ImageDownload.initialize().loadImage(PersonalDataActivity.this, imageView, userImgUrl, 0);
        } else {
            imageView.setImageResource(R.drawable.ic_defail_photo);
        }
        item1.setOnClickListener(this);
        item3.setOnClickListener(this);
        item5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        Intent intent;
        switch (v.getId()) {
            case R.id.item1:  //换变头像
                // From API 23 permissions are granted at runtime. Missing camera permission either
                // shows a rationale dialog that links to the app's settings page, or requests it
                // with code 1, answered in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] permissions = {Manifest.permission.CAMERA};
                    //验证是否许可权限
                    for (String str : permissions) {
                        if (context.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            //判读是否需要请求权限
                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                                new AlertDialog.Builder(context)
                                        .setTitle("提醒")
                                        .setMessage("需要获取“相机”权限,否则应用无法正常使用,请前往 应用信息->权限 页面设置该应用权限为允许")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = getAppDetailSettingIntent();
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("否", null)
                                        .show();
                            } else {
                                //请求权限
                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 1);
                            }
                        } else {
                            // Even with the permission granted, the camera is probed by opening
                            // it, so the popup only appears when a camera can actually be opened.
                            if (cameraIsCanUse()) {
                                MyLog.e("aaa", "权限开启啦啦啦啦啦啦啦啦啦啦啦啦啦2222222222222222222");
                                showPopupWindow1(v);

                            } else {
                                Toast.makeText(context, "请开启照相机权限！", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                } else {
                    // Before API 23, permissions are fixed at install time, so the package manager
                    // is asked about the given package name instead.
                    int cameraPermission = context.getPackageManager().checkPermission(Manifest.permission.CAMERA, "com.platform.cjzx.activity");
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                        showPopupWindow1(v);

                    } else {
                        Toast.makeText(context, "请开启照相机权限！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.item3:  //昵称
                intent = new Intent(context, UpdateNickNameActivity.class);
                intent.putExtra("nickName", nickName);
                // Request code 0, so onActivityResult can apply the edited nickname returned as
                // the "nickName" extra.
                startActivityForResult(intent, requestCode);
                break;
            case R.id.item4: //会员等级

                intent = new Intent(context, VipRankActivity.class);
                intent.putExtra("code", code);
                // The screen receives the vip label under "name" and the display name under
                // "username".
                intent.putExtra("name", vip);
                intent.putExtra("money", money);
                intent.putExtra("username", name);
                startActivity(intent);
                break;
            case R.id.item5: //支付码
                intent = new Intent(context, MyPayCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a full-screen, focusable popup with three actions: take a photo, pick from the album,
     * or cancel. Each action dismisses the popup after it runs.
     */
    private void showPopupWindow1(View v) {
        View contentView = LayoutInflater.from(PersonalDataActivity.this).inflate(R.layout.popzhaoxiang, null);
        TextView btn1 = (TextView) contentView.findViewById(R.id.zx1);
        TextView btn2 = (TextView) contentView.findViewById(R.id.zx2);
        TextView btn3 = (TextView) contentView.findViewById(R.id.zx3);
        //定义PopupWindow
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,PersonalDataActivity.class);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Makes sure the XunMall folder on external storage exists before the camera is
                // told to write into it.
                File file = new File(Environment.getExternalStorageDirectory(), "XunMall");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The yyyyMMdd_HHmmss timestamp in the name gives each capture its own file,
                // unless two are taken within the same second.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                fileUri = new File(Environment.getExternalStorageDirectory(), "XunMall/" + timeStamp + "xunmallqq.jpg");
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri imageUri = FileProvider.getUriForFile(context, "com.platform.cjzx.activity.XunMall", fileUri);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                } else {
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(fileUri));
                }
                // Request code 21 routes the result to the camera branch of onActivityResult.
                startActivityForResult(intent, 21);
                popupWindow.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,PersonalDataActivity.class);
                Intent openAlbumIntent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                openAlbumIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(openAlbumIntent, "选择文件"), 22);
                popupWindow.dismiss();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,PersonalDataActivity.class);
                //销毁弹出框
                popupWindow.dismiss();
            }
        });
        //设置可点击
        popupWindow.setTouchable(true);
        // On older platform versions a PopupWindow dismisses on outside touch or Back only when it
        // has a background drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        MyLog.e("123", "运行到这里了" + requestCode + resultCode);
        // Dispatches by request code: 22 is the album pick, 21 the camera capture, and 0 the
        // nickname editor.
        if (requestCode == 22) {  //相册选择头像
            // The result code is not checked for the album; only the presence of returned data and
            // its Uri decides whether an upload happens.
            if (intent != null) {
                Log.e("123", "bundle is" + intent.getDataString());
                Uri uri = intent.getData();
                if (null != uri) {
                    // Converts the content Uri to a file path, because uploadFile works from a
                    // filesystem path.
                    String imgPath = ImageUtil.getPath(this, uri);
                    MyLog.e("123", "path:" + imgPath);
                    uploadFile(imgPath);
                } else {
                    MyToast.makeText(PersonalDataActivity.this, "文件没有找到", 0L).show();
                }
            }
        } else if (requestCode == 21) {	 //相机选择头像
            if (Activity.RESULT_OK == resultCode) {
                // The image is read from fileUri, the file named in EXTRA_OUTPUT, and not from the
                // returned intent, which may be null.
                uploadFile(fileUri.getPath());
                if (null != intent) {
                    Toast.makeText(PersonalDataActivity.this, "Image saved to:\n" +
                            intent.getData(), Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // User cancelled the image capture
                Toast.makeText(PersonalDataActivity.this, "用户取消", Toast.LENGTH_LONG).show();
            } else {
                // Image capture failed, advise user
                Toast.makeText(PersonalDataActivity.this, "拍照失败", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 0) {
            // Updates both the label and the field, so a later tap on the nickname row passes the
            // new value to the editor.
            if (intent != null) {
                nickNameText.setText(intent.getStringExtra("nickName"));
                nickName = intent.getStringExtra("nickName");
            }
        }
    }

    /**
     * Decodes the image at imgPath and corrects it by the rotation that
     * ImageUtil.readPictureDegree reads from it. It then shrinks it with ImageUtil.imageResizer at
     * 300, shows the original file in the avatar view at once, and hands the processed bitmap to
     * upload.
     */
    private void uploadFile(String imgPath) {
        try {
            // new File(null) throws NullPointerException. That happens when ImageUtil.getPath
            // yields no path, and it lands in the catch below as the "re-select image" toast.
            File sizeFile = new File(imgPath);
            MyLog.e("123", "图片大小是多少+" + sizeFile.length());
            Bitmap bitmapBM = BitmapFactoryInstrumentation.decodeFile(imgPath);
            int degree = ImageUtil.readPictureDegree(imgPath);
            Bitmap bm = ImageUtil.imageResizer(ImageUtil.rotaingImageView(degree, bitmapBM), 300.0F);
            ImageDownload.initialize().loadImage(PersonalDataActivity.this, imageView, sizeFile, 0);
            imageView.setVisibility(View.VISIBLE);
            upload(bm);
        } catch (NullPointerException e) {
            MyToast.makeText(context, "图片异常重新选择", 0L).show();
        }
    }

    /**
     * 用户权限处理,
     * 如果全部获取, 则直接过.
     * 如果权限缺失, 则提示Dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera permission is requested, so index 0 is its result.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // On grant the capture popup opens straight away, anchored to the view kept by the
            // base class.
            showPopupWindow1(view);
        } else {
            new AlertDialog.Builder(context)
                    .setTitle("提醒")
                    .setMessage("需要获取“相机”权限,否则应用无法正常使用,请前往 应用信息->权限 页面设置该应用权限为允许")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = getAppDetailSettingIntent();
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("否", null)
                    .show();
        }
    }

    /**
     * Shows the progress dialog, encodes the bitmap as Base64, and posts it with the user's card
     * id to the UploadCustomerPicture endpoint. Both callbacks dismiss the dialog.
     */
    private void upload(Bitmap bm) {
        customProgressDialog.show();
        //转换Base64
        String base64 = ImageUtil.bitmapToBase64(bm);
        Map<String, String> headerParams = new HashMap<>();
        // The card id is the user_id held on the DemoApplication instance.
        headerParams.put("cardID", ((DemoApplication) getApplication()).user_id);
        headerParams.put("base64String", base64);
        MyLog.e("aaa",headerParams.toString());
        // The request map, Base64 image included, is written to a text file under the app's
        // private files directory. The file is named from SystemUtil.getCurrentDateString() and
        // opened in append mode, so uploads that get the same name add to one file.
        String savePath = getFilesDir().getAbsolutePath() + "/XunMall/log/";
        String FileName = SystemUtil.getCurrentDateString() + ".txt";//日志名称,时间命名
        File fileMkDir = new File(savePath);
        if (!fileMkDir.exists()) {
            fileMkDir.mkdirs();
        }
        File file1 = new File(fileMkDir, FileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file1, true);
            outputStream.write(headerParams.toString().getBytes());
            outputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        RetrofitConnections.create().webPost("UploadCustomerPicture", headerParams, new TransFucArray(), new NewSubscriber<String>(this) {
            @Override
            public void onNext(String data) {
                customProgressDialog.dismiss();
                Log.e("上传头像", data);
                // The server reply is stored as the new "UserPhoto" URL, which initView loads the
                // next time this screen opens. A null or empty reply leaves the stored URL
                // unchanged.
                if (data != null && !data.equals("")) {
                    SharedPreferencesHelper.setString(PersonalDataActivity.this, "UserPhoto", data);
                }
            }

            @Override
            public void onError(Throwable e) {  //失败或者错误方法
                MyToast.makeText(context, "上传失败", 0L).show();
                super.onError(e);
                customProgressDialog.dismiss();
            }
        });
    }

    //判断相机是否被禁用
    public boolean cameraIsCanUse() {
        // Opens the default camera and writes its parameters back unchanged. Any exception, such
        // as the camera being in use or blocked, yields false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera is released whenever it opened, so other apps and the capture intent can use
        // it; a failure to release does not change the result.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * 返回应用设置详细界面
     */
    private Intent getAppDetailSettingIntent() {
        // The new-task flag lets the settings screen start in its own task.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            // On API 9 and up this opens the system app-details page for this package, where the
            // user can grant the camera permission.
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }
    /**
     * 界面退出，监听
     */
    @Override
    public void finish() {
        super.finish();
        // Reports the close to the tracing agent once the activity has been finished.
        ActivityInfo.finishActivity(this.getClass().getName());
    }
    // 监听退到后台
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
