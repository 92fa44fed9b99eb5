/*
 * Tests the Qiandao tab. Helpers seed students, sign-in accounts and bookings through server
 * calls. The tests then sign in as admin, teacher or a registered account and judge each booking
 * row by which action layouts are visible. Confirm dialogs are answered by affirm, and calendar
 * cells are found by walking the view tree for a Calendar tag with the wanted day. The tests cover
 * approval taking one hour, cancel and edit, the top button for each user type, row actions by
 * status and type, and calendar marks.
 */
package com.landelia.artist.fragment;

import static com.landelia.artist.fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.activity.XiugaiclassActivity;
import com.landelia.artist.activity.Yuyue_glt_classActivity;
import com.landelia.artist.activity.YuyueclassActivity;
import com.landelia.artist.bean.Reserveclasstb;
import com.landelia.artist.utils.ListenerUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;

public class QiandaoFragmentTest extends AppTest {

    /**
     * LocalDate.toString gives the ISO form yyyy-MM-dd that bookings send as classttime; the value
     * is fixed once, when the class loads.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** A type-2 student with hours; returns its id. */
    private static int student(String phone, String name) throws IOException {
        int id = call("adduserNew", "{\"type\":2,\"phone\":\"" + phone + "\",\"nickname\":\"" + name + "\"}", null)
                .getAsJsonObject("data").get("id").getAsInt();
        call("addOrderclasstb", "{\"studentid\":" + id + ",\"classhourall\":5}", null);
        return id;
    }

    private static int book(int studentid, String day) throws IOException {
        // The booking reply's data.id is the booking id, used later to change its status or to
        // match against the edit Intent.
        return call("addReserveclasstb", "{\"studentid\":" + studentid + ",\"classttime\":\"" + day + "\"}", null)
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /** A user who can sign in (registered, then given the type); returns its id. */
    private int account(String phone, int type) throws IOException {
        // Unlike student, this account is created through register with a password, so it can sign
        // in; the record call then gives it five hours, as student does.
        int id = register(phone, "pw1234", type);
        call("addOrderclasstb", "{\"studentid\":" + id + ",\"classhourall\":5}", null);
        return id;
    }

    /** Signs in again: the login button's double-click guard would drop a second click within a second. */
    private MainActivity again(String phone, String password) throws ClassNotFoundException {
        // The guard's state is the static ListenerUtils.mId, shared by the whole process, so it
        // has to be reset by hand between sign-ins within one test.
        ListenerUtils.mId = -1;
        return signIn(phone, password);
    }

    private static RecyclerView list(QiandaoFragment f, int rows) {
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // Same wait as in the Keshi test: the last expected row and its quxiao_layout child must
        // both be present before the list is returned.
        waitFor(() -> row(list, rows - 1) != null && row(list, rows - 1).findViewById(R.id.quxiao_layout) != null);
        return list;
    }

    private static boolean shown(View row, int id) {
        // Only VISIBLE counts as shown; GONE and INVISIBLE both read as hidden.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks 确定 of the shown pop_system dialog. */
    private static void affirm() {
        // getShownDialogs can also return dialogs that were already dismissed, so the loop takes
        // the first one still showing that has an affirm button.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_affirm) != null) {
                d.findViewById(R.id.tv_affirm).performClick();
                return;
            }
        }
        // Throwing instead of returning makes a missing dialog fail the test at once.
        throw new AssertionError("no dialog");
    }

    /** The calendar's cell of this day of the shown month. */
    private static TextView day(View root, int day) {
        return find(root.findViewById(R.id.calendarView), day);
    }

    private static TextView find(View v, int day) {
        // Depth-first search: a view matches when its tag is a Calendar for that day, and the
        // first match in child order wins. A view that is not a ViewGroup and does not match ends
        // that branch with null.
        if (v.getTag() instanceof Calendar && ((Calendar) v.getTag()).getDay() == day) return (TextView) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void approvingAttendanceMarksTheBookingDone() throws Exception {
        // One booking for today, which the list shows when the tab opens.
        book(student("13900000011", "小明"), TODAY);
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        QiandaoFragment f = tab(main, R.id.ni_type, QiandaoFragment.class);
        RecyclerView list = list(f, 1);
        assertEquals("小明", text(row(list, 0), R.id.itemMyBbXzName));
        row(list, 0).findViewById(R.id.shenpi_layout).performClick();
        affirm();
        waitForToast("审批成功");
        View done = row(list, 0);
        // After approval the row shows only the done layout, with approve and cancel hidden, and
        // names who handled it.
        assertTrue(shown(done, R.id.wancheng_layout) && !shown(done, R.id.shenpi_layout) && !shown(done, R.id.quxiao_layout));
        assertEquals("李管理员处理", text(done, R.id.itemMyBbXzYue));
        JsonObject order = call("selectOrderclasstbAll", "{}", null).getAsJsonObject("data")
                .getAsJsonArray("arrayList").get(0).getAsJsonObject();
        // Approval uses one class hour, so the five-hour record drops to 4 remaining.
        assertEquals(4, order.get("remaclass").getAsInt());
    }

    @Test
    public void cancelAndEditFromTheRow() throws Exception {
        book(student("13900000011", "小明"), TODAY);
        int second = book(student("13900000012", "小红"), TODAY);
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        QiandaoFragment f = tab(main, R.id.ni_type, QiandaoFragment.class);
        RecyclerView list = list(f, 2);
        row(list, 0).findViewById(R.id.quxiao_layout).performClick();
        affirm();
        waitForToast("取消成功");
        // The cancelled row shows the cancelled layout and loses its edit button.
        assertTrue(shown(row(list, 0), R.id.yiquxiao_layout) && !shown(row(list, 0), R.id.xiugai_layout));
        row(list, 1).findViewById(R.id.xiugai_layout).performClick();
        Intent edit = nextStarted(main);
        assertEquals(XiugaiclassActivity.class.getName(), edit.getComponent().getClassName());
        // The edit Intent carries the second booking (row index 1) under the reserveclasstbl key,
        // matched by the id that book returned.
        assertEquals(second, ((Reserveclasstb) edit.getSerializableExtra("reserveclasstbl")).getId().intValue());
    }

    @Test
    public void topButtonFollowsUserType() throws Exception {
        QiandaoFragment f = tab(signIn(ADMIN, ADMIN_PASSWORD), R.id.ni_type, QiandaoFragment.class);
        f.getView().findViewById(R.id.tv_bar_more).performClick();
        // An admin's top button opens the staff booking screen.
        assertEquals(Yuyue_glt_classActivity.class.getName(), nextStarted(f.getActivity()).getComponent().getClassName());

        int student = account("13900000021", 2);
        f = tab(again("13900000021", "pw1234"), R.id.ni_type, QiandaoFragment.class);
        f.getView().findViewById(R.id.tv_bar_more).performClick();
        Intent own = nextStarted(f.getActivity());
        assertEquals(YuyueclassActivity.class.getName(), own.getComponent().getClassName());
        // A type-2 account's top button opens its own booking screen and passes its own id as
        // studentid.
        assertEquals(student, own.getIntExtra("studentid", -1));

        account("13900000022", 0);
        f = tab(again("13900000022", "pw1234"), R.id.ni_type, QiandaoFragment.class);
        f.getView().findViewById(R.id.tv_bar_more).performClick();
        // A type-0 account gets a dialog instead of a screen; settle runs before the dialog is
        // read, and the dialog's content ends with the contact phone line.
        settle();
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_content).endsWith("电话：13800000001"));
    }

    /** Staff see the actions by status; a student sees only own bookings, today's awaiting confirmation. */
    @Test
    public void rowActionsFollowStatusAndUserType() throws Exception {
        String admin = token(ADMIN, ADMIN_PASSWORD);
        int cancelled = book(student("13900000011", "小明"), TODAY);
        int attended = book(student("13900000012", "小红"), TODAY);
        // With the admin token, status -1 marks the first booking cancelled and 1 marks the second
        // attended; the third booking, from the registered account, stays open.
        call("updateReserveclasstb", "{\"id\":" + cancelled + ",\"status\":\"-1\"}", admin);
        call("updateReserveclasstb", "{\"id\":" + attended + ",\"status\":\"1\"}", admin);
        book(account("13900000021", 2), TODAY);

        RecyclerView list = list(tab(signIn(TEACHER, TEACHER_PASSWORD), R.id.ni_type, QiandaoFragment.class), 3);
        // Rows come in booking order: cancelled, then attended, then the open one.
        View c = row(list, 0), a = row(list, 1), open = row(list, 2);
        assertTrue(shown(c, R.id.yiquxiao_layout) && !shown(c, R.id.quxiao_layout) && !shown(c, R.id.shenpi_layout));
        assertEquals("李管理员处理", text(c, R.id.itemMyBbXzYue));
        assertTrue(shown(a, R.id.wancheng_layout) && !shown(a, R.id.yiquxiao_layout) && !shown(a, R.id.xiugai_layout));
        // For a teacher, the open row offers approve, cancel and edit, and shows neither the
        // awaiting mark nor a handler name.
        assertTrue(shown(open, R.id.shenpi_layout) && shown(open, R.id.quxiao_layout) && shown(open, R.id.xiugai_layout)
                && !shown(open, R.id.daiqueren_layout) && !shown(open, R.id.itemMyBbXzYue));

        list = list(tab(again("13900000021", "pw1234"), R.id.ni_type, QiandaoFragment.class), 1);
        settle();
        // Only one row is listed after settling, so the account sees its own booking and not the
        // other two.
        assertEquals(1, list.getAdapter().getItemCount());
        View own = row(list, 0);
        // The account's own booking for today shows the awaiting-confirmation mark and no actions.
        assertTrue(shown(own, R.id.daiqueren_layout) && !shown(own, R.id.quxiao_layout)
                && !shown(own, R.id.xiugai_layout) && !shown(own, R.id.shenpi_layout));
    }

    /** Booked days carry the mark, others not; picking a marked day lists that day's bookings. */
    @Test
    public void calendarMarksBookedDays() throws Exception {
        LocalDate today = LocalDate.now();
        // Picks days other than today that exist in every month: 5, or 6 if today is the 5th, for
        // the second booking, and 7, or 8 if today is the 7th, for an unbooked day. For example,
        // on the 5th, other is 6 and free is 7.
        int other = today.getDayOfMonth() == 5 ? 6 : 5;
        int free = today.getDayOfMonth() == 7 ? 8 : 7;
        book(student("13900000011", "小明"), TODAY);
        book(student("13900000012", "小红"), today.withDayOfMonth(other).toString());
        QiandaoFragment f = tab(signIn(ADMIN, ADMIN_PASSWORD), R.id.ni_type, QiandaoFragment.class);
        View root = f.getView();
        // The wait is on the other day's cell because the marks appear only after the month's
        // bookings load; a marked cell's text ends with 签.
        waitFor(() -> day(root, other).getText().toString().endsWith("签"));
        assertTrue(day(root, today.getDayOfMonth()).getText().toString().endsWith("签"));
        assertTrue(!day(root, free).getText().toString().endsWith("签"));
        RecyclerView list = list(f, 1);
        // Picking the other day reloads the list with that day's single booking.
        day(root, other).performClick();
        waitFor(() -> row(list, 0).findViewById(R.id.itemMyBbXzName) != null
                && text(row(list, 0), R.id.itemMyBbXzName).equals("小红"));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
