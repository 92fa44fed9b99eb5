/*
 * Covers the own-profile form opened with the signed-in teacher as its user extra: prefilled
 * fields, the avatar flow through PictureSelector, saving to the backend and the form's refusals.
 * The avatar path answers the picker with a real PNG from the cache directory. It then waits until
 * the activity's user holds an uploaded http URL. After saving, downloading that URL must return
 * the same bytes.
 */
package com.landelia.artist.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.landelia.artist.AppTest;
import com.landelia.artist.R;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.ListenerUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Editing one's own profile (reached from the My tab's edit with the signed-in user). */
public class UseroneUpdateActivityTest extends AppTest {

    private UseroneUpdateActivity open() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        // The user extra is the current signed-in user, so signIn must run first; the form reads
        // its fields from that extra.
        return start(UseroneUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UseroneUpdateActivity.class).putExtra("user", AWorldUtils.getUser()));
    }

    /** Taps a photo sheet option until the library opens its screen (it ignores taps closer than 800 ms apart). */
    private static IntentForResult pick(UseroneUpdateActivity edit, int option) {
        // The array slot carries the started request out of the lambda; each retry reopens the
        // sheet by tapping userpic again.
        IntentForResult[] started = new IntentForResult[1];
        waitFor(() -> {
            click(edit, R.id.userpic);
            dialog().findViewById(option).performClick();
            return (started[0] = shadowOf(edit).getNextStartedActivityForResult()) != null;
        });
        return started[0];
    }

    private JsonObject stored() throws IOException {
        // Reads the teacher's stored record by phone without a token, so the assertions see the
        // backend's state rather than the form's.
        return call("userselectwxNew", "{\"phone\":\"" + TEACHER + "\"}", null).getAsJsonObject("data");
    }

    @Test
    public void savesNameAgeSexAndUploadedAvatar() throws Exception {
        UseroneUpdateActivity edit = open();
        settle(); // the load of the teacher's empty picture has failed by now
        // A drawable is present even though the picture failed to load.
        assertNotNull(edit.userpic.getDrawable());
        assertEquals("王老师", text(edit.getWindow().getDecorView(), R.id.et_xingming));
        assertEquals("28", text(edit.getWindow().getDecorView(), R.id.et_age));
        // The teacher is stored as female, so nv starts checked; the test switches to nan so the
        // save proves the sex field is sent.
        assertTrue(((RadioButton) edit.findViewById(R.id.nv)).isChecked());
        type(edit, R.id.et_xingming, "王小丽");
        type(edit, R.id.et_age, "30");
        ((RadioButton) edit.findViewById(R.id.nan)).setChecked(true);

        // Avatar: the photo sheet's choose option opens the library's picker for request 188, which
        // answers with the picked, compressed image.
        IntentForResult picker = pick(edit, R.id.tv_choose);
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(188, picker.requestCode);
        File file = new File(edit.getCacheDir(), "avatar.png");
        // A 3 by 3 PNG, all black by default, is enough to be a valid image whose bytes can be
        // compared after the upload.
        ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/png");
        // With compressPath equal to path, the file that gets uploaded is this one, so the byte
        // comparison at the end is exact.
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload runs in the background, and the avatar value on the activity's user only
        // becomes an http URL once the upload has finished, so the save waits for it.
        waitFor(() -> edit.user.getUserpic() != null && edit.user.getUserpic().startsWith("http"));

        click(edit, R.id.tv_queren);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        // The in-memory current user is updated as well as the backend.
        assertEquals("王小丽", AWorldUtils.getUser().getNickname());
        JsonObject user = stored();
        assertEquals("王小丽", user.get("nickname").getAsString());
        assertEquals(30, user.get("age").getAsInt());
        assertEquals("男", user.get("sex").getAsString());
        try (InputStream in = new URL(user.get("userpic").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void takePhotoOpensTheCamera() throws Exception {
        IntentForResult camera = pick(open(), R.id.tv_take);
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(188, camera.requestCode);
    }

    /** A user whose sex was never set (the backend leaves it out) opens with the female option. */
    @Test
    public void opensForAUserWithoutSex() throws Exception {
        // restartWith edits the backend's seed data before the test signs in, here removing sex
        // from every user.
        restartWith(data -> data.getAsJsonArray("users").forEach(u -> u.getAsJsonObject().remove("sex")));
        UseroneUpdateActivity edit = open();
        assertEquals("王老师", text(edit.getWindow().getDecorView(), R.id.et_xingming));
        assertTrue(((RadioButton) edit.findViewById(R.id.nv)).isChecked());
    }

    @Test
    public void refusesEmptyNameOrAgeAndAnAgeThatIsNoWholeNumber() throws Exception {
        UseroneUpdateActivity edit = open();
        type(edit, R.id.et_xingming, "");
        // No guard reset is needed before this tap, because it is the first click on the form.
        click(edit, R.id.tv_queren);
        assertEquals("请输入姓名", toast());
        type(edit, R.id.et_xingming, "王小丽");
        type(edit, R.id.et_age, "");
        ListenerUtils.mId = -1; // as after the double-click guard's second
        click(edit, R.id.tv_queren);
        assertEquals("请输入年龄", toast());
        type(edit, R.id.et_age, "30岁");
        ListenerUtils.mId = -1;
        click(edit, R.id.tv_queren);
        // Unlike the empty-field refusals, this toast is waited for instead of read at once.
        waitForToast("请输入正确的年龄");
        settle();
        assertFalse(edit.isFinishing());
        // The stored name is still the original one, so none of the three taps saved anything.
        assertEquals("王老师", stored().get("nickname").getAsString());
    }
}
