/*
 * Runs the app under Robolectric, from Launcher onward, against a local HTTP server that answers
 * playlist requests from a tab-separated data file. PlaylistParser is pointed at that server
 * through the poemsforkids.api property, and poemsforkids.ping names the host the app checks
 * before fetching. AsyncTask work is redirected into the tasks list, so the tests decide when
 * loads run and in what order. Expected rows are read back from the same data file with
 * playlist(), so the assertions follow the data rather than fixed lists.
 */
package com.selnovex.poemsforkids;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import youtube.YoutubeApiStub;

/** The app as its launcher starts it, against the YouTube API stand-in in stubs/youtube. */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    /**
     * A path relative to the working directory, read both by the server and by playlist().
     */
    static final String DATA = "stubs/youtube/playlists.tsv";
    static HttpServer api;
    /**
     * Holds the background halves of the AsyncTasks, which runTasks() runs later; until then they
     * do not run at all.
     */
    final List<Runnable> tasks = new ArrayList<>();
    /**
     * The intent that Launcher started is kept so that a test can build a second MainActivity
     * exactly as the launcher would.
     */
    Intent start;
    MainActivity activity;
    ListView list;

    @BeforeClass
    public static void startApi() throws Exception
    {
        // Port 0 lets the system choose a free port, which is read back from api.getAddress().
        api = YoutubeApiStub.start(0, DATA);
        // A loopback host, so the app's reachability check succeeds in every test that does not
        // change this property.
        System.setProperty("poemsforkids.ping", "127.0.0.1");
    }

    @AfterClass
    public static void stopApi()
    {
        api.stop(0);
    }

    @Before
    public void launch()
    {
        // This is set again before each test, because the scrolling test points it at a closed
        // port for a while.
        System.setProperty("poemsforkids.api", "http://127.0.0.1:" + api.getAddress().getPort());
        // From here on, an AsyncTask's work is appended to tasks instead of running on a
        // background thread.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // Launcher finishes right after starting MainActivity, and the intent it started carries
        // the home playlist extra.
        start = shadowOf(Robolectric.setupActivity(Launcher.class)).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        list = activity.findViewById(R.id.listview);
        // Setting up the activity only queues the first page load, and this call runs it.
        runTasks();
    }

    /** Lays out the screen, runs the AsyncTasks started by then, and what they hand back. */
    void runTasks()
    {
        // The first idle lets posted work, such as layout and scroll callbacks, queue its tasks.
        shadowOf(Looper.getMainLooper()).idle();
        // A copy is taken and tasks is cleared first, so tasks started while these run wait for
        // the next call instead of changing the list during the loop.
        List<Runnable> started = new ArrayList<>(tasks);
        tasks.clear();
        started.forEach(Runnable::run);
        // The second idle delivers the results that the tasks posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void scrollToEnd()
    {
        // Selecting the last row brings the end of the list into view, and that is how the tests
        // below trigger a request for the next page.
        list.setSelection(list.getCount() - 1);
        runTasks();
    }

    /** Column 1 (video ids) or 2 (titles) of a playlist in the stand-in's data file. */
    static List<String> playlist(String id, int column) throws Exception
    {
        List<String> values = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA)))
        {
            String[] row = line.split("\t");
            if (row[0].equals(id))
            {
                // Titles are expected in brackets with apostrophes removed, so a title "It's"
                // compares as "[Its]"; column 1 is returned as it is.
                values.add(column == 2 ? "[" + row[2].replace("'", "") + "]" : row[column]);
            }
        }
        return values;
    }

    void search(String text) throws InterruptedException
    {
        SearchView view = (SearchView) activity.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The wait below ends as soon as the row count differs from this value.
        int rows = list.getCount();
        // Submit is false, so only the text change runs the filter.
        view.setQuery(text, false);
        // The filter runs on its own thread, then hands its rows to the main thread.
        for (int i = 0; i < 200 && list.getCount() == rows; i++)
        {
            // At most 200 rounds of 10 ms, that is 2 s; if the count never changes, the test goes
            // on after that with the rows unchanged.
            Thread.sleep(10);
            runTasks();
        }
    }

    @Test
    public void launchListsTheFirstPageOfTheHomePlaylist() throws Exception
    {
        // These lines only print for inspection and do not affect the assertions.
        System.out.println("Toolbar: " + activity.toolbar.getTitle());
        for (int i = 0; i < list.getCount(); i++)
        {
            System.out.println("Row " + (i + 1) + ": " + list.getItemAtPosition(i));
        }
        assertEquals("Nursery Poems and Rhymes", activity.toolbar.getTitle());
        // Only the first page of 20 rows is loaded at launch.
        assertEquals(playlist("PL177660C8C17D222E", 2).subList(0, 20), activity.title);
        assertEquals(20, list.getCount());
        assertEquals(View.GONE, activity.layout.getVisibility());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilNoneIsLeft() throws Exception
    {
        // A page request that gets no answer appends nothing, and a later scroll asks again.
        System.setProperty("poemsforkids.api", "http://127.0.0.1:1");
        // Nothing listens on port 1, so the fetch gets no response and no rows are added.
        scrollToEnd();
        System.setProperty("poemsforkids.api", "http://127.0.0.1:" + api.getAddress().getPort());
        assertEquals(20, list.getCount());
        // Two scrolls at the end before a page arrives: each task appends its own page, in order.
        list.setSelection(19);
        // The idle only queues the first load; no task has run by the time of the second
        // selection.
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(18);
        runTasks();
        // Both queued tasks together yield the whole home playlist in data-file order, with ids
        // and titles still matching by position.
        assertEquals(playlist("PL177660C8C17D222E", 2), activity.title);
        assertEquals(playlist("PL177660C8C17D222E", 1), activity.vid);
        assertEquals(45, list.getCount());
        int served = YoutubeApiStub.requests.get();
        scrollToEnd();
        // Once the last page has no nextPageToken, scrolling to the end makes no further request.
        assertEquals(served, YoutubeApiStub.requests.get());
        assertEquals(45, list.getCount());
    }

    @Test
    public void withoutAPingReplyNothingIsRequested()
    {
        // The reserved .invalid domain never resolves, so the ping fails; the finally block
        // restores the loopback host for the other tests.
        System.setProperty("poemsforkids.ping", "host.invalid");
        try
        {
            int served = YoutubeApiStub.requests.get();
            Robolectric.buildActivity(MainActivity.class, start).setup();
            runTasks();
            assertEquals("Please Enable your Internet connection!", ShadowToast.getTextOfLatestToast());
            assertEquals(served, YoutubeApiStub.requests.get());
        }
        finally
        {
            System.setProperty("poemsforkids.ping", "127.0.0.1");
        }
    }

    @Test
    public void eachCategoryListsItsPlaylistUnderItsTitle() throws Exception
    {
        // Each row holds the drawer item, the toolbar title it should set and its playlist id;
        // nav_main comes last, so the activity ends on the home playlist.
        Object[][] categories = {
                {R.id.nav_catone, "Nursery poems", "PLLYCMAQbOSI9uNWzpAYDgNl264_8YLt26"},
                {R.id.nav_cattwo, "3D Rhymes", "PL2477CD2C0FB68F02"},
                {R.id.nav_catthree, "Nursery Songs", "PLV-cxl3VSwWEZPb6yEvQaf68_yY8chu8U"},
                {R.id.nav_catfour, "English Poems", "PL9FDA79DC8AB4A032"},
                {R.id.nav_catfive, "Nursery Rhymes", "PL77FB0AB13E0DC243"},
                {R.id.nav_catsix, "English rhymes", "PL8287FCBE2B990D57"},
                {R.id.nav_catseven, "Urdu Poems", "PLeVxtvvO7pterwM_mkxrPK5AG8a_kblLH"},
                {R.id.nav_main, "Nursery Poems and Rhymes", "PL177660C8C17D222E"}};
        for (Object[] category : categories)
        {
            activity.navigationView.getMenu().performIdentifierAction((Integer) category[0], 0);
            runTasks();
            assertEquals(category[1], activity.toolbar.getTitle());
            // Only as many ids as there are rows are compared, because a playlist can be longer
            // than its first page.
            assertEquals(playlist((String) category[2], 1).subList(0, list.getCount()), activity.vid);
        }
        // After the longer home playlist, the first category's only page is its last.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_catone, 0);
        runTasks();
        int served = YoutubeApiStub.requests.get();
        scrollToEnd();
        assertEquals(served, YoutubeApiStub.requests.get());
        assertEquals(playlist("PLLYCMAQbOSI9uNWzpAYDgNl264_8YLt26", 1), activity.vid);
    }

    @Test
    public void searchNarrowsTheRowsAndClearingItReloadsTheHomePlaylist() throws Exception
    {
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_main, 0);
        runTasks();
        // Upper-case text still matches, because the filter lowercases both the query and each
        // title.
        search("LITTLE");
        assertEquals(Arrays.asList("[Twinkle Twinkle Little Star]", "[Marys Little Lamb]", "[Little Miss Muffet]",
                "[Five Little Monkeys]", "[Little Bo-Peep]"), activity.title);
        // Position 2 is the third filtered row, and its id comes from vid, which the filter has
        // narrowed in place.
        list.performItemClick(null, 2, 0);
        assertEquals("home0000012", shadowOf(activity).getNextStartedActivity().getStringExtra("vid"));
        // Clearing the query is expected to restore the first page of the home playlist.
        search("");
        assertEquals(playlist("PL177660C8C17D222E", 2).subList(0, 20), activity.title);
    }

    @Test
    public void linkItemsOpenTheirPagesAndCloseTheDrawer()
    {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        String[] links = {"https://www.facebook.com/sharer/", "market://details?id=com.selnovex.poemsforkids",
                "https://play.google.com/store/apps/details?id="};
        int[] items = {R.id.nav_share, R.id.nav_rateus, R.id.nav_more};
        for (int i = 0; i < items.length; i++)
        {
            // false opens the drawer without animation, so it is fully open before the item is
            // chosen.
            drawer.openDrawer(GravityCompat.START, false);
            activity.navigationView.getMenu().performIdentifierAction(items[i], 0);
            // Nothing draws here, so the closing slide is moved on by hand.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // computeScroll moves the drawer's slide forward by hand, which drawing would
            // otherwise do.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // Only the start of each link is checked, since the full address goes on beyond these
            // prefixes.
            assertTrue(link.getDataString().startsWith(links[i]));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void aClickPlaysThatRowsVideo()
    {
        list.performItemClick(null, 3, 0);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals("home0000004", played.getStringExtra("vid"));
        // The played intent is used to build PlayingVideo directly, which checks the title and the
        // embed URL it receives.
        PlayingVideo video = Robolectric.buildActivity(PlayingVideo.class, played).setup().get();
        assertEquals("[Jack and Jill]", ((TextView) video.findViewById(R.id.video_title)).getText().toString());
        assertEquals("https://www.youtube.com/embed/home0000004",
                shadowOf((WebView) video.findViewById(R.id.video_player)).getLastLoadedUrl());
        // While the next category loads, a click still plays the row that is shown.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_catone, 0);
        // The idle only queues the category load.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the background half runs, and its result is not delivered because there is no idle
        // afterwards, so row 10 is still a home row.
        tasks.remove(0).run();
        list.performItemClick(null, 10, 0);
        assertEquals("home0000011", shadowOf(activity).getNextStartedActivity().getStringExtra("vid"));
    }

    @Test
    public void withoutANetworkAClickOnlyWarns()
    {
        // With no active network, isNetworkAvailable() returns false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.performItemClick(null, 0, 0);
        assertEquals("Check your internet connection & try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSearchListOpensTheClickedRowsVideo()
    {
        // This swaps in a Search_adapter over the same rows, so positions still line up with vid.
        activity.update_search_list();
        assertTrue(list.getAdapter() instanceof Search_adapter);
        list.performItemClick(null, 5, 0);
        assertEquals("home0000006", shadowOf(activity).getNextStartedActivity().getStringExtra("vid"));
    }

    @Test
    public void launchSchedulesTheDailyNotification() throws Exception
    {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm is set for 12:59:40 local time.
        assertEquals(Arrays.asList(12, 59, 40), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
        // The first trigger falls within one day of now, and the alarm repeats daily after that.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis()) < AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the alarm's PendingIntent delivers the broadcast, which the idle then runs in
        // Notification_reciever.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(Launcher.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theRateDialogWaitsForLaunchesAndDaysAndNeverStopsIt()
    {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // After these calls the count is at least 7, but no dialog appears because three days have
        // not yet passed.
        for (int launch = 2; launch <= 10; launch++)
        {
            AppRater.app_launched(activity);
        }
        assertNull(ShadowDialog.getLatestDialog());
        long fourDays = 4 * AlarmManager.INTERVAL_DAY;
        // The count is reset and the first launch is moved four days back; commit() writes it
        // before the next call.
        prefs.edit().putLong("launch_count", 0).putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - fourDays).commit();
        // Six launches leave the count at 6, one below the threshold.
        for (int launch = 1; launch < AppRater.LAUNCHES_UNTIL_PROMPT; launch++)
        {
            AppRater.app_launched(activity);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The seventh launch meets both thresholds and shows the dialog.
        AppRater.app_launched(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After "Never", no new dialog is created, so the latest one is still the dismissed
        // dialog.
        AppRater.app_launched(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fetchDbReadsASavedTableNewestFirst() throws Exception
    {
        // The database is created directly under the name and table the activity reads from.
        SQLiteDatabase db = activity.openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db.execSQL("create table favourites (link text, title text)");
        for (String n : new String[] {"1", "2", "3"})
        {
            db.execSQL("insert into favourites values (?, ?)", new Object[] {"v" + n, "t" + n});
        }
        db.close();
        activity.fetch_db("favourites");
        // The rows come back newest first, in the reverse of insertion order.
        assertEquals(Arrays.asList("v3", "v2", "v1"), activity.vid);
        assertEquals(Arrays.asList("t3", "t2", "t1"), activity.title);
        // This installs the adapter over the fetched rows, so the search that follows also narrows
        // vid.
        activity.updateList();
        search("t3");
        assertEquals(Arrays.asList("v3"), activity.vid);
    }
}
