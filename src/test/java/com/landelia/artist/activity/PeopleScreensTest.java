/*
 * Exercises the People tab's per-type user list and the add, edit, call and detail screens reached
 * from its rows. Each test seeds users straight through the backend call helper, signs in as the
 * admin and taps one type's image on the tab. It then follows the started screen or inspects the
 * intent a row's buttons start. Results are checked on screen and by reading the backend's list
 * for a type, so a test proves the save reached the server rather than only that a toast appeared.
 */
package com.landelia.artist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.fragment.RenyuanFragment;
import com.landelia.artist.activity.zuopin.UserZuopinListActivity;
import com.landelia.artist.bean.User;
import com.landelia.artist.utils.ListenerUtils;

import org.junit.Test;

import java.io.IOException;

/** The People tab (RenyuanFragment -> RenyuanGlActivity) and its add and edit forms. */
public class PeopleScreensTest extends AppTest {

    /** Adds a user of this type through the backend and returns its id. */
    private static int addUser(int type, String name, String phone) throws IOException {
        // The JSON is built by concatenation, so names and phones must not contain quotes. Age 7,
        // sex 男 and a wxnumbser of wx plus the phone are fixed, and later assertions rely on them:
        // the edit form shows 7 and the row text ends in wx13900000002.
        return call("adduserNew", "{\"type\":" + type + ",\"nickname\":\"" + name + "\",\"phone\":\"" + phone
                + "\",\"age\":7,\"sex\":\"男\",\"wxnumbser\":\"wx" + phone + "\"}", null)
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /** The backend's users of this type. */
    private static JsonArray users(int type) throws IOException {
        // Reads data.arrayList from the selectuserbytype reply; tests use its size and first
        // element, so they assume only their own users of that type exist.
        return call("selectuserbytype", "{\"type\":" + type + "}", null).getAsJsonObject("data")
                .getAsJsonArray("arrayList");
    }

    /** Signs in the admin, opens the People tab and taps the image of one user type. */
    private RenyuanGlActivity peopleList(int image) throws ClassNotFoundException {
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        // The image id picks which user type RenyuanGlActivity lists. youer_img gives type 2 in
        // the first test, and gaozhon_img makes an added user land under type 3.
        tab(main, R.id.ni_renyuan, RenyuanFragment.class).getView().findViewById(image).performClick();
        return (RenyuanGlActivity) follow(main);
    }

    private static String text(android.app.Activity activity, int id) {
        // Goes through the decor view so the view-based text helper can read a whole screen.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the list row showing this name. */
    private static View row(RenyuanGlActivity list, String name) {
        RecyclerView recycler = list.findViewById(R.id.publicRecycler);
        // A one-slot array lets the lambda hand the matching row back, since locals captured by a
        // lambda must be effectively final.
        View[] found = new View[1];
        waitFor(() -> {
            // Only attached children are searched, so the row must be laid out; waitFor retries
            // until the reply has filled the list.
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View child = recycler.getChildAt(i);
                // The null check skips children that have no name view.
                if (child.findViewById(R.id.itemMyBbXzName) != null && name.equals(text(child, R.id.itemMyBbXzName))) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void peopleTabListsAStudentTypeAndOpensItsScreens() throws Exception {
        int id = addUser(2, "小明", "13900000002");
        // A type-3 user is added too, so the item count of 1 below proves the list filters by
        // type.
        addUser(3, "高同学", "13900000003");
        RenyuanGlActivity list = peopleList(R.id.youer_img);
        View row = row(list, "小明");
        assertEquals("幼儿管理", text(list, R.id.tv_bar_title));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.publicRecycler)).getAdapter().getItemCount());
        // The detail line joins the phone label and the wxnumbser label with no space, built from
        // the seeded phone and its wx-prefixed value.
        assertEquals("电话：13900000002微信号：wx13900000002", text(row, R.id.itemMyBbXzTime));

        // Each of the row's four areas starts a different screen, and each started intent is
        // checked right after its click before the next click.
        row.findViewById(R.id.userinfo_layout).performClick();
        Intent edit = nextStarted(list);
        assertEquals(UserUpdateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, ((User) edit.getSerializableExtra("user")).getId());
        row.findViewById(R.id.mingxi_layout).performClick();
        Intent details = nextStarted(list);
        assertEquals(KeshiinfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getIntExtra("studentid", 0));
        row.findViewById(R.id.zuopin_layout).performClick();
        Intent works = nextStarted(list);
        assertEquals(UserZuopinListActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(id, ((User) works.getSerializableExtra("student")).getId());
        click(list, R.id.tv_bar_more);
        Intent add = nextStarted(list);
        assertEquals(UserAddActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives the list's type as an int extra, which is why a user added from
        // the gaozhon list is stored under type 3.
        assertEquals(2, add.getIntExtra("type", 0));
    }

    @Test
    public void addingAUserStoresItUnderTheListsType() throws Exception {
        RenyuanGlActivity list = peopleList(R.id.gaozhon_img);
        click(list, R.id.tv_bar_more);
        UserAddActivity add = (UserAddActivity) follow(list);
        assertEquals("新增高中生", text(add, R.id.tv_bar_title));
        type(add, R.id.et_xingming, "高同学");
        type(add, R.id.et_age, "16");
        type(add, R.id.et_phone, "13900000031");
        type(add, R.id.et_wxnumber, "wxgao");
        click(add, R.id.tv_queren);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The backend had no type-3 users before, so the new user is element 0. Sex is stored as 男
        // although the test never picks one.
        JsonObject stored = users(3).get(0).getAsJsonObject();
        assertEquals("高同学", stored.get("nickname").getAsString());
        assertEquals(16, stored.get("age").getAsInt());
        assertEquals("男", stored.get("sex").getAsString());
        assertEquals("13900000031", stored.get("phone").getAsString());
        assertEquals("wxgao", stored.get("wxnumbser").getAsString());
    }

    @Test
    public void editingAStudentStoresTheChangedFields() throws Exception {
        int id = addUser(2, "小明", "13900000002");
        RenyuanGlActivity list = peopleList(R.id.youer_img);
        row(list, "小明").findViewById(R.id.userinfo_layout).performClick();
        UserUpdateActivity edit = (UserUpdateActivity) follow(list);
        assertEquals("幼儿信息修改", text(edit, R.id.tv_bar_title));
        // The form is prefilled from the User extra: the seeded age 7, the seeded phone, and the
        // nan button for 男.
        assertEquals("7", text(edit, R.id.et_age));
        assertEquals("13900000002", text(edit, R.id.et_phone));
        assertTrue(((RadioButton) edit.findViewById(R.id.nan)).isChecked());
        // The et_quanx row is hidden for a type-2 user; the visitor test shows it for type 0.
        assertEquals(View.GONE, edit.findViewById(R.id.et_quanxlayout).getVisibility());

        type(edit, R.id.et_xingming, "小明明");
        type(edit, R.id.et_age, "8");
        click(edit, R.id.tv_queren);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        JsonObject stored = users(2).get(0).getAsJsonObject();
        // The same id proves the edit updated the existing record rather than adding another one.
        assertEquals(id, stored.get("id").getAsInt());
        assertEquals("小明明", stored.get("nickname").getAsString());
        assertEquals(8, stored.get("age").getAsInt());
    }

    @Test
    public void aVisitorCanBeMadeAStudent() throws Exception {
        int id = addUser(0, "游客甲", "13900000004");
        RenyuanGlActivity list = peopleList(R.id.youke_img);
        row(list, "游客甲").findViewById(R.id.userinfo_layout).performClick();
        UserUpdateActivity edit = (UserUpdateActivity) follow(list);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.et_quanxlayout).getVisibility());
        assertEquals("游客", text(edit, R.id.et_quanx));
        click(edit, R.id.et_quanx);
        // Item 1 of the type chooser is 幼儿, the type-2 label, so saving moves the user from type 0
        // to type 2, which both backend lists below confirm.
        shadowOf((AlertDialog) dialog()).clickOnItem(1);
        assertEquals("幼儿", text(edit, R.id.et_quanx));
        click(edit, R.id.tv_queren);
        waitForToast("修改成功");
        assertEquals(0, users(0).size());
        assertEquals(id, users(2).get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void callingAUserDialsTheirPhone() throws Exception {
        addUser(4, "张老师", "13900000005");
        RenyuanGlActivity list = peopleList(R.id.laoshi_img);
        row(list, "张老师").findViewById(R.id.dadianh_layout).performClick();
        Intent call = nextStarted(list);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000005", call.getDataString());
    }

    @Test
    public void formsRefuseAnEmptyRequiredFieldOrAnAgeThatIsNoWholeNumber() throws Exception {
        addUser(2, "小明", "13900000002");
        RenyuanGlActivity list = peopleList(R.id.youer_img);
        click(list, R.id.tv_bar_more);
        UserAddActivity add = (UserAddActivity) follow(list);
        // Each step is {expected toast, name, age} with the phone left empty. Filling one more
        // field per step moves the refusal along the required fields in order: name, then age,
        // then phone.
        String[][] steps = {{"请输入姓名", "", ""}, {"请输入年龄", "小红", ""}, {"请输入手机号", "小红", "6"}};
        for (String[] step : steps) {
            type(add, R.id.et_xingming, step[1]);
            type(add, R.id.et_age, step[2]);
            // Resets the double-click guard so each repeated tap on tv_queren is handled.
            ListenerUtils.mId = -1;
            click(add, R.id.tv_queren);
            waitForToast(step[0]);
        }
        type(add, R.id.et_phone, "13900000006");
        // With every required field filled, 6岁 is still refused because it is not a whole number.
        type(add, R.id.et_age, "6岁");
        ListenerUtils.mId = -1;
        click(add, R.id.tv_queren);
        waitForToast("请输入正确的年龄");
        row(list, "小明").findViewById(R.id.userinfo_layout).performClick();
        UserUpdateActivity edit = (UserUpdateActivity) follow(list);
        type(edit, R.id.et_xingming, "");
        ListenerUtils.mId = -1;
        click(edit, R.id.tv_queren);
        waitForToast("请输入姓名");
        type(edit, R.id.et_xingming, "小明");
        // 七 is a number word, not digits, and is refused just like 6岁.
        type(edit, R.id.et_age, "七");
        ListenerUtils.mId = -1;
        click(edit, R.id.tv_queren);
        waitForToast("请输入正确的年龄");
        // Lets any pending request finish before the backend is read, so a save that slipped
        // through would show up in the checks below.
        settle();
        assertEquals(1, users(2).size());
        assertEquals("小明", users(2).get(0).getAsJsonObject().get("nickname").getAsString());
    }
}
