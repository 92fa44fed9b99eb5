/*
 * Tests the class-hours screens (add, update, details and history) under Robolectric against the
 * AppTest backend. Each test creates one student with the fixed PHONE, with an hour record only
 * when asked. That lets order() take the first of all records as that student's. Screens are
 * reached from the class-hours tab as admin, or started directly with a record or student id as an
 * extra. Tests check both the screen text and the backend totals after each change. In
 * updateOrderclasstb, amttype 0 adds and 1 subtracts, and the details and history screens are
 * expected to list each change as a row.
 */
package com.landelia.artist.activity;

import static com.landelia.artist.fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.bean.Orderclasstb;
import com.landelia.artist.fragment.KeshiFragment;
import com.landelia.artist.utils.AWorldSdk;
import com.landelia.artist.utils.ListenerUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

public class KeshiScreensTest extends AppTest {

    /**
     * Every test uses this one number, both for the student and for the phone lookups.
     */
    private static final String PHONE = "13900000011";

    /** A type-2 student 小明, with a record of hours when hours > 0; returns its id. */
    private static int student(int hours) throws IOException {
        int id = call("adduserNew", "{\"type\":2,\"phone\":\"" + PHONE + "\",\"nickname\":\"小明\"}", null)
                .getAsJsonObject("data").get("id").getAsInt();
        // A zero count skips the record, leaving the student with none.
        if (hours > 0) call("addOrderclasstb", "{\"studentid\":" + id + ",\"classhourall\":" + hours + "}", null);
        return id;
    }

    private static JsonObject order() throws IOException {
        // Reads all records without a filter and returns the first, which holds while each test
        // has a single student.
        return call("selectOrderclasstbAll", "{}", null).getAsJsonObject("data")
                .getAsJsonArray("arrayList").get(0).getAsJsonObject();
    }

    /** Signs in as admin, opens the class-hours tab and clicks the view id (of the first row when there is one). */
    private Activity fromList(int id, boolean inRow) throws Exception {
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        KeshiFragment f = tab(main, R.id.ni_keshi, KeshiFragment.class);
        if (inRow) {
            RecyclerView list = f.getView().findViewById(R.id.publicRecycler);
            // The list fills after a backend load, so the test waits until row 0 exists and
            // contains the view to click.
            waitFor(() -> row(list, 0) != null && row(list, 0).findViewById(id) != null);
            row(list, 0).findViewById(id).performClick();
        } else {
            // Without a row, the view is taken from the fragment itself, such as the add button.
            f.getView().findViewById(id).performClick();
        }
        return follow(main);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void confirm(Activity screen) {
        // The guard is reset because the tests tap confirm several times on one screen.
        ListenerUtils.mId = -1;
        click(screen, R.id.tv_queren);
    }

    private static void lookUp(Activity add) {
        type(add, R.id.et_xingming, PHONE);
        click(add, R.id.sekect);
        // The student info block becoming visible marks a finished lookup.
        waitFor(() -> add.findViewById(R.id.userinfo_layut).getVisibility() == View.VISIBLE);
    }

    private static View history(Activity screen, int position, int rows) {
        RecyclerView list = screen.findViewById(R.id.publicRecycler);
        // Waits until the list holds exactly the expected number of rows and the asked-for row is
        // bound, since rows arrive after a load.
        waitFor(() -> list.getAdapter().getItemCount() == rows && row(list, position).findViewById(R.id.classtimetv) != null);
        return row(list, position);
    }

    @Test
    public void addCreatesARecordForTheLookedUpStudent() throws Exception {
        student(0);
        Activity add = fromList(R.id.tv_bar_more, false);
        lookUp(add);
        assertTrue(text(add, R.id.userinfotv).contains("电话：" + PHONE));
        settle();
        // For a student without a record, the jiajian view stays gone after the lookup settles.
        assertEquals(View.GONE, add.findViewById(R.id.jiajian).getVisibility());
        type(add, R.id.et_classtime, "8");
        confirm(add);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The new record's remaining hours equal the 8 typed.
        assertEquals(8, order().get("remaclass").getAsInt());
    }

    @Test
    public void updateAddsHoursToTheRecord() throws Exception {
        student(5);
        Activity update = fromList(R.id.xiugai_layout, true);
        // A fresh 5-hour record shows 5 total, 0 used and 5 left.
        waitFor(() -> text(update, R.id.eduguizhe).equals("总课时：5节\n已使用：0节 , 剩余：5节"));
        assertEquals("小明", text(update, R.id.et_xingming));
        type(update, R.id.et_classtime, "2");
        confirm(update);
        waitForToast("修改成功");
        assertTrue(update.isFinishing());
        // Adding 2 to the 5-hour record gives 7 total hours.
        assertEquals(7, order().get("classhourall").getAsInt());
    }

    @Test
    public void detailsShowTotalsHistoryAndBook() throws Exception {
        int id = student(5);
        // Adds 3 hours: 5 + 3 = 8 total and 8 left.
        call("updateOrderclasstb", "{\"id\":" + order().get("id").getAsInt() + ",\"amt\":3,\"amttype\":0}", null);
        Activity info = fromList(R.id.mingxi_layout, true);
        waitFor(() -> text(info, R.id.zongkec).equals("8节"));
        assertEquals("小明", text(info, R.id.nickname));
        assertEquals("8节", text(info, R.id.shengyukes));
        // The single history row shows the +3 change.
        assertEquals("+3", text(history(info, 0, 1), R.id.classtimetv));
        click(info, R.id.quyueke);
        Intent book = nextStarted(info);
        assertEquals(YuyueclassActivity.class.getName(), book.getComponent().getClassName());
        // The book button starts the booking screen with this student's id as studentid.
        assertEquals(id, book.getIntExtra("studentid", -1));
    }

    /** Pulling to refresh the details of a student without a record leaves the screen as it is. */
    @Test
    public void detailsWithoutARecordCanBeRefreshed() throws Exception {
        int id = student(0);
        // The splash screen sets the refresh header that the pull needs.
        AWorldSdk.initSdk(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        // The student has no record, and the screen is started directly with the student's id.
        Activity info = start(KeshiinfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KeshiinfoActivity.class).putExtra("studentid", id));
        settle();
        SmartRefreshLayout refresh = info.findViewById(R.id.publicRefresh);
        // autoRefresh returning true means the refresh started.
        assertTrue(refresh.autoRefresh());
        // The header's pull animation and the refresh it starts run on the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the refresh the layout is idle again, and the screen stays open.
        assertEquals(RefreshState.None, refresh.getState());
        assertFalse(info.isFinishing());
    }

    @Test
    public void mingxiListsTheRecordsHistory() throws Exception {
        student(5);
        // Subtracts 4 from 5. The row then reads total 1, remaining 1, used 0, so a subtraction
        // lowers the total as well.
        call("updateOrderclasstb", "{\"id\":" + order().get("id").getAsInt() + ",\"amt\":4,\"amttype\":1}", null);
        // The record is parsed from the backend JSON into the bean and passed as the orderclasstb
        // extra.
        Orderclasstb record = new Gson().fromJson(order(), Orderclasstb.class);
        Activity mingxi = start(KeshiMingxiActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KeshiMingxiActivity.class).putExtra("orderclasstb", record));
        View row = history(mingxi, 0, 1);
        assertEquals("-4", text(row, R.id.classtimetv));
        assertEquals("扣减课时\n总课时：1,剩余：1,使用了：0", text(row, R.id.itemMyBbXzName));
    }

    /** amttype 0 adds and 1 subtracts, each leaving a history row (newest first); no subtracting below zero. */
    @Test
    public void addingAndSubtractingWriteHistory() throws Exception {
        student(5);
        Activity add = fromList(R.id.tv_bar_more, false);
        lookUp(add);
        // Looking up a student who already has a record shows its totals.
        waitFor(() -> text(add, R.id.eduguizhe).equals("总课时：5节\n已使用：0节 , 剩余：5节"));
        type(add, R.id.et_classtime, "3");
        confirm(add);
        // The add screen adds to the existing record and shows the update toast: 5 + 3 = 8.
        waitForToast("修改成功");

        Activity update = start(KeshiUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KeshiUpdateActivity.class).putExtra("orderclasstb", new Gson().fromJson(order(), Orderclasstb.class)));
        waitFor(() -> text(update, R.id.eduguizhe).startsWith("总课时：8节"));
        ((RadioButton) update.findViewById(R.id.jianradilbt)).setChecked(true);
        type(update, R.id.et_classtime, "9");
        confirm(update);
        // 9 exceeds the 8 left, so it is refused and the screen stays open.
        waitForToast("剩余课时不足，无法扣减");
        assertFalse(update.isFinishing());
        type(update, R.id.et_classtime, "2");
        confirm(update);
        waitForToast("修改成功");
        // 8 - 2 = 6 remaining.
        assertEquals(6, order().get("remaclass").getAsInt());

        Activity info = start(KeshiinfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KeshiinfoActivity.class).putExtra("studentid", order().get("studentid").getAsInt()));
        // Newest first: the subtraction is row 0 and the addition is row 1.
        TextView minus = history(info, 0, 2).findViewById(R.id.classtimetv);
        TextView plus = history(info, 1, 2).findViewById(R.id.classtimetv);
        assertEquals("-2", minus.getText().toString());
        // Subtractions and additions use different text colours.
        assertEquals(Color.parseColor("#ffc032"), minus.getCurrentTextColor());
        assertEquals("+3", plus.getText().toString());
        assertEquals(Color.parseColor("#01AC52"), plus.getCurrentTextColor());
        // The addition row records the totals right after it: 8 total, 8 left, 0 used.
        assertEquals("增加课时\n总课时：8,剩余：8,使用了：0", text(history(info, 1, 2), R.id.itemMyBbXzName));
    }

    /** Each empty, unchecked or not whole-number field stops the hours forms before anything is sent. */
    @Test
    public void hoursFormsRequireTheirFields() throws Exception {
        student(5);
        Activity add = fromList(R.id.tv_bar_more, false);
        confirm(add);
        // The add form checks in this order: phone typed, student looked up, hours typed, hours
        // valid.
        assertEquals("请输入手机或者微信号", toast());
        type(add, R.id.et_xingming, PHONE);
        confirm(add);
        assertEquals("请先验证学生信息", toast());
        lookUp(add);
        confirm(add);
        assertEquals("请输入课时数", toast());
        // Eleven digits, larger than an int's 2147483647; the form refuses it as an invalid count.
        type(add, R.id.et_classtime, "99999999999");
        confirm(add);
        assertEquals("请输入正确的课时数", toast());
        // Editing the looked-up phone drops the student again.
        type(add, R.id.et_xingming, PHONE + "9");
        type(add, R.id.et_classtime, "2");
        confirm(add);
        assertEquals("请先验证学生信息", toast());

        Activity update = start(KeshiUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KeshiUpdateActivity.class).putExtra("orderclasstb", new Gson().fromJson(order(), Orderclasstb.class)));
        // The update screen fills the name from the record extra, so no lookup is needed.
        waitFor(() -> text(update, R.id.et_xingming).equals("小明"));
        confirm(update);
        assertEquals("请输入课时数", toast());
        type(update, R.id.et_classtime, "99999999999");
        confirm(update);
        assertEquals("请输入正确的课时数", toast());
        settle();
        // Nothing was sent: the total is still 5, and neither form closed.
        assertEquals(5, order().get("classhourall").getAsInt());
        assertFalse(add.isFinishing() || update.isFinishing());
    }
}
