/*
 * Lets a user compose a work for a student: a comment whose length is shown against 200, one to
 * three images, a teacher and a class date. On submit it uploads the images and saves the work.
 * The student arrives in the launching intent. The teacher defaults to the current user and can be
 * swapped for one from a list loaded at start. topListzong holds the picked images and feeds the
 * grid adapter; imgfileurlarray collects upload URLs in image order. addCreationfangf joins those
 * URLs and posts the work, closing the screen on a 200 reply.
 */
package com.landelia.artist.activity.zuopin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.landelia.artist.R;
import com.landelia.artist.adapter.GridImageNewAdapter;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.ListdataModel;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.tengxun.UpdatefileUtils;
import com.landelia.artist.tengxun.videoupload.TXUGCPublishTypeDef;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.GlideEngine;
import com.landelia.artist.utils.ItemChooseUtil;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.utils.TimeUtil;
import com.landelia.artist.widget.I_itemSelectedListener;
import com.landelia.artist.widget.decoration.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZuopinCreateActivity extends BaseActivity {

    @BindView(R.id.pjCreateContent)
    EditText pjCreateContent;
    @BindView(R.id.evaCreateImaList)
    RecyclerView evaCreateImaList;
    @BindView(R.id.evaCreateContentNum)
    TextView evaCreateContentNum;
    @BindView(R.id.evaCreateSwitch)
    Switch evaCreateSwitch;
    GridImageNewAdapter imgAdapter = null;
    @BindView(R.id.teachername)
    TextView teachername;
    @BindView(R.id.timest)
    TextView timest;
    /**
     * Teachers returned by getteacherlist. The entry at index i matches teachernamearray at index
     * i, which is the list the picker wheel shows.
     */
    ArrayList<User> teacherarray;
    ArrayList<String> teachernamearray = new ArrayList<>();
    User student;
    /**
     * Teacher whose id is saved with the work. It starts as the logged-in user and changes when a
     * name is picked.
     */
    User teacher;
    /**
     * Picked images in display order. The image at index i is uploaded i-th, so its URL lands at
     * the same index in imgfileurlarray.
     */
    List<LocalMedia> topListzong = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_zuopin_create;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return "发表作品";
    }

    @Override
    protected String provideButton() {
        return "";
    }

    @Override
    protected void initAllMembersView() {
        BarUtils.setStatusBarLightMode(this, true);
        // The teacher request is only started here and may finish later; until it does, the picker
        // has no names to show.
        getteacherlist();
        student = (User) getIntent().getSerializableExtra("student");
        teacher = AWorldUtils.getUser();
        teachername.setText(teacher.getNickname());
        // The label starts with the current time as TimeUtil formats it and is replaced by a
        // yyyy-MM-dd date once one is picked. Its text is sent as classtime.
        timest.setText(TimeUtil.getnowtime());

        pjCreateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 200; for example, 37 characters read
                // 37/200, and empty text reads 0/200.
                if (TextUtils.isEmpty(s)) {
                    evaCreateContentNum.setText("0/200");
                } else {
                    evaCreateContentNum.setText(s.length() + "/200");
                }
            }
        });
        evaCreateImaList.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The adapter is given topListzong, so each add or remove on that list is followed by
        // notifyDataSetChanged to redraw the grid.
        if (imgAdapter == null) {
            imgAdapter = new GridImageNewAdapter(this, topListzong, new GridImageNewAdapter.ImageGridListener() {
                @Override
                public void onItemClick(int position) {
                    PictureSelector.create(activity)
                            .externalPicturePreview(position, topListzong, 0);
                }

                @Override
                public void onAddPicClick() {
                    PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true).maxSelectNum(1).forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Only the first result is kept, in line with maxSelectNum(1). Its
                            // compressed path is the file that submit uploads.
                            topListzong.add(result.get(0));
                            imgAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }

                @Override
                public void onDelClick(int position) {
                    // Uploaded URLs exist only after a submit attempt
                    if (position < imgfileurlarray.size()) {
                        imgfileurlarray.remove(position);
                    }
                    topListzong.remove(position);
                    imgAdapter.notifyDataSetChanged();
                }
            });
        }
        imgAdapter.setDefaultAdd(R.mipmap.icon_eva_img_add);
        // The adapter is given a limit of three, which matches the three upload steps in the
        // submit chain.
        imgAdapter.setSelectMax(3);
        evaCreateImaList.setAdapter(imgAdapter);
    }

    /**
     * URLs returned by the image uploads during a submit. The entry at index i belongs to the
     * image at index i in topListzong.
     */
    List<String> imgfileurlarray = new ArrayList<>();

    @OnClick({R.id.evaCreateSubmit, R.id.teachername, R.id.timest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.evaCreateSubmit:
                // Both checks run before any upload, so an empty comment or an empty image list
                // never starts a request.
                if (StringUtil.isEmpty(pjCreateContent.getText() + "")) {
                    toast("请输入评价内容");
                    return;
                }
                if (topListzong.size() == 0) {
                    toast("请添加图案");
                    return;
                }
                showDyDialog();
                // URLs of an earlier attempt are dropped, so each submit saves only its own uploads.
                imgfileurlarray.clear();
                // Upload up to three images one after another, then save the work; a failed upload
                // stops the chain and nothing is saved.
                UpdatefileUtils.upimg(context, topListzong.get(0).getCompressPath(),
                        new TXUGCPublishTypeDef.ITXMediaPublishListener() {
                            @Override
                            public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult result) {
                                if (result.retCode != 0) {
                                    hideDyDialog();
                                    toast("图片上传失败");
                                    return;
                                }
                                imgfileurlarray.add(result.mediaURL);
                                // A second image exists only when size is at least 2. With exactly
                                // one image, the work is saved right after the first upload.
                                if (topListzong.size() >= 2) {
                                    UpdatefileUtils.upimg(context, topListzong.get(1).getCompressPath(),
                                            new TXUGCPublishTypeDef.ITXMediaPublishListener() {
                                                @Override
                                                public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult result) {
                                                    if (result.retCode != 0) {
                                                        hideDyDialog();
                                                        toast("图片上传失败");
                                                        return;
                                                    }
                                                    imgfileurlarray.add(result.mediaURL);
                                                    // With two images the sequence is: upload image 0,
                                                    // add its URL, upload image 1, add its URL; size is
                                                    // below 3, so the work is saved with two URLs.
                                                    if (topListzong.size() >= 3) {
                                                        UpdatefileUtils.upimg(context, topListzong.get(2).getCompressPath(),
                                                                new TXUGCPublishTypeDef.ITXMediaPublishListener() {
                                                                    @Override
                                                                    public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult result) {
                                                                        if (result.retCode != 0) {
                                                                            hideDyDialog();
                                                                            toast("图片上传失败");
                                                                            return;
                                                                        }
                                                                        imgfileurlarray.add(result.mediaURL);
                                                                        addCreationfangf();
                                                                    }

                                                                    @Override
                                                                    public void onMediaPublishProgress(long uploadBytes, long totalBytes) {

                                                                    }
                                                                });
                                                    } else {
                                                        addCreationfangf();
                                                    }
                                                }

                                                @Override
                                                public void onMediaPublishProgress(long uploadBytes, long totalBytes) {

                                                }
                                            });
                                } else {
                                    addCreationfangf();
                                }
                            }

                            @Override
                            public void onMediaPublishProgress(long uploadBytes, long totalBytes) {

                            }
                        });
                break;
            case R.id.teachername:
                // The wheel opens at index 0. The picked index selects from teacherarray, whose
                // order matches the names in teachernamearray.
                ItemChooseUtil.showItemWheel(context, teachernamearray,
                        "老师", 0, new I_itemSelectedListener() {
                            @Override
                            public void onItemSelected(int position) {
                                teachername.setText(teacherarray.get(position).getNickname() + "");
                                teacher = teacherarray.get(position);
                            }
                        });
                break;
            case R.id.timest:
                // The soft keyboard is hidden first so that it does not stay over the time picker.
                KeyboardUtils.hideSoftInput(activity);
                getTimePicker(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The yyyy-MM-dd pattern keeps only year, month and day, dropping the time
                        // of day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String format = sdf.format(date);
                        timest.setText(format);
                    }
                }).show();
                break;
        }
    }

    /**
     * Joins the uploaded URLs with underscores in upload order; for example, [a, b, c] becomes
     * a_b_c and a single URL stays as it is. It then posts the work with the student, the chosen
     * teacher, the date label text and the comment. ishot is sent as 0.
     */
    public void addCreationfangf() {
        String picurl = "";
        for (int i = 0; i < imgfileurlarray.size(); i++) {
            if (i == 0) {
                picurl = imgfileurlarray.get(i);
            } else {
                picurl += ("_" + imgfileurlarray.get(i));
            }
        }
        baseMap.clear();
        baseMap.put("studentid", student.getId());
        baseMap.put("teacherid", teacher.getId());
        baseMap.put("ishot", 0);
        baseMap.put("picurl", picurl);
        baseMap.put("classtime", timest.getText() + "");
        baseMap.put("content", pjCreateContent.getText() + "");
        OkGo.<BaseResponse>post(Const.Url.ADDCREATION)
                .tag(this).params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse>(activity) {
                    @Override
                    public void onCodeSuccess(BaseResponse response) {
                        // The screen closes only on a 200 code. A later submit clears the old URLs
                        // and uploads every image again.
                        if (response.code == 200) {
                            toast("上传成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Requests the first page of users of type 4, with the page size from Const.PAGE_SIZE_100. On
     * a 200 reply it rebuilds the picker's name list in the same order as teacherarray; a null
     * list leaves the earlier names in place.
     */
    public void getteacherlist() {
        baseMap.clear();
        baseMap.put("type", 4);
        baseMap.put("pageNum", 1);
        baseMap.put("pageSize", Const.PAGE_SIZE_100);
        OkGo.<BaseResponse<ListdataModel<User>>>post(Const.Url.selectuserbytype)
                .tag(this).params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<ListdataModel<User>>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<ListdataModel<User>> s) {
                        if (s.code == 200) {
                            // teacherarray is replaced by the response list before the null check,
                            // so the picker indexes into whatever the latest reply held.
                            teacherarray = s.data.getArrayList();
                            if (teacherarray != null) {
                                teachernamearray.clear();
                                for (int i = 0; i < teacherarray.size(); i++) {
                                    teachernamearray.add(teacherarray.get(i).getNickname());
                                }
                            }
                        }

                    }
                });
    }


}
