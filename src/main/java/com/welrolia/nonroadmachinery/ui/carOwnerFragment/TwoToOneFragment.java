/*
 * Lets the user fill eight photo slots with a picture from the camera or the gallery, uploads each
 * chosen image to the server as a multipart form, and shows the outcome in that slot. A slot index
 * from 0 to 7 ties together several things: a thumbnail ImageView, a status TextView, a delete
 * button, a setter on mUserBeanOne and a SharedPreferences key in the UserInfo file. Request codes
 * 1 to 8 (gallery) and 101 to 108 (camera) carry that index through onActivityResult into
 * putPictuerUril. Uploads and deletes run off the main thread and report back only as messages to
 * handler, which dismisses the progress dialog, parses the JSON reply and updates views and
 * preferences. In the re-fill mode, URLs stored under *_FHCT keys are shown at start and copied
 * into the slot keys, which onDestroy clears again. tempFile, imgToDetele and progressDialog hold
 * the state of the operation in progress, and the non-cancelable dialog covers the screen while it
 * runs.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import bean.UserBeanTwo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import myp.zm.simplenativephotolib.SimpleNativePhotoHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第二步，第一张
 */
public class TwoToOneFragment extends Fragment implements View.OnClickListener{

     // 相册requestCode
    public static final int GALLERY_REQUEST_CODE = 1;
     // 相册requestCode
    public static final int GALLERY_REQUEST_CODE_2 = 2;
    // 相册requestCode
    public static final int GALLERY_REQUEST_CODE_3 = 3;
    // 相册requestCode
    public static final int GALLERY_REQUEST_CODE_4 = 4;
    // 相册requestCode
    public static final int GALLERY_REQUEST_CODE_5 = 5;
        // 相册requestCode
    public static final int GALLERY_REQUEST_CODE_6 = 6;
    // 相册requestCode
    public static final int GALLERY_REQUEST_CODE_7 = 7;
    // 相册requestCode
    public static final int GALLERY_REQUEST_CODE_8 = 8;

    /**
     * Image URLs read from the *_FHCT preference keys in onActivityCreated and displayed only in
     * the re-fill mode. jx1_tp to jx3_tp feed slots 5 to 7 (img06 to img08); the other five feed
     * slots 0 to 4, with hbxxbq_tp going to img03 and hbdm_tp to img04.
     */
    private String jx1_tp,jx2_tp,jx3_tp,jxmp_tp,fdjmp_tp,hbxxbq_tp,hbdm_tp,fdjxshzh_tp;
    private static final String TAG = "TwoToOneFragment";
    /**
     * These values only need to differ from one another. Message.what is a separate number space
     * from the request codes above, so SUCCESS_2 and GALLERY_REQUEST_CODE_2 both being 2 does not
     * clash.
     */
    private static final int SUCCESS_2 = 2;
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS_UI = 44;
    /**
     * Content type attached to the file part of every upload in putPictuerUril, whatever the
     * extension of the file being sent.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Root read from R.string.url_root in onActivityCreated. The upload and delete paths are
     * appended to it with no separator, so the resource has to end with a slash for the URLs to be
     * well formed.
     */
    private String url_app ="";//网络根路径
    /**
     * Prefix read from R.string.url_root_tp. The SUCCESS branch appends the last two segments of
     * the server's FilePath to it to build the URL that is displayed and stored.
     */
    private String pictuerUrl = "";//返回图片路径
    /**
     * URL of the most recently uploaded image, rebuilt in the SUCCESS branch. It is then written
     * into the bean and preferences of the slot named by msg.arg1.
     */
    private String pictuerID;

    /**
     * A new dialog replaces this field on each upload or delete. Every handler branch except
     * SUCCESS_UI calls isShowing on it, so those messages can only arrive after putPictuerUril or
     * detelePictuerUril has created one, which is the only way they are posted.
     */
    private ProgressDialog progressDialog;

    public static final int CAMERA_REQUEST_CODE = 0;

    /**
     * File the next upload sends. onActivityResult sets it to a compressed gallery copy or to the
     * camera's output file just before calling putPictuerUril, whose worker thread reads it while
     * building the request body.
     */
    private File tempFile;//本地待上传的图片

    /**
     * Content Uri returned by the gallery picker for the latest result. It is used only within
     * that same onActivityResult call.
     */
    private Uri imageUri;//相册的图片uri地址
    /**
     * Set as a side effect of every patrUri call. The callers use the returned path rather than
     * this field.
     */
    private String mPhotoPath;

    FileInputStream is;

    /**
     * Copies of the eight bean values, refreshed after each successful upload and used in this
     * class only for the log line that follows.
     */
    private String jxmpNew;
    private String fdjmpNew;
    private String hbxxbqNew;
    private String jxhbdmzpNew;
    private String fdjxshzNew;
    private String jsz,jsc,jsb;

    /**
     * Thumbnails that are also the tap targets for the camera/gallery dialog. img01 to img08 are
     * slots 0 to 7.
     */
    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private ImageView img04;
    private ImageView img05;
    private ImageView img06;
    private ImageView img07;
    private ImageView img08;
    /**
     * Delete buttons, one per slot in the same order as img01 to img08. imgXSHZH is slot 4 and
     * imgJS_ONE_01 to 03 are slots 5 to 7.
     */
    private ImageView imgJXMP;
    private ImageView imgFDJMP;
    private ImageView imgHBXXBQ;
    private ImageView imgJXHBDM;
    private ImageView imgXSHZH;
    private ImageView imgJS_ONE_01;
    private ImageView imgJS_ONE_02;
    private ImageView imgJS_ONE_03;

    /**
     * Both refer to the private UserInfo file opened in onActivityCreated. Every write here ends
     * with commit(), so the next sPreferences read in onClick already sees the new value.
     */
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;

    /**
     * Filing mode read from userBALX. Only the re-fill value changes behaviour, in intentID.
     */
    private String userLX=null;

    private String mFilePath;

    /**
     * Status label under each slot. It shows a check mark after a successful upload, 失败 or 异常
     * after an error, and is emptied by a delete.
     */
    private TextView tv01;
    private TextView tv02;
    private TextView tv03;
    private TextView tv04;
    private TextView tv05;
    private TextView tv06;
    private TextView tv07;
    private TextView tv08;

    private Toast toast=null;
    /**
     * Keeps one Toast and reuses it, so a new message replaces the text of the one on screen
     * instead of queueing behind it. Centre gravity is set only when the Toast is first made, and
     * reused calls keep it.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }

    // 初始化User对象
    private UserBeanTwo mUserBeanOne;
    private SimpleNativePhotoHelper simpleNativePhotoHelper=null;
    // 声明一个OkHttpClient引用
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    /**
     * Both clients share 7-second connect, read and write timeouts, so a stalled server surfaces
     * as an IOException after about that long per phase. The first client serves the asynchronous
     * uploads; client2 serves the blocking delete call in post2.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Only inflates the layout. attachToRoot is false because the fragment manager adds the view
     * itself. Child views are looked up later in intentID, once getView() returns this view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two_to_one, container, false);
    }

    /**
     * Removes the eight slot keys and commits, so URLs stored during this instance do not show up
     * as existing pictures to a later instance's delete buttons. spEditor is assigned in
     * onActivityCreated, which therefore has to have run before this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        spEditor.remove("jxmpNewTP");
        spEditor.remove("fdjmpNewTP");
        spEditor.remove("hbxxbqNewTP");
        spEditor.remove("jxhbdmzpNewTP");
        spEditor.remove("fdjxshzNewTP");
        spEditor.remove("jszTP");
        spEditor.remove("jscTP");
        spEditor.remove("jsbTP");
        spEditor.commit();
    }

    /**
     * Order matters here. Preferences and URL roots are loaded first because intentID may call
     * setImage, whose SUCCESS_UI handling writes through spEditor, and every click handler reads
     * sPreferences. This runs after onCreateView, so getView() in intentID is non-null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bean is created only when missing, so values from earlier uploads survive if this
        // callback runs again for the same fragment instance.
        if (mUserBeanOne == null) {
            mUserBeanOne = new UserBeanTwo();
        }
        // Both roots come from string resources; see url_app and pictuerUrl for how they are
        // combined with paths.
        url_app = this.getResources().getString(R.string.url_root);
        pictuerUrl = getResources().getString(R.string.url_root_tp);
        sPreferences =getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = sPreferences.edit();
        //判断
        userLX=sPreferences.getString("userBALX",null);//获取状态

        // Missing keys give an empty string rather than null. Values copied later into the slot
        // keys therefore count as no picture under the delete buttons' TextUtils.isEmpty check.
        jx1_tp= sPreferences.getString("jxbody1zp_FHCT","");//返回程序传来的图片
        jx2_tp= sPreferences.getString("jxbody2zp_FHCT","");//返回程序传来的图片
        jx3_tp= sPreferences.getString("jxbody3zp_FHCT","");//返回程序传来的图片
        jxmp_tp = sPreferences.getString("jxmpzp_FHCT","");//返回程序传来的图片
        fdjmp_tp = sPreferences.getString("fdjmpzp_FHCT","");//返回程序传来的图片
        hbdm_tp = sPreferences.getString("hbdmzp_FHCT","");//返回程序传来的图片
        hbxxbq_tp = sPreferences.getString("hbxxbqzp_FHCT","");//返回程序传来的图片
        fdjxshzh_tp = sPreferences.getString("fdjxshzhzp_FHCT","");//返回程序传来的图片

        // Concatenates five of the eight handed-over URLs with no separator, for logging only.
        Log.d(TAG, jxmp_tp+fdjmp_tp
                +hbdm_tp+hbxxbq_tp+fdjxshzh_tp);

        // Called last, so the fields above are ready before any listener or the prefill can use
        // them.
        intentID();
    }

    /**
     * Posts SUCCESS_UI from a short-lived thread instead of filling the views here. The prefill
     * therefore runs on the main thread in a later message-loop turn, after onActivityCreated has
     * returned. No network work happens on this thread.
     */
    private void setImage() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message m = Message.obtain();
                m.what = SUCCESS_UI;
                handler.sendMessage(m);
            }
        }.start();
    }

    //操作控件
    private void intentID() {
        // Looks up the eight status labels, eight delete buttons and eight thumbnails, and routes
        // every click to onClick. It needs the inflated view, so it must run after onCreateView.
        tv01 = getView().findViewById(R.id.tv_success_to__one1);
        tv02 = getView().findViewById(R.id.tv_success_to__one2);
        tv03 = getView().findViewById(R.id.tv_success_to__one3);
        tv04 = getView().findViewById(R.id.tv_success_to__one4);
        tv05 = getView().findViewById(R.id.tv_success_to__one5);
        tv06 = getView().findViewById(R.id.tv_success_to_one_js01);
        tv07 = getView().findViewById(R.id.tv_success_to_one_js02);
        tv08 = getView().findViewById(R.id.tv_success_to_one_js03);
        imgJXMP = getView().findViewById(R.id.img_delete_jxmp);
        imgFDJMP = getView().findViewById(R.id.img_delete_fdjmp);
        imgHBXXBQ = getView().findViewById(R.id.img_delete_hbxxbq);
        imgJXHBDM = getView().findViewById(R.id.img_delete_jxhbdm);
        imgXSHZH = getView().findViewById(R.id.img_delete_one05);
        imgJS_ONE_01 = getView().findViewById(R.id.img_delete_one_js01);
        imgJS_ONE_02 = getView().findViewById(R.id.img_delete_one_js02);
        imgJS_ONE_03 = getView().findViewById(R.id.img_delete_one_js03);
        imgJXMP.setOnClickListener(this);
        imgFDJMP.setOnClickListener(this);
        imgHBXXBQ.setOnClickListener(this);
        imgJXHBDM.setOnClickListener(this);
        imgXSHZH.setOnClickListener(this);
        imgJS_ONE_01.setOnClickListener(this);
        imgJS_ONE_02.setOnClickListener(this);
        imgJS_ONE_03.setOnClickListener(this);

        img01= getView().findViewById(R.id.img_two_to_one_jxmp);
        img02= getView().findViewById(R.id.img_two_to_one_fdjmp);
        img03 = getView().findViewById(R.id.img_two_to_one_hbxxbq);
        img04 = getView().findViewById(R.id.img_two_to_one_jxhbdmzp);
        img05 = getView().findViewById(R.id.img_two_to_one_fdjxshzh);
        img06= getView().findViewById(R.id.img_two_to_one_jxzm);
        img07= getView().findViewById(R.id.img_two_to_one_jxxj45);
        img08 = getView().findViewById(R.id.img_two_to_one_jxbm);

        img01.setOnClickListener(this);
        img02.setOnClickListener(this);
        img03.setOnClickListener(this);
        img04.setOnClickListener(this);
        img05.setOnClickListener(this);
        img06.setOnClickListener(this);
        img07.setOnClickListener(this);
        img08.setOnClickListener(this);

        // Only the re-fill mode prefills the slots. The normal mode, null and any other value
        // leave the thumbnails at the layout's defaults.
        if ("返回重填备案".equals(userLX)) {
            setImage();
        }else if ("正常备案".equals(userLX)){

        }
    }

    /**
     * Only forwards to super. Nothing here reacts to the storage permission requested in okPut, so
     * the gallery opens on the user's next tap of slot 0 once the permission is held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * URL of the picture being deleted. onClick sets it on the main thread before
     * detelePictuerUril starts its thread, and post2 reads it there as the form value.
     * Thread.start makes the write visible to that thread.
     */
    private String imgToDetele = null;

    /**
     * A thumbnail tap opens a two-button dialog: 相机 starts the camera flow and 相册 the gallery flow
     * for that slot. A delete-button tap clears that slot locally and asks the server to remove
     * the stored file.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_two_to_one_jxmp://机型名牌照片
                // Slot 0. Unlike the other seven, its 相册 button goes through okPut, which checks
                // the storage write permission before opening the picker. Its camera method and
                // choosePhoto use request codes 101 and 1.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");

                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okPut();
                    }
                });
                builder.create().show();

                break;
            // Slots 1 to 7 repeat the slot-0 dialog. Only the camera and gallery methods differ,
            // and with them the request codes: 102 to 108 and 2 to 8.
            case R.id.img_two_to_one_fdjmp://发动机照片
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                builder2.setTitle("选择上传方式");

                builder2.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera02();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto2();
                    }
                });
                builder2.create().show();

                break;
            case R.id.img_two_to_one_hbxxbq://环保信息标签
                AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
                builder3.setTitle("选择上传方式");

                builder3.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera03();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto3();
                    }
                });
                builder3.create().show();

                break;
            // Slot 3; the success path stores its URL under jxhbdmzpNewTP and in the bean's Jxhbdm
            // field.
            case R.id.img_two_to_one_jxhbdmzp:
                AlertDialog.Builder builder4 = new AlertDialog.Builder(getActivity());
                builder4.setTitle("选择上传方式");

                builder4.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera04();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto4();
                    }
                });
                builder4.create().show();

                break;
            // Slot 4; its delete button is imgXSHZH and its key fdjxshzNewTP.
            case R.id.img_two_to_one_fdjxshzh:
            AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());
                builder5.setTitle("选择上传方式");

                builder5.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera05();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto5();
                    }
                });
                builder5.create().show();
                break;
            // Slots 5 to 7 (this case and the next two) correspond to the jszTP, jscTP and jsbTP
            // keys and to the prefilled jx1_tp to jx3_tp.
            case R.id.img_two_to_one_jxzm://机械正面图
                AlertDialog.Builder builder6 = new AlertDialog.Builder(getActivity());
                builder6.setTitle("选择上传方式");

                builder6.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera06();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto6();
                    }
                });
                builder6.create().show();
                break;
            case R.id.img_two_to_one_jxxj45:
                AlertDialog.Builder builder7 = new AlertDialog.Builder(getActivity());
                builder7.setTitle("选择上传方式");

                builder7.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera07();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto7();
                    }
                });
                builder7.create().show();
                break;
            case R.id.img_two_to_one_jxbm://机械背面图
                AlertDialog.Builder builder8 = new AlertDialog.Builder(getActivity());
                builder8.setTitle("选择上传方式");

                builder8.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera08();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto8();
                    }
                });
                builder8.create().show();
                break;
            // In the delete cases, the slot's preference key is the record of what the slot shows.
            // An empty or missing key means nothing was uploaded or prefilled, so only a toast
            // appears and no request is made.
            case R.id.img_delete_jxmp:
                imgToDetele = sPreferences.getString("jxmpNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    // Key, label and thumbnail are reset before the request goes out. The later
                    // SUCCESS_2 or ERROR_1 message only shows a toast and does not change the slot
                    // again.
                    spEditor.remove("jxmpNewTP");
                    spEditor.commit();
                    tv01.setText("");
                    img01.setImageResource(R.mipmap.shangchuan);
                    // imgToDetele still holds the URL read above, and post2 sends it as the url
                    // form field.
                    detelePictuerUril();
                }
                break;
            // The remaining delete cases repeat slot 0 with their own key, label and thumbnail;
            // the mapping follows the field order of img01 to img08.
            case R.id.img_delete_fdjmp:
                imgToDetele = sPreferences.getString("fdjmpNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("fdjmpNewTP");
                    spEditor.commit();
                    tv02.setText("");
                    img02.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_hbxxbq:
                imgToDetele = sPreferences.getString("hbxxbqNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("hbxxbqNewTP");
                    spEditor.commit();
                    tv03.setText("");
                    img03.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_jxhbdm:
                imgToDetele = sPreferences.getString("jxhbdmzpNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jxhbdmzpNewTP");
                    spEditor.commit();
                    tv04.setText("");
                    img04.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one05:
                imgToDetele = sPreferences.getString("fdjxshzNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("fdjxshzNewTP");
                    spEditor.commit();
                    tv05.setText("");
                    img05.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one_js01:
                imgToDetele = sPreferences.getString("jszTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jszTP");
                    spEditor.commit();
                    tv06.setText("");
                    img06.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one_js02:
                imgToDetele = sPreferences.getString("jscTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jscTP");
                    spEditor.commit();
                    tv07.setText("");
                    img07.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one_js03:
                imgToDetele = sPreferences.getString("jsbTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jsbTP");
                    spEditor.commit();
                    tv08.setText("");
                    img08.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
        }
    }

    /**
     * This Handler has no Looper argument, so it binds to the thread that creates the fragment,
     * the main thread. That is why handleMessage may touch views and call Glide. Worker threads
     * and OkHttp callbacks reach the UI only through it: SUCCESS and ERROR_2 for uploads (arg1 =
     * slot), SUCCESS_2 and ERROR_1 for deletes and SUCCESS_UI for the prefill.
     */
    private Handler handler = new Handler () {
        // Each branch that ends a network operation dismisses progressDialog before parsing. The
        // dialog therefore closes even when the JSON below fails to parse and the exception is
        // only printed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_2:
                    //服务器交互
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // 这里 返回成功过来 得到前段传来的 json数据
                    String deleteResult = (String) msg.obj;
                    System.out.println("删除照片："+deleteResult);
                    //code
                    try {
                        //将json字符串转换为json对象
                        JSONObject jsonobject = new JSONObject(deleteResult);
                        // getString throws JSONException when success, map or errorMsg is absent,
                        // so all three keys must be present even on success; otherwise no toast
                        // appears. Android's getString coerces a JSON boolean to text, so both
                        // true and "true" match below. Any other code produces no toast.
                        String code = jsonobject.getString("success");
                        System.out.println("success-code:"+code);
                        String text = jsonobject.getString("map");
                        System.out.println("map集合:"+text);
                        String errorMsg = jsonobject.getString("errorMsg");
                        //false-true
                        if ("true".equals(code)) {
                            //删除成功
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        }else if ("false".equals(code)) {
                            //删除失败
                            Toast.makeText(getActivity(), "删除失败:"+errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Loads the eight handed-over URLs with 10-pixel rounded corners, showing jiazai
                // while loading and tupian_null if a load fails. Watch the slot order: the jx*_tp
                // values go to slots 5 to 7, and hbdm_tp goes to img04 while hbxxbq_tp goes to
                // img03.
                case SUCCESS_UI:
                    Glide.with(getContext()).load(jx1_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img06);
                    Glide.with(getContext()).load(jx2_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img07);
                    Glide.with(getContext()).load(jx3_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img08);
                    Glide.with(getContext()).load(jxmp_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img01);
                    Glide.with(getContext()).load(fdjmp_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img02);
                    Glide.with(getContext()).load(hbdm_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img04);
                    Glide.with(getContext()).load(hbxxbq_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img03);
                    Glide.with(getContext()).load(fdjxshzh_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img05);
                    //跳转页面传值
                    spEditor.putString("jszTP",jx1_tp);
                    spEditor.putString("jscTP",jx2_tp);
                    spEditor.putString("jsbTP",jx3_tp);
                    spEditor.putString("jxmpNewTP",jxmp_tp);
                    spEditor.putString("fdjmpNewTP",fdjmp_tp);
                    spEditor.putString("hbxxbqNewTP",hbxxbq_tp);
                    spEditor.putString("jxhbdmzpNewTP",hbdm_tp);
                    spEditor.putString("fdjxshzNewTP",fdjxshzh_tp);
                    // Commits the copies of the prefilled URLs made just above into the slot keys,
                    // so the delete buttons find them. Empty values are stored as empty strings,
                    // which the delete check treats as no picture.
                    spEditor.commit();
                    break;
                // The delete ended with an IOException in post2, such as a refused connection or a
                // client2 timeout. The fixed text comes from detelePictuerUril.
                case ERROR_1:
                    // 删除请求网络异常
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String error2 = (String) msg.obj;
                    Toast.makeText(getActivity(), "提示：" + error2, Toast.LENGTH_LONG).show();
                    break;
                // Upload reply. OkHttp calls onResponse for any HTTP status, so error pages also
                // land here. A body that is not this JSON shape throws JSONException, leaving the
                // slot label and preferences unchanged.
                case SUCCESS:
                    //服务器交互
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String successTxt = (String) msg.obj;
                    System.out.println("有铭牌上传照片的内容："+successTxt);
                    // Slot index chosen from the request code in onActivityResult. 0 to 7 select
                    // img01 to img08; any other value falls to default and changes no slot.
                    int type = msg.arg1;
                    try {
                        //将json字符串转换为json对象
                        JSONObject jsonobject = new JSONObject(successTxt);
                        String code = jsonobject.getString("success");
                        System.out.println("success-code:" + code);
                        String text = jsonobject.getString("map");
                        System.out.println("map集合:" + text);
                        String errorMsg = jsonobject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        //false-true
                        if ("true".equals(code)) {
                            //上传成功解析
                            JSONObject json = new JSONObject(text);
                            // map is itself a JSON text and is parsed a second time. It must
                            // contain FilePath.
                            String picturePath = json.getString("FilePath");
                            System.out.println("接口返回的图片路径:" + picturePath);
                            // 切割字符串 [A,B,C,D,E]
                            String[] picturePaths = picturePath.split("/");
                            // Keeps only the last two path segments. Example: FilePath
                            // "upload/img/abc/p1.jpg" splits into four parts, parts[2] + "/" +
                            // parts[3] gives "abc/p1.jpg", and pictuerID becomes pictuerUrl +
                            // "abc/p1.jpg". "/p1.jpg" splits into "" and "p1.jpg" and yields
                            // "/p1.jpg". The path needs at least one slash so the array has two
                            // elements.
                            String lastAndSecondLast = picturePaths[picturePaths.length - 2] + "/" + picturePaths[picturePaths.length - 1];
                            pictuerID =pictuerUrl+lastAndSecondLast;
                            System.out.println("完整的图片路径:" + pictuerID);
                            showToast("上传成功");
                            // For the slot, each case stores the URL in the bean, marks the label
                            // with a check mark, and shows the image through Glide (shangchuan on
                            // error). It then commits the URL under the slot's key so a later
                            // delete sends this exact URL. Cases 0 to 7 differ only in setter,
                            // views and key.
                            if (mUserBeanOne != null) {
                                switch (type){
                                    case 0:
                                        //返回值存放处
                                        mUserBeanOne.setJxmp(pictuerID);
                                        tv01.setText("√");
                                        //图片路径会变
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img01);
                                        //跳转页面传值
                                        spEditor.putString("jxmpNewTP",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 1:
                                        //返回值存放处
                                        mUserBeanOne.setFdjmp(pictuerID);
                                        tv02.setText("√");
                                        //图片路径会变
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img02);
                                        //跳转页面传值
                                        spEditor.putString("fdjmpNewTP",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 2:
                                        //返回值存放处
                                        mUserBeanOne.setHbxxbq(pictuerID);
                                        tv03.setText("√");
                                        //图片路径会变
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img03);
                                        //跳转页面传值
                                        spEditor.putString("hbxxbqNewTP",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 3:
                                        //返回值存放处
                                        mUserBeanOne.setJxhbdm(pictuerID);
                                        tv04.setText("√");
                                        //图片路径会变
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img04);
                                        //跳转页面传值
                                        spEditor.putString("jxhbdmzpNewTP",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 4:
                                        //返回值存放处
                                        mUserBeanOne.setFdjxshz(pictuerID);
                                        tv05.setText("√");
                                        //图片路径会变
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img05);
                                        //跳转页面传值
                                        spEditor.putString("fdjxshzNewTP",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 5:
                                        //返回值存放处
                                        mUserBeanOne.setJsz(pictuerID);
                                        tv06.setText("√");
                                        //图片路径会变
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img06);
                                        //跳转页面传值
                                        spEditor.putString("jszTP",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 6:
                                        //返回值存放处
                                        mUserBeanOne.setJsc(pictuerID);
                                        tv07.setText("√");
                                        //图片路径会变
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img07);
                                        //跳转页面传值
                                        spEditor.putString("jscTP",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 7:
                                        //返回值存放处
                                        mUserBeanOne.setJsb(pictuerID);
                                        tv08.setText("√");
                                        //图片路径会变
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img08);
                                        //跳转页面传值
                                        spEditor.putString("jsbTP",pictuerID);
                                        spEditor.commit();
                                        break;
                                    default:break;
                                }
                            }
                            // Reads every bean getter after the switch, outside the null check
                            // above, and only feeds the log line that follows.
                            jxmpNew = mUserBeanOne.getJxmp();
                            fdjmpNew = mUserBeanOne.getFdjmp();
                            hbxxbqNew = mUserBeanOne.getHbxxbq();
                            jxhbdmzpNew = mUserBeanOne.getJxhbdm();
                            fdjxshzNew = mUserBeanOne.getFdjxshz();
                            jsz = mUserBeanOne.getJsz();
                            jsc = mUserBeanOne.getJsc();
                            jsb = mUserBeanOne.getJsb();
                            System.out.println("得到图片:"
                            +"\n"+"第一张"+jxmpNew
                            +"\n"+"第二张"+fdjmpNew
                            +"\n"+"第三张"+hbxxbqNew
                            +"\n"+"第四张"+jxhbdmzpNew
                            +"\n"+"第五张"+fdjxshzNew
                            +"\n"+"第六张"+jsz
                            +"\n"+"第七张"+jsc
                            +"\n"+"第八张"+jsb);
                        }else if("false".equals(code)){
                            //上传失败解析
                            if (mUserBeanOne != null) {
                                // The server answered false. The slot shows shanchuan_shibai and
                                // 失败, while its preference key and bean value keep what they held
                                // before. errorMsg is shown in a long toast.
                                switch (type){
                                    case 0:
                                        img01.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv01.setText("失败");
                                        break;
                                    case 1:
                                        img02.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv02.setText("失败");
                                        break;
                                    case 2:
                                        img03.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv03.setText("失败");
                                        break;
                                    case 3:
                                        img04.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv04.setText("失败");
                                        break;
                                    case 4:
                                        img05.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv05.setText("失败");
                                        break;
                                    case 5:
                                        img06.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv06.setText("失败");
                                        break;
                                    case 6:
                                        img07.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv07.setText("失败");
                                        break;
                                    case 7:
                                        img08.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv08.setText("失败");
                                        break;
                                    default:break;
                                }
                            }
                                Toast.makeText(getActivity(), "提示："+errorMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // onFailure reported a network error or timeout. msg.obj holds the exception text,
                // which is only printed; the user sees a fixed message instead.
                case ERROR_2:
                    //服务器交互
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // 服务器交互 异常
                    String error = (String) msg.obj;
                    System.out.println("异常报错:" + error);
                    // Same slot mapping as SUCCESS, with the label set to 异常. Nothing is written
                    // to preferences or the bean.
                    int type2 = msg.arg1;
                    if (mUserBeanOne != null) {
                        switch (type2){
                            case 0:
                                img01.setImageResource(R.mipmap.shanchuan_shibai);
                                tv01.setText("异常");
                                break;
                            case 1:
                                img02.setImageResource(R.mipmap.shanchuan_shibai);
                                tv02.setText("异常");
                                break;
                            case 2:
                                img03.setImageResource(R.mipmap.shanchuan_shibai);
                                tv03.setText("异常");
                                break;
                            case 3:
                                img04.setImageResource(R.mipmap.shanchuan_shibai);
                                tv04.setText("异常");
                                break;
                            case 4:
                                img05.setImageResource(R.mipmap.shanchuan_shibai);
                                tv05.setText("异常");
                                break;
                            case 5:
                                img06.setImageResource(R.mipmap.shanchuan_shibai);
                                tv06.setText("异常");
                                break;
                            case 6:
                                img07.setImageResource(R.mipmap.shanchuan_shibai);
                                tv07.setText("异常");
                                break;
                            case 7:
                                img08.setImageResource(R.mipmap.shanchuan_shibai);
                                tv08.setText("异常");
                                break;
                            default:break;
                        }
                    }
                    Toast.makeText(getActivity(), "上传异常！网络或者图片问题，请重新上传", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Starts the camera for slot 0. The output goes to a new file under MyCarPhoto, named from the
     * current time in milliseconds. The File is kept in newFile_1 so that onActivityResult code
     * 101 can upload it without reading anything from the result intent.
     */
    private void getPicFromCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Example: a time of 1234567 gives <external storage root>/MyCarPhoto/1234567.jpg through
        // patrUri.
        String photoName = System.currentTimeMillis() +"";
        String path = patrUri(photoName);
        newFile_1 = new File(path);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_1));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_1));
        }
        // Request code 101 maps back to slot 0 in onActivityResult.
        startActivityForResult(intent, 101);
    }

    /**
     * Slot 1 version of getPicFromCamera, using newFile_2 and request code 102. The six methods
     * after it follow the same pattern for slots 2 to 7 with codes 103 to 108.
     */
    private void getPicFromCamera02(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoName = System.currentTimeMillis() +"";
        String path = patrUri(photoName);
        newFile_2 = new File(path);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_2));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_2));
        }
        startActivityForResult(intent, 102);
    }

    private void getPicFromCamera03(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoName = System.currentTimeMillis() +"";
        String path = patrUri(photoName);
        newFile_3 = new File(path);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_3));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_3));
        }
        startActivityForResult(intent, 103);
    }

    private void getPicFromCamera04(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoName = System.currentTimeMillis() +"";
        String path = patrUri(photoName);
        newFile_4 = new File(path);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_4));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_4));
        }
        startActivityForResult(intent, 104);
    }

    private void getPicFromCamera05(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoName = System.currentTimeMillis() +"";
        String path = patrUri(photoName);
        newFile_5 = new File(path);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_5));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_5));
        }
        startActivityForResult(intent, 105);
    }

    private void getPicFromCamera06(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoName = System.currentTimeMillis() +"";
        String path = patrUri(photoName);
        newFile_6 = new File(path);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_6));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_6));
        }
        startActivityForResult(intent, 106);
    }

    private void getPicFromCamera07(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoName = System.currentTimeMillis() +"";
        String path = patrUri(photoName);
        newFile_7 = new File(path);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_7));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_7));
        }
        startActivityForResult(intent, 107);
    }

    /**
     * Slot 7: newFile_8 and code 108, which onActivityResult uploads as index 7.
     */
    private void getPicFromCamera08(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoName = System.currentTimeMillis() +"";
        String path = patrUri(photoName);
        newFile_8 = new File(path);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_8));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_8));
        }
        startActivityForResult(intent, 108);
    }

    /**
     * Gallery picker for slot 7. Its result arrives as GALLERY_REQUEST_CODE_8 and is uploaded as
     * index 7.
     */
    private void choosePhoto8() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // The picker lists images of any MIME type (image/*). The same filter is used for all
        // eight gallery slots.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_8);
    }

    /**
     * choosePhoto7 down to choosePhoto2 differ only in request code, 7 to 2, which
     * onActivityResult maps to slots 6 to 1.
     */
    private void choosePhoto7() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_7);
    }

    private void choosePhoto6() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_6);
    }

    private void choosePhoto5() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_5);
    }

    private void choosePhoto4() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_4);
    }

    private void choosePhoto3() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_3);
    }

    private void choosePhoto2() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_2);
    }

    //从相册中找图片
    private void choosePhoto() {
        // Picker for slot 0, reached only through okPut once the write permission is held.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    //授权
    private void okPut() {
        // The gallery path later writes its compressed copy under the external storage root, and
        // this checks WRITE_EXTERNAL_STORAGE before that. Without the permission, the system
        // dialog is shown with request code 0 and the picker is not opened in this call; with it,
        // the picker opens at once.
        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            choosePhoto();
        }
    }

    /**
     * @param addModeImage bitmap对象
     * @param filePath     文件保存路径
     * @return
     */
    private File saveFile(Bitmap addModeImage, String filePath) throws IOException {
        // Writes the bitmap as JPEG at quality 75 to filePath, replacing any file already there,
        // and returns that File. If compress fails, including a null bitmap after a failed decode,
        // the exception is caught and a toast shown, and the file is still returned with length 0,
        // which is the case onActivityResult checks. Only opening the stream can throw IOException
        // to the caller.
        File saveFile01;
        File checkExistFile = new File(filePath);
        if (checkExistFile.exists()) {
            checkExistFile.delete();
        }
        saveFile01 = new File(filePath);

        System.out.println("--------------filePath文件路径：" + filePath);

        FileOutputStream saveImgOut = new FileOutputStream(saveFile01);
        try {
            addModeImage.compress(Bitmap.CompressFormat.JPEG, 75, saveImgOut);
        } catch (Exception e) {
            showToast("文件压缩失败！");
        } finally {
            // flush and close run even after a failed compress, so the stream is released. Errors
            // while closing are only printed.
            try {
                // 关闭流
                saveImgOut.flush();
                saveImgOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saveFile01;
    }

    /**
     * @param addModeImage bitmap对象
     * @param filePath     文件保存路径
     * @return
     */
    private File saveFile02(Bitmap addModeImage, String filePath) throws IOException {
        // Same as saveFile except the JPEG quality is 100 and a compress failure is swallowed
        // without a toast. A caller would notice the failure only as a zero-length file.
        File saveFile01;
        File checkExistFile = new File(filePath);
        if (checkExistFile.exists()) {
            checkExistFile.delete();
        }
        saveFile01 = new File(filePath);

        System.out.println("--------------filePath相机" + "-----------" + filePath);

        FileOutputStream saveImgOut = new FileOutputStream(saveFile01);
        try {
            addModeImage.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut);
        } catch (Exception e) {
        } finally {
            try {
                // 关闭流
                saveImgOut.flush();
                saveImgOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saveFile01;
    }

    // 保存相机照片路径
    private String patrUri(String photoName) {
        // Builds <external storage root>/MyCarPhoto/<name>.jpg, creating the folder on first use,
        // and stores the result in mPhotoPath as well as returning it. Example: name "123xc02"
        // gives .../MyCarPhoto/123xc02.jpg. The boolean from mkdirs is not checked; a missing
        // folder shows up later when the file is opened.
        photoName += ".jpg";
        String path = Environment.getExternalStorageDirectory().getPath() + "/MyCarPhoto/";
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        this.mPhotoPath = path + photoName;
        return mPhotoPath;
    }

    /**
     * Turns a finished pick or capture into an upload for one slot. Gallery codes 1 to 8 map to
     * slot code minus 1 and are decoded, shrunk and saved first. Camera codes 101 to 108 map to
     * slot code minus 101 and upload the captured file as it is. Example: code 3 uploads to slot 2
     * (img03), and code 106 uploads newFile_6 to slot 5 (img06). Results other than RESULT_OK do
     * nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    //相册
                    try {
                        // data is dereferenced only on the gallery paths and only inside the try,
                        // so a null intent ends in the catch and the 上传失败 toast.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize 4 keeps one pixel in four in each direction. A 4000 x
                            // 3000 photo decodes to 1000 x 750, one sixteenth of the pixels,
                            // before saveFile re-encodes it as JPEG 75.
                            options.inSampleSize = 4;
                            // openInputStream throws FileNotFoundException when the Uri cannot be
                            // opened; the catch below handles it with the 上传失败 toast.
                            Bitmap addMode = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(this.imageUri), null, options);
                            // The per-slot suffix keeps copies apart. At time 123 this slot writes
                            // 123xc01.jpg, so copies for different slots made in the same
                            // millisecond go to different files.
                            this.tempFile = saveFile(addMode, patrUri(System.currentTimeMillis()+"xc01")); // 保存文件
                            // A zero-length file means nothing was encoded, for example when
                            // decodeStream returned null and saveFile caught the resulting
                            // exception. Returning here also skips the super.onActivityResult call
                            // at the end of the method.
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件1:"+tempFile.getAbsolutePath());
                            putPictuerUril(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                // The seven gallery cases from here repeat slot 0 with suffixes xc02 to xc08 and
                // upload indexes 1 to 7.
                case GALLERY_REQUEST_CODE_2:
                    //相册
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap addMode = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(this.imageUri), null, options);
                            Log.i("bit", String.valueOf(addMode));
                            //获取保存本地文件
                            this.tempFile = saveFile(addMode, patrUri(System.currentTimeMillis()+"xc02")); // 保存文件  xc02 ==2
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件2:"+tempFile.getAbsolutePath());
                            putPictuerUril(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_3:
                    //相册
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap addMode = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(this.imageUri), null, options);
                            this.tempFile = saveFile(addMode, patrUri(System.currentTimeMillis()+"xc03")); // 保存文件
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件3:"+tempFile.getAbsolutePath());
                            putPictuerUril(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_4:
                    //相册
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap addMode = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(this.imageUri), null, options);
                            this.tempFile = saveFile(addMode, patrUri(System.currentTimeMillis()+"xc04")); // 保存文件
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件4:"+tempFile.getAbsolutePath());
                            putPictuerUril(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_5:
                    //相册
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap addMode = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(this.imageUri), null, options);
                            this.tempFile = saveFile(addMode, patrUri(System.currentTimeMillis()+"xc05")); // 保存文件
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件5:"+tempFile.getAbsolutePath());
                            putPictuerUril(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_6:
                    //相册
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap addMode = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(this.imageUri), null, options);
                            this.tempFile = saveFile(addMode, patrUri(System.currentTimeMillis()+"xc06")); // 保存文件
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件6:"+tempFile.getAbsolutePath());
                            putPictuerUril(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_7:
                    //相册
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap addMode = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(this.imageUri), null, options);
                            this.tempFile = saveFile(addMode, patrUri(System.currentTimeMillis()+"xc07")); // 保存文件
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件7:"+tempFile.getAbsolutePath());
                            putPictuerUril(6);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_8:
                    //相册
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap addMode = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(this.imageUri), null, options);
                            this.tempFile = saveFile(addMode, patrUri(System.currentTimeMillis()+"xc08")); // 保存文件
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件8:"+tempFile.getAbsolutePath());
                            putPictuerUril(7);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case 101:
                    //相机
                    tempFile = newFile_1;
                    // Camera results. The file chosen in getPicFromCamera is uploaded without the
                    // inSampleSize and JPEG 75 pass used for gallery images. newFile_1 holds a
                    // file only if that method ran in this fragment instance.
                    putPictuerUril(0);
                    break;
                case 102:
                    //相机
                    tempFile = newFile_2;
                    putPictuerUril(1);
                    break;
                case 103:
                    //相机
                    tempFile = newFile_3;
                    putPictuerUril(2);
                    break;
                case 104:
                    //相机
                    tempFile = newFile_4;
                    putPictuerUril(3);
                    break;
                case 105:
                    //相机
                    tempFile = newFile_5;
                    putPictuerUril(4);
                    break;
                case 106:
                    //相机
                    tempFile = newFile_6;
                    putPictuerUril(5);
                    break;
                case 107:
                    //相机
                    tempFile = newFile_7;
                    putPictuerUril(6);
                    break;
                case 108:
                    //相机
                    tempFile = newFile_8;
                    putPictuerUril(7);
                    break;
            }
        }
        // Reached for every result except the gallery cases that return early on an empty file.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Target file of each slot's latest camera request, newFile_1 to newFile_8 for slots 0 to 7.
     * onActivityResult codes 101 to 108 read them back.
     */
    private File newFile_1;
    private File newFile_2;
    private File newFile_3;
    private File newFile_4;
    private File newFile_5;
    private File newFile_6;
    private File newFile_7;
    private File newFile_8;

    //访问服务器删除图片
    private void detelePictuerUril() {
        // A new non-cancelable dialog is created on each delete and replaces the field. The
        // SUCCESS_2 branch, or ERROR_1 on a network error, dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // post2 blocks, so it runs on this thread. A call that returns posts
                // SUCCESS_2, a network error or timeout ERROR_1.
                String url = url_app + "FileController/upload/deleteFile";
                String deleteResult = null;
                try {
                    deleteResult = post2(url);
                    Message m = Message.obtain();
                    m.what = SUCCESS_2;
                    m.obj = deleteResult;
                    handler.sendMessage(m);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message m = Message.obtain();
                    m.what = ERROR_1;
                    m.obj = "网络异常，删除失败！";
                    handler.sendMessage(m);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //访问服务器上传图片
    private void putPictuerUril(int index) {
        // Shows a non-cancelable dialog that one of the upload branches of handler dismisses, then
        // builds and enqueues the request on a new thread. index is the slot number 0 to 7 and
        // travels unchanged into msg.arg1 of whichever callback fires.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Upload path appended directly to url_app, in the same way as the delete path in
                // detelePictuerUril.
                String url = url_app + "FileController/upload/uploadFile";
                try {
                    // tempFile is read when this body is built, so the File captured here is the
                    // one sent even if the field is reassigned afterwards. Its bytes are read when
                    // OkHttp writes the request.
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                    // Single-part form: the server receives the image under the field name file
                    // with the local file name, for example 123xc01.jpg for a gallery copy or
                    // 123.jpg for a camera shot.
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", tempFile.getName(), fileBody)
                            .build();
                    Request postRequest = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .build();
                    // enqueue returns at once and runs the call on OkHttp's own threads, so this
                    // worker thread ends right after. The callbacks run on those threads and reach
                    // the views only through handler.
                    Call call = client.newCall(postRequest);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // toString of the exception, including its class name, becomes
                            // msg.obj. ERROR_2 only prints it.
                            String errorText = e.toString();
                            Message m = Message.obtain();
                            m.what = ERROR_2;
                            m.obj = errorText;
                            m.arg1 = index;
                            handler.sendMessage(m);
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // body().string() reads the whole reply as text and closes the body. A
                            // failure while reading throws out of this callback, and no message is
                            // posted for it.
                            String successTxt = response.body().string();
                            Message m = Message.obtain();
                            m.what = SUCCESS;
                            m.obj = successTxt;
                            m.arg1 = index;
                            handler.sendMessage(m);
                        }
                    });
                } catch (Exception e) {
                    // Failures while building the request are only printed, with no message
                    // posted. An example is an IllegalArgumentException from Request.Builder.url
                    // for a malformed URL.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // post请求提交
    String post2(String url) throws Exception {
        // 这里的注意 new FormBody 而不是RequestBody
        FormBody body = new FormBody.Builder()
                .add("url", imgToDetele) // 传输图片url
                .build();
        // Synchronous POST of the one-field form built above. It blocks the calling thread, which
        // is why detelePictuerUril calls it from a worker. The isEmpty check in onClick ensures
        // the url value sent is never empty.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // try-with-resources closes the Response whether string() succeeds or throws. The body
        // text is returned for any HTTP status. An IOException from execute, including a client2
        // timeout, propagates to the caller's ERROR_1 path.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
