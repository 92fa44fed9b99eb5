/*
 * Lets the user edit their own name, age, sex and profile picture and save them to the server. The
 * form is filled from the User passed under "user". Tapping the picture opens a bottom sheet with
 * camera, gallery and cancel. A picked image is uploaded in onActivityResult, and its URL is
 * stored on that same User. The confirm tap posts the encrypted fields together with that URL. On
 * code 200 it hands the returned User to AWorldUtils and closes.
 */
package com.landelia.artist.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.landelia.artist.R;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.tengxun.UpdatefileUtils;
import com.landelia.artist.tengxun.videoupload.TXUGCPublishTypeDef;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.AnyLayerUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.GlideEngine;
import com.landelia.artist.utils.GlideUtils;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.StringUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import java.util.List;

import per.goweii.anylayer.Layer;

public class UseroneUpdateActivity extends BaseActivity {

    @BindView(R.id.et_xingming)
    EditText et_xingming;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.tv_queren)
    TextView tv_queren;
    @BindView(R.id.nan)
    RadioButton nan;
    @BindView(R.id.nv)
    RadioButton nv;
    @BindView(R.id.userpic)
    ImageView userpic;

    /**
     * Holds the edited profile between calls; onActivityResult replaces its picture URL, and the
     * confirm handler reads its id and picture from it.
     */
    User user;

    private int type=0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_updateuserone;
    }

    @Override
    protected String provideTitle() {
        return "个人信息修改";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initAllMembersView() {

        // Without a User extra under "user" the cast gives null and the next line throws
        // NullPointerException.
        user= (User) getIntent().getSerializableExtra("user");
        type=user.getType();
        et_xingming.setText(user.getNickname());
        et_age.setText(""+user.getAge());
        // As in the other editor, a sex never set counts as female.
        if (("" +user.getSex()).equals("男")){
            nan.setChecked(true);
        }else {
            nv.setChecked(true);
        }
        // Draws the picture from the user's URL as a circle; the same call runs again after an
        // upload succeeds.
        GlideUtils.getInstance().intoCircleImageView(user.getUserpic(),userpic);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false result from checkDoubleClick for this view id drops the tap.
                if (!ListenerUtils.checkDoubleClick(view.getId())) return;
                if (StringUtil.isEmpty(""+et_xingming.getText())) {
                    toast("请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(""+et_age.getText())) {
                    toast("请输入年龄");
                    return;
                }
                // baseMap is shared through BaseActivity, so it is cleared to keep out keys from
                // earlier submits.
                baseMap.clear();
                if (nan.isChecked()){
                    baseMap.put("sex","男");
                }else {
                    baseMap.put("sex","女");
                }
                baseMap.put("nickname", ""+et_xingming.getText());
                // The id from the intent's User tells the server which record to update.
                baseMap.put("id", user.getId());
                // Text in the age field that is not a whole number is refused.
                int age;
                try {
                    age = Integer.parseInt(""+et_age.getText());
                } catch (NumberFormatException e) {
                    toast("请输入正确的年龄");
                    return;
                }
                baseMap.put("age", age);
                // Sends the current URL on user, which is the uploaded one if an upload has
                // finished; a null URL is sent as the text "null".
                baseMap.put("userpic",""+user.getUserpic());
                // Shown just before the post; both callbacks below hide it again, so it closes on
                // any outcome.
                showDyDialog();
                OkGo.<BaseResponse<User>>post(Const.Url.updateuserNew).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<User>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<User> response) {
                        hideDyDialog();
                        toast(response.msg);
                        if (response.code==200){
                            // Hands the User the server returned to AWorldUtils.setUser before
                            // closing the screen.
                            AWorldUtils.setUser(response.data);
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideDyDialog();
                    }
                });

            }
        });
        // A tap on the picture is the only way to start the photo flow.
        userpic.setOnClickListener(view -> showPopPhoto());
    }

    /**
     * Both sheet options ask for request code CHOOSE_REQUEST, so onActivityResult handles them the same way.
     */
    private void showPopPhoto() {
        AnyLayerUtils.showBindBottomAnyLayer(context, R.layout.pop_photo, new AnyLayerUtils.BindListener() {
            @Override
            public void onBind(Layer layer) {
                // Camera path: one image, compressed, with no crop step.
                layer.getView(R.id.tv_take).setOnClickListener(view -> {
                    layer.dismiss();
                    PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .isCompress(true)
                            .circleDimmedLayer(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                });
                layer.getView(R.id.tv_choose).setOnClickListener(view -> {
                    layer.dismiss();
                    // Gallery path: circle mask on, with the crop and compression settings from
                    // choosePic.
                    choosePic(true, PictureConfig.CHOOSE_REQUEST);
                });
                layer.getView(R.id.tv_cancel).setOnClickListener(view -> layer.dismiss());
            }
        });
    }

    /**
     * Opens a one-image gallery in a four-column grid with cropping, free-form crop frame,
     * dragging and compression turned on. circleDimmed switches the round crop overlay. The result
     * comes back to onActivityResult under requestCode.
     */
    private void choosePic(boolean circleDimmed, int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .imageEngine(GlideEngine.createGlideEngine())
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(circleDimmed)
                .isDragFrame(true)
                .forResult(requestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so nothing happens and the old picture
        // stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Both paths allow exactly one image, so index 0 is the single pick;
                    // compression is on in both, so the compressed path is the one used.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path = selectList.get(0).getCompressPath();
                    // UpdatefileUtils.upimg uploads the file and reports through this listener;
                    // progress reports are ignored.
                    UpdatefileUtils.upimg(context, path, new TXUGCPublishTypeDef.ITXMediaPublishListener() {
                        @Override
                        public void onMediaPublishProgress(long uploadBytes, long totalBytes) {

                        }

                        @Override
                        public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult result) {
                            // Only the local user object is updated here; the server gets the new
                            // URL on the next confirm tap. A failed upload keeps the old picture.
                            if (result.retCode != 0) {
                                toast("图片上传失败");
                                return;
                            }
                            user.setUserpic(result.mediaURL);
                            GlideUtils.getInstance().intoCircleImageView(user.getUserpic(),userpic);
                        }
                    });
                    break;
            }
        }
    }
}
