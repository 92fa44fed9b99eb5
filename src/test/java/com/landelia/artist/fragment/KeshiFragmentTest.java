/*
 * Tests the Keshi tab. Each test seeds students with five-hour records through the server call
 * helper, signs in, and reaches rows through HomeFragmentTest.row. One test clicks the bar and row
 * controls and checks each started Intent. Another checks that a teacher sees no edit controls.
 * The last drives load-more until the end-of-list toast appears and checks that the row count is
 * unchanged.
 */
package com.landelia.artist.fragment;

import static com.landelia.artist.fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.activity.KeshiAddActivity;
import com.landelia.artist.activity.KeshiUpdateActivity;
import com.landelia.artist.activity.KeshiinfoActivity;
import com.landelia.artist.bean.Orderclasstb;
import com.landelia.artist.utils.AWorldSdk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

public class KeshiFragmentTest extends AppTest {

    /** A type-2 student with a record of 5 hours; returns its id. */
    private static int student(String phone, String name) throws IOException {
        // The JSON body is built by concatenation, so phone and name must not contain quotes. The
        // reply's data.id is the new student's id, which the record request on the next line uses
        // as studentid.
        int id = call("adduserNew", "{\"type\":2,\"phone\":\"" + phone + "\",\"nickname\":\"" + name + "\"}", null)
                .getAsJsonObject("data").get("id").getAsInt();
        call("addOrderclasstb", "{\"studentid\":" + id + ",\"classhourall\":5}", null);
        return id;
    }

    private static RecyclerView list(KeshiFragment f, int rows) {
        RecyclerView list = f.getView().findViewById(R.id.publicRecycler);
        // Waiting on the last expected row (index rows - 1, so 0 for one row) together with its
        // xiugai_layout child means every expected row is present and bound. row is called twice
        // because each call redoes the layout.
        waitFor(() -> row(list, rows - 1) != null && row(list, rows - 1).findViewById(R.id.xiugai_layout) != null);
        return list;
    }

    @Test
    public void listOpensAddEditDetailsAndCall() throws Exception {
        int id = student("13900000011", "小明");
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        KeshiFragment f = tab(main, R.id.ni_keshi, KeshiFragment.class);
        View row = row(list(f, 1), 0);
        assertEquals("小明", text(row, R.id.itemMyBbXzName));
        // With no hours used yet, the row shows all five hours as remaining, a total of 5 and zero
        // used.
        assertEquals("剩余课时:5", text(row, R.id.classtimetv));
        assertEquals("总课时:5，使用课时:0", text(row, R.id.xiaochu));

        f.getView().findViewById(R.id.tv_bar_more).performClick();
        assertEquals(KeshiAddActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        row.findViewById(R.id.xiugai_layout).performClick();
        Intent edit = nextStarted(main);
        assertEquals(KeshiUpdateActivity.class.getName(), edit.getComponent().getClassName());
        // The edit Intent carries the whole record as a Serializable under the orderclasstb key;
        // its studentid must match the seeded student's id.
        assertEquals(id, ((Orderclasstb) edit.getSerializableExtra("orderclasstb")).getStudentid());
        row.findViewById(R.id.mingxi_layout).performClick();
        Intent info = nextStarted(main);
        assertEquals(KeshiinfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(id, info.getIntExtra("studentid", -1));
        row.findViewById(R.id.dadianh_layout).performClick();
        Intent dial = nextStarted(main);
        // The dial button starts ACTION_CALL with a tel: URI built from the phone the student was
        // seeded with.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void teacherSeesRecordsWithoutEditing() throws Exception {
        student("13900000011", "小明");
        KeshiFragment f = tab(signIn(TEACHER, TEACHER_PASSWORD), R.id.ni_keshi, KeshiFragment.class);
        View row = row(list(f, 1), 0);
        // assertNotEquals against VISIBLE accepts either GONE or INVISIBLE for the hidden add
        // button and edit row.
        assertNotEquals(View.VISIBLE, f.getView().findViewById(R.id.tv_bar_more).getVisibility());
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.xiugai_layout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.mingxi_layout).getVisibility());
    }

    /** Loading more on a list that already holds every row adds nothing and says so. */
    @Test
    public void loadMoreStopsAtTotalrows() throws Exception {
        student("13900000011", "小明");
        student("13900000012", "小红");
        // The splash screen sets the refresh footer that load-more needs.
        AWorldSdk.initSdk(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        KeshiFragment f = tab(signIn(ADMIN, ADMIN_PASSWORD), R.id.ni_keshi, KeshiFragment.class);
        RecyclerView list = list(f, 2);
        // The tab loads page 1 twice (setup and resume); the end of a late one would cut the pull short.
        settle();
        ((SmartRefreshLayout) f.getView().findViewById(R.id.publicRefresh)).autoLoadMore();
        // The footer's pull animation runs on the looper clock.
        waitFor(() -> {
            // Each check advances the main looper by 50 ms before reading the latest toast, so the
            // same wait both moves the clock and polls for the result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return "没有更多数据".equals(toast());
        });
        // Both seeded rows were already listed on page 1, so after load-more the adapter still
        // counts 2.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
