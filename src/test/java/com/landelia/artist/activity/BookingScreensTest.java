/*
 * Exercises the three booking screens under Robolectric against the AppTest backend. It covers a
 * student booking for themself, staff looking a student up by phone and booking, editing an
 * existing booking from the day list, and refusing bookings without remaining hours. Tests seed
 * students, hour records and bookings with direct backend calls, drive the screens from the
 * Bookings tab, then read the stored bookings back to check the picked day. The helpers share the
 * date-picker flow (open, set, confirm, idle) and the confirm tap. That tap resets the click guard
 * each time because the tests press the same button repeatedly.
 */
package com.landelia.artist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.fragment.QiandaoFragment;
import com.landelia.artist.utils.ListenerUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The booking screens: YuyueclassActivity, Yuyue_glt_classActivity and XiugaiclassActivity. */
public class BookingScreensTest extends AppTest {

    /** Adds a child student (type 2) with this many class hours (none for 0) and returns its id. */
    private static int student(String name, String phone, int hours) throws IOException {
        // Creates the student through the backend with a fixed age of 6 and reads the new id from
        // data.id.
        int id = call("adduserNew", "{\"type\":2,\"nickname\":\"" + name + "\",\"phone\":\"" + phone + "\",\"age\":6}",
                null).getAsJsonObject("data").get("id").getAsInt();
        // With 0 hours no hour record is made at all, which differs from a record whose hours are
        // used up.
        if (hours > 0) {
            call("addOrderclasstb", "{\"studentid\":" + id + ",\"classhourall\":" + hours + "}", null);
        }
        return id;
    }

    /** The backend's bookings of one student. */
    private static JsonArray bookings(int studentid) throws IOException {
        // Tests read classttime of the first entry and compare it as yyyy-MM-dd.
        return call("selectdeletReservedate", "{\"studentid\":" + studentid + "}", null).getAsJsonArray("data");
    }

    /** Opens the Bookings tab of the main screen and returns the tab's view once it is there. */
    private static View bookingsTab(MainActivity main) {
        return tab(main, R.id.ni_type, QiandaoFragment.class).getView();
    }

    /** Picks a day in the screen's date picker. */
    private static void pickDate(Activity screen, int year, int month, int day) {
        click(screen, R.id.et_classtime);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 5 is passed as 4, meaning May.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback, so the date field shows the pick before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps confirm (the click guard would drop a second tap on the same id within a second). */
    private static void confirm(Activity screen) {
        ListenerUtils.mId = -1;
        click(screen, R.id.tv_queren);
    }

    /** Looks a student up by phone on the staff booking screen and waits for the hours line. */
    private static void lookUp(Activity booking, String phone, String hours) {
        type(booking, R.id.et_xingming, phone);
        click(booking, R.id.sekect);
        // The hours line fills after a backend lookup, so the test polls until it ends with the
        // expected remaining hours.
        waitFor(() -> text(booking, R.id.eduguizhe).endsWith(hours));
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void studentBooksAClassForThemself() throws Exception {
        String phone = "13900000021";
        // Creates a type-2 account with this password, then adds the nickname and a 3-hour record
        // directly.
        int id = register(phone, "pass123", 2);
        call("updateuserNew", "{\"id\":" + id + ",\"nickname\":\"小红\"}", null);
        call("addOrderclasstb", "{\"studentid\":" + id + ",\"classhourall\":3}", null);
        MainActivity main = signIn(phone, "pass123");
        bookingsTab(main).findViewById(R.id.tv_bar_more).performClick();
        YuyueclassActivity booking = (YuyueclassActivity) follow(main);
        // The student's own screen loads their hours and name with no lookup step.
        waitFor(() -> text(booking, R.id.eduguizhe).endsWith("剩余：3节"));
        assertEquals("小红", text(booking, R.id.et_xingming));

        // Confirming before a date is picked is refused with the pick-a-time toast.
        confirm(booking);
        waitForToast("请选择预约上课时间");
        pickDate(booking, 2030, 5, 20);
        assertEquals("2030-05-20", text(booking, R.id.et_classtime));
        confirm(booking);
        waitForToast("预约成功");
        assertTrue(booking.isFinishing());
        // The stored booking carries the picked day in the same format that the field shows.
        assertEquals("2030-05-20", bookings(id).get(0).getAsJsonObject().get("classttime").getAsString());
    }

    @Test
    public void staffLooksUpAStudentByPhoneAndBooks() throws Exception {
        int id = student("小明", "13900000022", 2);
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        bookingsTab(main).findViewById(R.id.tv_bar_more).performClick();
        Yuyue_glt_classActivity booking = (Yuyue_glt_classActivity) follow(main);

        // Searching with an empty phone is refused first.
        click(booking, R.id.sekect);
        waitForToast("请选择输入手机号");
        lookUp(booking, "13900000022", "剩余：2节");
        assertTrue(text(booking, R.id.userinfotv).startsWith("姓名：小明"));
        pickDate(booking, 2030, 6, 1);
        confirm(booking);
        waitForToast("预约成功");
        assertTrue(booking.isFinishing());
        assertEquals("2030-06-01", bookings(id).get(0).getAsJsonObject().get("classttime").getAsString());
    }

    /** A phone-sized screen: on Robolectric's default 470dp height the month calendar leaves the day's list none. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void editingABookingMovesItToThePickedDay() throws Exception {
        int id = student("小明", "13900000023", 2);
        // Booked for today in the default time zone, so the row can appear in the Bookings tab's
        // day list when the tab opens.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        call("addReserveclasstb", "{\"studentid\":" + id + ",\"classttime\":\"" + today + "\"}", null);
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        RecyclerView day = bookingsTab(main).findViewById(R.id.recyclerView);
        // The day list fills only after the bookings load, so the test waits for row 0 and its
        // edit area.
        waitFor(() -> day.getChildCount() > 0 && day.getChildAt(0).findViewById(R.id.xiugai_layout) != null);
        day.getChildAt(0).findViewById(R.id.xiugai_layout).performClick();
        XiugaiclassActivity edit = (XiugaiclassActivity) follow(main);
        // The edit screen starts on the booking's current day and loads the student's hours.
        assertEquals(today, text(edit, R.id.et_classtime));
        waitFor(() -> text(edit, R.id.eduguizhe).endsWith("剩余：2节"));

        pickDate(edit, 2030, 7, 9);
        confirm(edit);
        // Changing a booking needs a confirmation dialog; its title is checked before affirming.
        Dialog ask = dialog();
        assertEquals("是否确定修改？", text(ask.getWindow().getDecorView(), R.id.tv_title));
        ask.findViewById(R.id.tv_affirm).performClick();
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // The student's first stored booking now holds the new day.
        assertEquals("2030-07-09", bookings(id).get(0).getAsJsonObject().get("classttime").getAsString());
    }

    @Test
    public void bookingIsBlockedWithoutRemainingHours() throws Exception {
        // Three students: one with 2 hours, one with no hour record, and one whose single hour is
        // then subtracted.
        student("有课时", "13900000024", 2);
        int none = student("没课时", "13900000025", 0);
        int usedUp = student("用完了", "13900000026", 1);
        int order = call("selectOrderclasstbAll", "{\"studentid\":" + usedUp + "}", null).getAsJsonObject("data")
                .getAsJsonArray("arrayList").get(0).getAsJsonObject().get("id").getAsInt();
        // amttype 1 with amt 1 subtracts that hour: 1 - 1 = 0 remaining.
        call("updateOrderclasstb", "{\"id\":" + order + ",\"amt\":1,\"amttype\":1}", null);
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        bookingsTab(main).findViewById(R.id.tv_bar_more).performClick();
        Yuyue_glt_classActivity booking = (Yuyue_glt_classActivity) follow(main);
        // A date is picked once, up front, so every later refusal here can only come from the
        // hours check.
        pickDate(booking, 2030, 6, 1);

        lookUp(booking, "13900000024", "剩余：2节");
        // A student without hours looked up after one with hours must not book on the earlier order, also
        // when confirm comes before the new student's hours have arrived.
        type(booking, R.id.et_xingming, "13900000025");
        click(booking, R.id.sekect);
        waitFor(() -> text(booking, R.id.userinfotv).startsWith("姓名：没课时"));
        ShadowToast.reset();
        confirm(booking);
        // toast() is read at once with no wait, so the refusal must be shown synchronously on
        // tapping confirm.
        assertEquals("请先购买课时后预约", toast());
        // Once the lookup's hours arrive, the line says to buy hours first, and a second confirm
        // is refused the same way.
        waitFor(() -> text(booking, R.id.eduguizhe).equals("请先购买课时"));
        confirm(booking);
        waitForToast("请先购买课时后预约");
        ShadowToast.reset();
        // A student whose record shows 0 remaining is refused as well.
        lookUp(booking, "13900000026", "剩余：0节");
        confirm(booking);
        waitForToast("请先购买课时后预约");
        // Lets any booking request already sent reach the server before the backend is read.
        settle();
        // Neither student without hours got a booking.
        assertEquals(0, bookings(none).size());
        assertEquals(0, bookings(usedUp).size());
    }
}
