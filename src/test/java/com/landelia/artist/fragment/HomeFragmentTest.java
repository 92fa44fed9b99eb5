/*
 * Checks the home tab after an admin sign-in. Once the first content text arrives, the banner
 * holds two pages and the info stack holds five views: an image, then title and content TextViews.
 * The row helper defined here is also used by the Keshi and Qiandao tests to reach a RecyclerView
 * row.
 */
package com.landelia.artist.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;

import org.junit.Test;

public class HomeFragmentTest extends AppTest {

    /** Lays the list out and returns its row at position (null if there is none). */
    public static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080 by 20000 pixels so the layout manager
        // binds rows; findViewByPosition returns null for rows that have not been laid out. The
        // tall height lets every row of these small lists lay out in one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void homeShowsBannerTextsAndImages() throws Exception {
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        HomeFragment home = tab(main, R.id.ni_home, HomeFragment.class);
        View root = home.getView();
        waitFor(() -> text(root, R.id.coutent1).startsWith("三人行画室面向幼儿"));
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.bga_banner)).getChildCount());
        ViewGroup stack = root.findViewById(R.id.homeinfolayout);
        // One image, then title and content of the second and third texts.
        assertEquals(5, stack.getChildCount());
        assertEquals(ImageView.class, stack.getChildAt(0).getClass());
        assertEquals("课程安排", ((TextView) stack.getChildAt(1)).getText().toString());
        assertEquals("地址：文化路18号2楼\n电话：13800000001", ((TextView) stack.getChildAt(4)).getText().toString());
    }
}
