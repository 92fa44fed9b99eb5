/*
 * Covers what a student sees on the courseware and works tabs, an admin's view of one student's
 * works, creating a work with up to three images, a teacher and a date, and deleting works.
 * Students and works are seeded straight through backend calls, and the student's password is set
 * through the SMS-code reset flow so the student can sign in. Image picking is done by feeding
 * PictureSelector's result listener a real PNG. Every save is checked by reading the student's
 * works back and downloading their image URLs to compare bytes.
 */
package com.landelia.artist.activity.zuopin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.activity.RenyuanGlActivity;
import com.landelia.artist.bean.User;
import com.landelia.artist.fragment.ShipinFragment;
import com.landelia.artist.fragment.ZuopinFragment;
import com.landelia.artist.network.Const;
import com.landelia.artist.utils.AWorldSdk;
import com.landelia.artist.utils.ListenerUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The courseware and works tabs, a student's works list, creating a work. */
public class WorksTest extends AppTest {

    /**
     * The phone of the one student each test adds; addStudent uses it both to create the user and
     * to reset the password.
     */
    private static final String STUDENT = "13900000002";

    /** A type-2 student with password pass1234 (added by the admin, password set by SMS code); returns its id. */
    private int addStudent() throws IOException {
        // Adding the student passes the admin's token, unlike the other seeding calls, which pass
        // none.
        JsonObject user = call("adduserNew", "{\"phone\":\"" + STUDENT + "\",\"type\":2,\"nickname\":\"小明\","
                + "\"sex\":\"男\",\"age\":7}", token(ADMIN, ADMIN_PASSWORD)).getAsJsonObject("data");
        call("sendsmscode", "{\"phone\":\"" + STUDENT + "\"}", null);
        // server.lastCode reads back the code that the sendsmscode call just produced for this
        // phone.
        call("forgetpassword", "{\"phone\":\"" + STUDENT + "\",\"code\":\"" + server.lastCode(STUDENT)
                + "\",\"newpassword\":\"pass1234\"}", null);
        return user.get("id").getAsInt();
    }

    private void addWork(int student, String content) throws IOException {
        // An empty picurl gives a work with no images, which the grid-visibility checks rely on.
        addWork(student, content, "");
    }

    /** A work with these '_'-joined image URLs; returns its id. */
    private int addWork(int student, String content, String picurl) throws IOException {
        // teacherid 2 is the teacher shown as 王老师 in the list. classtime is fixed, so only the
        // create test's chosen date differs from it.
        return call("ADDCREATION", "{\"studentid\":" + student + ",\"teacherid\":2,\"ishot\":0,\"picurl\":\""
                + picurl + "\",\"classtime\":\"2024-05-01\",\"content\":\"" + content + "\"}", null)
                .getAsJsonObject("data").get("id").getAsInt();
    }

    private JsonArray works(int student) throws IOException {
        // Only the first page of ten is read, which is enough for the works these tests create.
        return call("SELECTVREATINALL", "{\"studentid\":" + student + ",\"pageNum\":1,\"pageSize\":10}", null)
                .getAsJsonObject("data").getAsJsonArray("arrayList");
    }

    /** Waits until the list shows n rows and returns row i. */
    private static View row(RecyclerView list, int n, int i) {
        // The empty list's "暂无数据" row (a TextView) also counts as one row until the reply arrives.
        waitFor(() -> list.getAdapter().getItemCount() == n && list.getChildCount() == n
                && !(list.getChildAt(i) instanceof TextView));
        // Requires the adapter count and the attached children both to equal n, and row i not to
        // be a TextView. For example, with n 1 before the data arrives, the single child is the
        // placeholder TextView, so waiting continues.
        return list.getChildAt(i);
    }

    /** The admin opens the young students' list and the works of its first row. */
    private UserZuopinListActivity openWorksList() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        // RenyuanGlActivity is started directly with type 2 instead of through the People tab, so
        // the seeded student, the only type-2 user, is row 0.
        RenyuanGlActivity people = start(RenyuanGlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenyuanGlActivity.class).putExtra("type", 2));
        // zuopin_layout starts the works list for that row's user.
        row(people.findViewById(R.id.publicRecycler), 1, 0).findViewById(R.id.zuopin_layout).performClick();
        return (UserZuopinListActivity) follow(people);
    }

    private ZuopinCreateActivity openCreate() throws Exception {
        UserZuopinListActivity list = openWorksList();
        click(list, R.id.tv_bar_more);
        // tv_bar_more on the works list starts the create screen for that student.
        return (ZuopinCreateActivity) follow(list);
    }

    /** Picks one image the way PictureSelector delivers it (compressed copy in the cache dir); returns its bytes. */
    private static byte[] pick(ZuopinCreateActivity create, int colour) throws IOException {
        RecyclerView grid = create.findViewById(R.id.evaCreateImaList);
        // The add cell is the last grid item, so its index is the count minus one: 0 with no
        // images, 2 after two picks.
        int picked = grid.getAdapter().getItemCount() - 1;
        Intent[] started = new Intent[1];
        // The library ignores taps closer than 800 ms apart: tap the add cell until the picker opens.
        waitFor(() -> {
            grid.getChildAt(picked).findViewById(R.id.fiv).performClick();
            return (started[0] = shadowOf(create).getNextStartedActivity()) != null;
        });
        assertEquals(PictureSelectorActivity.class.getName(), started[0].getComponent().getClassName());
        // Each colour gets its own file name, so three picks give three different files.
        File file = new File(create.getCacheDir(), "pick" + colour + ".png");
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // Only the top-left pixel is coloured, which is enough to make each pick's PNG bytes
        // differ.
        image.setRGB(0, 0, colour);
        ImageIO.write(image, "png", file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType("image/png");
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        // Instead of answering an activity result, the picked list is handed to the library's
        // static result listener, and the create screen takes its picks from there.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Idling the main looper lets the screen update the grid before the next pick reads its
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        return Files.readAllBytes(file.toPath());
    }

    private static void chooseTeacher(ZuopinCreateActivity create, int position) {
        click(create, R.id.teachername);
        // The latest dialog is the teacher list that the tap just opened.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void studentSeesCoursewareTabAndOwnWorksWithoutDelete() throws Exception {
        addWork(addStudent(), "线条很稳");
        MainActivity main = signIn(STUDENT, "pass1234");
        ShipinFragment courseware = tab(main, R.id.ni_kejian, ShipinFragment.class);
        assertEquals("课件列表", text(courseware.getView(), R.id.tv_bar_title));
        ZuopinFragment works = tab(main, R.id.ni_zuopin, ZuopinFragment.class);
        View row = row(works.getView().findViewById(R.id.publicRecycler), 1, 0);
        assertEquals("评语：线条很稳", text(row, R.id.itemGoodEvaContent));
        // A student gets no delete button on their own works; the admin list test shows that the
        // button is visible there.
        assertEquals(View.GONE, row.findViewById(R.id.zpdelete).getVisibility());
    }

    /** A row that showed a work's images and is refreshed into a work without images shows none. */
    @Test
    public void worksTabRowWithoutImagesShowsNoGrid() throws Exception {
        int student = addStudent();
        int withImage = addWork(student, "有图", Const.getBASE_URL() + "files/none.png");
        // The splash screen sets the refresh header that the pull needs.
        AWorldSdk.initSdk(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        ZuopinFragment works = tab(signIn(STUDENT, "pass1234"), R.id.ni_zuopin, ZuopinFragment.class);
        RecyclerView list = works.getView().findViewById(R.id.publicRecycler);
        // The row first shows an image grid because its work has a picurl.
        assertEquals(View.VISIBLE, row(list, 1, 0).findViewById(R.id.itemGoodEvaImg).getVisibility());
        // The data is swapped on the backend and then refreshed by a pull, so the same recycled
        // row must show a work without images.
        call("deletcreation", "{\"id\":" + withImage + "}", null);
        addWork(student, "没图");
        ((SmartRefreshLayout) works.getView().findViewById(R.id.publicRefresh)).autoRefresh();
        waitFor(() -> {
            // Each retry moves the main looper clock on by 50 ms so the refresh and its reply can
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() == 1 && "评语：没图".equals(text(list.getChildAt(0), R.id.itemGoodEvaContent));
        });
        // The grid must be hidden again instead of staying visible from the previous work that had
        // an image.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.itemGoodEvaImg).getVisibility());
    }

    @Test
    public void listShowsStudentsWorksAndAddOpensCreateForThatStudent() throws Exception {
        int student = addStudent();
        addWork(student, "色彩大胆");
        UserZuopinListActivity list = openWorksList();
        View row = row(list.findViewById(R.id.publicRecycler), 1, 0);
        assertEquals("评语：色彩大胆", text(row, R.id.itemGoodEvaContent));
        assertEquals("老师：王老师", text(row, R.id.teachernametv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.zpdelete).getVisibility());
        click(list, R.id.tv_bar_more);
        Intent create = nextStarted(list);
        assertEquals(ZuopinCreateActivity.class.getName(), create.getComponent().getClassName());
        // The create screen receives the same student as a User extra.
        assertEquals(student, ((User) create.getSerializableExtra("student")).getId());
    }

    @Test
    public void createUploadsPickedImageAndSavesWorkWithTeacherAndDate() throws Exception {
        int student = addStudent();
        ZuopinCreateActivity create = openCreate();
        type(create, R.id.pjCreateContent, "构图完整");
        // The counter shows typed characters over the 200 limit; 构图完整 is four characters.
        assertEquals("4/200", text(create.getWindow().getDecorView(), R.id.evaCreateContentNum));
        byte[] image = pick(create, 0xFF0000);

        // Waits until the activity's teacherarray has been filled from the backend before the
        // chooser is opened.
        waitFor(() -> create.teacherarray != null);
        click(create, R.id.teachername);
        AlertDialog teachers = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only one teacher exists here; the resubmit test adds a second one.
        assertEquals(1, teachers.getListView().getCount());
        shadowOf(teachers).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王老师", text(create.getWindow().getDecorView(), R.id.teachername));
        click(create, R.id.timest);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the field shows 2024-03-07.
        date.updateDate(2024, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-03-07", text(create.getWindow().getDecorView(), R.id.timest));

        click(create, R.id.evaCreateSubmit);
        waitFor(create::isFinishing);
        assertEquals("上传成功", toast());
        JsonObject work = works(student).get(0).getAsJsonObject();
        assertEquals("构图完整", work.get("content").getAsString());
        // Item 0, shown as 王老师, is saved as teacherid 2.
        assertEquals(2, work.get("teacherid").getAsInt());
        assertEquals("2024-03-07", work.get("classtime").getAsString());
        assertEquals(1, work.getAsJsonArray("imgarray").size());
        assertArrayEquals(image, download(work.getAsJsonArray("imgarray").get(0).getAsString()));
    }

    @Test
    public void createTakesUpToThreeImagesAndUploadsThemInOrder() throws Exception {
        int student = addStudent();
        ZuopinCreateActivity create = openCreate();
        type(create, R.id.pjCreateContent, "三张");
        RecyclerView grid = create.findViewById(R.id.evaCreateImaList);
        byte[][] images = {pick(create, 0xFF0000), pick(create, 0x00FF00), pick(create, 0x0000FF)};
        // Three picked: no add cell any more.
        assertEquals(3, grid.getAdapter().getItemCount());

        click(create, R.id.evaCreateSubmit);
        waitFor(create::isFinishing);
        JsonArray urls = works(student).get(0).getAsJsonObject().getAsJsonArray("imgarray");
        assertEquals(3, urls.size());
        for (int i = 0; i < 3; i++) {
            // The i-th URL holds the i-th pick's bytes, so the uploads keep the order in which the
            // images were picked.
            assertArrayEquals(images[i], download(urls.get(i).getAsString()));
        }
    }

    /**
     * A submit after a refused save sends only its own uploads; an upload the backend refuses stops the
     * submit before anything is saved.
     */
    @Test
    public void resubmitSavesOnlyItsOwnUploadsAndARefusedUploadSavesNothing() throws Exception {
        int student = addStudent();
        // A second teacher gives the chooser two entries; only the first one's account is
        // cancelled below.
        call("adduserNew", "{\"type\":4,\"phone\":\"13900000010\",\"nickname\":\"李老师\"}", null);
        ZuopinCreateActivity create = openCreate();
        type(create, R.id.pjCreateContent, "再交一次");
        pick(create, 0xFF0000);
        // A size of 2 means both teachers have loaded: the seeded one and 李老师.
        waitFor(() -> create.teacherarray != null && create.teacherarray.size() == 2);
        chooseTeacher(create, 0);
        // The chosen teacher's account is cancelled before the submit, so the save is refused.
        String token = token(TEACHER, TEACHER_PASSWORD);
        // Cancelling needs an SMS code: USER_CLOSE_SMS produces it, server.lastCode reads it back,
        // and cancellationuser sends it with the teacher's own token.
        call("USER_CLOSE_SMS", "{\"tel\":\"" + TEACHER + "\"}", token);
        call("cancellationuser", "{\"sms_code\":\"" + server.lastCode(TEACHER) + "\"}", token);
        click(create, R.id.evaCreateSubmit);
        // The loading popup closing marks the refused save as finished.
        waitFor(() -> !loading());
        assertEquals(0, works(student).size());
        // Position 1 is 李老师, whose account is still active.
        chooseTeacher(create, 1);
        click(create, R.id.evaCreateSubmit);
        waitFor(create::isFinishing);
        assertEquals(1, works(student).get(0).getAsJsonObject().getAsJsonArray("imgarray").size());

        // The app keeps the upload signature it got for the rest of its run; a backend restarted with
        // another upload secret refuses it.
        restartWith(data -> data.addProperty("uploadSecret", "another secret"));
        // A fresh student is added for this second half, after the restart.
        student = addStudent();
        // Resets the double-click guard, because the tap that opens this create screen follows
        // closely on the earlier ones.
        ListenerUtils.mId = -1;
        ZuopinCreateActivity refused = openCreate();
        type(refused, R.id.pjCreateContent, "传不上");
        pick(refused, 0x00FF00);
        click(refused, R.id.evaCreateSubmit);
        waitForToast("图片上传失败");
        // A refused upload still closes the loading popup.
        assertFalse(loading());
        settle();
        assertFalse(refused.isFinishing());
        assertEquals(0, works(student).size());
    }

    @Test
    public void createRefusesEmptyTextOrNoImage() throws Exception {
        int student = addStudent();
        ZuopinCreateActivity create = openCreate();
        pick(create, 0xFF0000);
        click(create, R.id.evaCreateSubmit);
        assertEquals("请输入评价内容", toast());

        type(create, R.id.pjCreateContent, "没有图");
        RecyclerView grid = create.findViewById(R.id.evaCreateImaList);
        // With one image, the grid holds two items, the image and the add cell; iv_del on item 0
        // removes the image.
        row(grid, 2, 0).findViewById(R.id.iv_del).performClick();
        click(create, R.id.evaCreateSubmit);
        assertEquals("请添加图案", toast());
        settle();
        assertFalse(create.isFinishing());
        // Neither refused submit saved a work.
        assertEquals(0, works(student).size());
    }

    @Test
    public void deleteAsksFirstAndRemovesTheWork() throws Exception {
        int student = addStudent();
        addWork(student, "要留的");
        addWork(student, "要删的", Const.getBASE_URL() + "files/none.png");
        UserZuopinListActivity list = openWorksList();
        RecyclerView rows = list.findViewById(R.id.publicRecycler);
        row(rows, 2, 0).findViewById(R.id.zpdelete).performClick();
        Dialog ask = dialog();
        // The confirm dialog has tv_dismiss and tv_affirm; dismissing must leave both works
        // stored.
        assertEquals("是否确定删除？", text(ask.getWindow().getDecorView(), R.id.tv_title));
        ask.findViewById(R.id.tv_dismiss).performClick();
        settle();
        assertEquals(2, works(student).size());

        // Row 0 holds the later-added work, the one with an image, so its grid is visible before
        // the delete.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.itemGoodEvaImg).getVisibility());
        rows.getChildAt(0).findViewById(R.id.zpdelete).performClick();
        dialog().findViewById(R.id.tv_affirm).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        // The remaining work, without images, takes the deleted one's row and shows no image grid.
        assertEquals("评语：要留的", text(rows.getChildAt(0), R.id.itemGoodEvaContent));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.itemGoodEvaImg).getVisibility());
        assertEquals(1, works(student).size());
        assertFalse(loading());
    }

    @Test
    public void failedDeleteHidesTheLoadingPopupAndKeepsTheRow() throws Exception {
        addWork(addStudent(), "要删的");
        UserZuopinListActivity list = openWorksList();
        RecyclerView rows = list.findViewById(R.id.publicRecycler);
        row(rows, 1, 0).findViewById(R.id.zpdelete).performClick();
        // Stopping the backend after the dialog opens makes the confirmed delete fail on the
        // network.
        server.stop();
        dialog().findViewById(R.id.tv_affirm).performClick();
        waitForToast("网络异常，请稍后重试");
        assertFalse(loading());
        // The adapter still holds the row after the failed delete.
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
