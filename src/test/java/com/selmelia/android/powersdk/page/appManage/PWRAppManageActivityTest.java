/*
 * Tests the app management screen against the server's data. Each test first copies the first
 * user's first role's favouriteApps and writes it back in finally, because the screen's save
 * changes that server data. open() builds a signed-in app, starts the activity directly and waits
 * for the group list. Each test then drags, adds or removes favourites, taps the header's right
 * button and waits for the activity to finish before reading the saved order from the server.
 */
package com.selmelia.android.powersdk.page.appManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.AppHost;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.main.MainPageHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** App management (/page/manageApp): the favourites and the groups, edited and saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class PWRAppManageActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * The role whose favouriteApps list the screen shows in its first group and saves back to.
     */
    private static JSONObject teacher() {
        return AppHost.server.data().getJSONArray("users").getJSONObject(0).getJSONArray("roles").getJSONObject(0);
    }

    /**
     * Starts the activity from an explicit intent with owerType set to "2" instead of through a
     * route.
     */
    private static PWRAppManageActivity open() throws Exception {
        AppHost.freshApp();
        MainPageHost.signIn();
        MainPageHost.loadConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWRAppManageActivity.class).putExtra("owerType", "2");
        PWRAppManageActivity activity = Robolectric.buildActivity(PWRAppManageActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.rv_list);
        // The groups load asynchronously; once the 校园生活 row is visible the lists are filled and
        // their view holders can be looked up.
        AppHost.waitFor(() -> MainPageHost.find(list, "校园生活") != null);
        return activity;
    }

    /** The favourites' grid: the first group's inner list. */
    private static RecyclerView favourites(PWRAppManageActivity activity) {
        RecyclerView groups = activity.findViewById(R.id.rv_list);
        // The favourites group is expected as the first laid-out child of the outer list.
        return groups.getChildAt(0).findViewById(R.id.rv_item_list);
    }

    @Test
    public void aDragInTheFavouritesIsSavedToTheServer() throws Exception {
        // The list is cloned because the finally block writes it back after the save has replaced
        // it.
        JSONArray saved = (JSONArray) teacher().getJSONArray("favouriteApps").clone();
        try {
            PWRAppManageActivity activity = open();
            assertTrue(MainPageHost.texts(activity.findViewById(R.id.rv_list)).contains("我常用的"));
            // drag "成绩查询" in front of "作业批改" (what ItemTouchHelper does on a long-press drag)
            RecyclerView grid = favourites(activity);
            // Calls the drag callback directly on the grid's adapter, the step ItemTouchHelper
            // would take during a long-press drag.
            ManageItemTouchHelper callback = new ManageItemTouchHelper((ItemTouchListener) grid.getAdapter(), true);
            // The favourites start as a1 (作业批改) then a3 (成绩查询); moving position 1 to 0 gives a3,
            // a1.
            callback.onMove(grid, grid.findViewHolderForAdapterPosition(1), grid.findViewHolderForAdapterPosition(0));
            activity.findViewById(com.selmelia.android.powersdk.component.R.id.header_right_text_btn).performClick();
            // The activity finishes after tapping save, so this wait lets the save reach the
            // server before the check.
            AppHost.waitFor(activity::isFinishing);
            assertEquals(Arrays.asList("a3", "a1"), teacher().getJSONArray("favouriteApps"));
        } finally {
            teacher().put("favouriteApps", saved);
        }
    }

    @Test
    public void aDragOverTwoPlacesMovesTheAppThereAndShiftsTheOthers() throws Exception {
        JSONArray saved = (JSONArray) teacher().getJSONArray("favouriteApps").clone();
        // Sets three favourites so that a move across two places can be checked.
        teacher().put("favouriteApps", new JSONArray(Arrays.asList("a1", "a3", "a2")));
        try {
            PWRAppManageActivity activity = open();
            // drag "作业批改" from the first place to the third
            RecyclerView grid = favourites(activity);
            ManageItemTouchHelper callback = new ManageItemTouchHelper((ItemTouchListener) grid.getAdapter(), true);
            // Moving position 0 to 2 in a1, a3, a2 puts a1 last and shifts a3 and a2 up one place,
            // giving a3, a2, a1.
            callback.onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
            activity.findViewById(com.selmelia.android.powersdk.component.R.id.header_right_text_btn).performClick();
            AppHost.waitFor(activity::isFinishing);
            assertEquals(Arrays.asList("a3", "a2", "a1"), teacher().getJSONArray("favouriteApps"));
        } finally {
            teacher().put("favouriteApps", saved);
        }
    }

    @Test
    public void addAndRemoveChangeTheFavouritesThatAreSaved() throws Exception {
        JSONArray saved = (JSONArray) teacher().getJSONArray("favouriteApps").clone();
        try {
            PWRAppManageActivity activity = open();
            RecyclerView groups = activity.findViewById(R.id.rv_list);
            // add "课程表" from 教学服务 (group 1), remove "作业批改" from the favourites
            RecyclerView teaching = groups.getChildAt(1).findViewById(R.id.rv_item_list);
            // Adding 课程表 (a2) appends it to the favourites, giving a1, a3, a2.
            teaching.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add).performClick();
            // The main looper is run after each click so the adapters update before the next view
            // holder lookup.
            shadowOf(Looper.getMainLooper()).idle();
            // The favourites list is fetched again and its first entry a1 is removed, leaving a3,
            // a2.
            favourites(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(com.selmelia.android.powersdk.component.R.id.header_right_text_btn).performClick();
            AppHost.waitFor(activity::isFinishing);
            assertEquals(Arrays.asList("a3", "a2"), teacher().getJSONArray("favouriteApps"));
        } finally {
            teacher().put("favouriteApps", saved);
        }
    }
}
