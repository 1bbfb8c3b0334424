/*
 * Shows pages of videos from YouTube Data API playlists in a list, switches playlists from a
 * navigation drawer, filters rows by search text, and opens a tapped row in PlayingVideo. The
 * shared url field picks the playlist that getVideosPlaylist loads; that task replaces the
 * activity's parallel title and vid lists, sets nextPageToken, and then updateList binds a new
 * adapter. Scrolling to the end runs OnScrollList, which uses nextPageToken to fetch the next page
 * and appends it to the same lists. onCreate also schedules a daily broadcast alarm to
 * Notification_reciever and loads a banner ad.
 */
package com.selnovex.poemsforkids;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AbsListView.OnScrollListener
{
    private PlaylistParser parserVideo;
    JSONObject jp_obj;
    JSONArray jar_array;
    /**
     * Parallel lists: title.get(i) is the display text for the video whose id is vid.get(i); click
     * handlers and paging rely on both keeping the same order and length. getVideosPlaylist and
     * fetch_db replace them, and OnScrollList extends them in place.
     */
    List<String> title, vid;
    List<String> fav_title, fav_link;
    ListView listview;
    /**
     * Playlist request URL read by both tasks when their doInBackground runs, so it must be set
     * before execute is called.
     */
    String url;
    /**
     * Token for the next result page, written by both tasks; null means there is no further page,
     * so OnScrollList makes no request.
     */
    String nextPageToken;
    Toolbar main_toolbar;
    /**
     * Small progress bar shown only while OnScrollList fetches a further page; layout below is the
     * header progress shown during a full playlist load.
     */
    public ProgressBar nextBar;
    LinearLayout layout;
    int menu_id;
    Main_activity_adapter adapter;
    Toolbar toolbar;
    private SearchView.OnQueryTextListener queryTextListener;
    InterstitialAd mInterstitialAd;
    InterstitialAd ad;
    Toolbar catone, cattwo, catthree, catfour, catfive, catsix, catseven;
    Toolbar favourite;

    private int preLast;
    /**
     * Used by the row click handlers to check the network at tap time, separately from
     * isInternetAvailable.
     */
    Check_internet_connection checkingconnection_obj = new Check_internet_connection(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        nextBar = findViewById(R.id.nextProgress);
        layout = findViewById(R.id.linlaHeaderProgress);
        // Starting playlist URL from the launching intent's "key" extra; getStringExtra gives null
        // when the extra is absent.
        url = getIntent().getStringExtra("key");
        listview = findViewById(R.id.listview);

        listview.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Skipping firstVisibleItem 0 stops a short list that fits on screen, where first
                // plus visible already equals total, from starting a page load as soon as it is
                // laid out.
                if (firstVisibleItem > 0)
                {

                    switch (view.getId())
                    {
                        case R.id.listview:

                            // load the next page once the end of the list is reached
                            final int lastItem = firstVisibleItem + visibleItemCount;
                            // Example: firstVisibleItem 15 and visibleItemCount 5 give lastItem
                            // 20; with 20 rows loaded the last row is on screen, so the next page
                            // is fetched.
                            if (lastItem == totalItemCount)
                            {
                               OnScrollList onscroll = new OnScrollList();
                               onscroll.execute();
                            }
                            break;
                    }
                }
            }
        });



        // Created before any task starts, since both tasks call it from doInBackground.
        parserVideo = new PlaylistParser();
        getVideosPlaylist videosplaylist = new getVideosPlaylist();
        // isInternetAvailable runs ping synchronously on this thread before the first load;
        // without a reply only a toast is shown and the list stays empty.
        if (isInternetAvailable())
        {
            videosplaylist.execute();
        } else
        {
            Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
        }

        //daily notification alarm
        Calendar calender = Calendar.getInstance();
        // Example: at 14:05 the hour is 14, so the start moves to tomorrow at 12:59:40; at 09:00
        // it stays today at 12:59:40.
        calender.setTimeInMillis(System.currentTimeMillis());

        // check the current hour
        int curHr = calender.get(calender.HOUR_OF_DAY);
        // if it is later than 1 PM
        if (curHr >= 13) {
            // add 1 day to the start day
            calender.add(Calendar.DATE, 1);
        }
        // set the start time to a few seconds
        //  before 1 PM (12:59:40).
        calender.set(Calendar.HOUR_OF_DAY, 12);
        calender.set(Calendar.MINUTE, 59);
        calender.set(Calendar.SECOND, 40);


        // create a broadcast pending intent
        Intent intent = new Intent(getApplicationContext(), Notification_reciever.class);
        // Request code 100 and FLAG_UPDATE_CURRENT give the same PendingIntent on every launch, so
        // setRepeating replaces the earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // check if there is a saved instance state
        if (savedInstanceState == null) {
            // savedInstanceState is null only on a fresh start, so recreating the activity after a
            // configuration change does not reschedule the alarm.
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // setRepeating() lets you specify a precise custom interval--in this case,
            // 1 day
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        AppRater.app_launched(this);  //Prompts the user to rate the app
        mInterstitialAd = new InterstitialAd(this);

        //Nav drawer setup
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the drawer to the toolbar's navigation icon; syncState makes the icon
        // match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //AdView Banner Ad Implementation
        AdView adViewBanner = findViewById(R.id.adViewBanner);
        // The request agent string only labels the ad request; the banner is loaded once per
        // onCreate.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adViewBanner.loadAd(adRequest);
        //AdView Banner Ad Implementation end
    }//onCreate ends

    //*****************Favourite Fragment Database******************************************************************************
    public void fetch_db(String cat)
    {
        // Favourites are kept in a private SQLite database named funtube, one table per category,
        // with the table name passed as cat.
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube",MODE_PRIVATE,null);
        // Double quotes inside cat are doubled so the whole name stays one quoted identifier; cat
        // my"list queries the table "my""list".
        Cursor db_cursor = db_connect.rawQuery("select * from \"" + cat.replace("\"", "\"\"") + "\"",null);
        // Both arrays are sized to the row count, so i can never run past them while the cursor is
        // walked.
        String f_vid[] = new String[db_cursor.getCount()];
        String f_title[] = new String[db_cursor.getCount()];

        int i=0;
        // newest rows first
        if(db_cursor.moveToLast())
        {
            // moveToLast fails on an empty table, leaving both arrays empty; otherwise rows are
            // read backward, so rows r1, r2, r3 fill the arrays as [r3, r2, r1].
            do
            {
                f_vid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                f_title[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                i++;
            }while (db_cursor.moveToPrevious());
        }
        db_cursor.close();
        db_connect.close();
        // The lists are replaced only when vid already holds a list, that is after a playlist has
        // loaded; before that the rows read here are not shown.
        if(vid != null)
        {
            // Copied into resizable lists, so later pages and the search filter can change them.
            vid = new ArrayList<String>(Arrays.asList(f_vid));
            title = new ArrayList<String>(Arrays.asList(f_title));
        }
    }
    //********************Favourite Fragment Database end**********************************************************************

    //***************Search menu in toolbar searching********************************************************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The search action's view is the support SearchView declared in the main menu; its
        // listener does all the filtering.
        MenuItem myActionMenuItem = menu.findItem( R.id.action_search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                // The toolbar title is the only record of which category is showing, so it decides
                // what to reload when the search is cleared.
                String toolbar_name = toolbar.getTitle().toString();
                if (!s.isEmpty())
                {
                    // Non-empty text narrows the shown rows through the adapter's filter; the
                    // title and vid lists are not reloaded.
                    adapter.getFilter().filter(s);
                }
                else
                {
                    // search cleared: reload the playlist of the current category
                    if ("Nursery Poems and Rhymes".equals(toolbar_name))
                    {
                        // Titles are matched by exact text against those set in
                        // onNavigationItemSelected, and for categories four to seven against the
                        // menu labels; a title matching none of the eight reloads nothing.
                        url = url_home;
                        getVideosPlaylist home = new getVideosPlaylist();
                        home.execute();
                    }
                    if ("Nursery poems".equals(toolbar_name))
                    {
                        url = url_one;
                        getVideosPlaylist home = new getVideosPlaylist();
                        home.execute();
                    }
                    if ("3D Rhymes".equals(toolbar_name))
                    {
                        url = url_two;
                        getVideosPlaylist home = new getVideosPlaylist();
                        home.execute();
                    }
                    if ("Nursery Songs".equals(toolbar_name))
                    {
                        url = url_three;
                        getVideosPlaylist home = new getVideosPlaylist();
                        home.execute();
                    }
                    if ("English Poems".equals(toolbar_name))
                    {
                        url = url_four;
                        getVideosPlaylist home = new getVideosPlaylist();
                        home.execute();
                    }
                    if ("Nursery Rhymes".equals(toolbar_name))
                    {
                        url = url_five;
                        getVideosPlaylist home = new getVideosPlaylist();
                        home.execute();
                    }
                    if ("English rhymes".equals(toolbar_name))
                    {
                        url = url_six;
                        getVideosPlaylist home = new getVideosPlaylist();
                        home.execute();
                    }
                    if ("Urdu Poems".equals(toolbar_name))
                    {
                        url = url_seven;
                        getVideosPlaylist home = new getVideosPlaylist();
                        home.execute();
                    }
                }
                // Returning false lets the SearchView also handle the text change itself.
                return false;
            }
        });
        return true;
    }
    //**************************Search menu in toolbar searching end******************************************************************

    //*************************Option Item Selected***************************************************************************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    //******************************Option Item Selected end************************************************************************************
    public void updateList()
    {
        // A new adapter is built over the lists vid and title hold now; OnScrollList later calls
        // notifyDataSetChanged on this adapter after appending to those lists.
        adapter = new Main_activity_adapter(this, vid, title, false);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id)
            {
                // Connectivity is checked at tap time; without it the video screen is not opened.
                if(checkingconnection_obj.isNetworkAvailable())
                {
                    Intent n = new Intent(MainActivity.this, PlayingVideo.class);

                    // position indexes the activity's lists as they are at tap time, so they must
                    // be in the order the adapter shows them.
                    n.putExtra("vid", vid.get(position));
                    n.putExtra("title", title.get(position));
                    startActivity(n);
                }
                else
                {
                    Toast.makeText(MainActivity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //*******************************Update List end**********************************************************************************************

    public void update_search_list()
    {
        listview = findViewById(R.id.listview);
        // Same list and click handling as updateList, but with Search_adapter; the adapter field
        // is left unchanged.
        Search_adapter search_adapter = new Search_adapter(this, vid, title, false);
        listview.setAdapter(search_adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                if(checkingconnection_obj.isNetworkAvailable())
                {
                    Intent n = new Intent(MainActivity.this, PlayingVideo.class);

                    n.putExtra("vid", vid.get(position));
                    n.putExtra("title", title.get(position));
                    startActivity(n);
                }else {
                    Toast.makeText(MainActivity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //****************Getting Json File From API*********************************************************************************************
    class getVideosPlaylist extends AsyncTask<String, String, String>
    {
        // This task's lists, handed to the activity in onPostExecute, so rows shown until then
        // keep their own title and vid.
        List<String> title, vid;

        /**
         * Fetches and parses one playlist page off the UI thread; results go into this task's own
         * lists and reach the activity only in onPostExecute.
         */
        @Override
        protected String doInBackground(String... params)
        {
            // jp_obj and jar_array are activity fields, written here off the UI thread.
            jp_obj = parserVideo.getJsonFromYoutube(url);
            try
            {
                // A null response skips all parsing, so title stays null and onPostExecute keeps
                // the previous lists.
                if (jp_obj != null)
                {
                    if (jp_obj.has("nextPageToken"))
                    {
                        // A response without nextPageToken clears the token, so paging stops for
                        // this playlist.
                        nextPageToken = jp_obj.getString("nextPageToken");
                    }
                    else
                    {
                        nextPageToken = null;
                    }
                    // items is parsed again from its string form into a new JSONArray.
                    jar_array = new JSONArray(jp_obj.getString("items"));
                }
                if (jp_obj != null)  //Skip parsing when nothing was received
                {
                    // Reading item 0 first makes an empty items array throw JSONException, which
                    // the catch absorbs, leaving title null so the previous lists stay.
                    String json_check = jar_array.getJSONObject(0)
                                                 .getJSONObject("snippet")
                                                 .getString("title");
                    if (json_check != null)
                    {
                        // Fresh lists sized to the item count; the loop then fills title and vid
                        // at the same index for each item.
                        title = new ArrayList<String>(jar_array.length());
                        vid = new ArrayList<String>(jar_array.length());

                        for (int j = 0; j < jar_array.length(); j++)
                        {
                            JSONObject jobject = jar_array.getJSONObject(j);
                            String text = jobject.getJSONObject("snippet")
                                                 .getString("title");

                            // titles are stored without apostrophes, in list form ("[title]")
                            String noApostrophe = text.replaceAll("'", "");
                            // Example: the title Humpty's Rhyme is stored as [Humptys Rhyme].
                            title.add(String.valueOf(Arrays.asList(noApostrophe)));

                            // The id to play is snippet.resourceId.videoId, not the playlist
                            // item's own id.
                            String link = jobject.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
                            vid.add(link);
                        }
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            // The result string is unused; onPostExecute reads the task's fields instead.
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before doInBackground, so the header progress shows for the
            // whole load.
            layout.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s)
        {
            // title is null when nothing was received or parsing failed before the lists were
            // made; then the old lists stay, and updateList still rebinds them to a new adapter.
            if (title != null)
            {
                MainActivity.this.title = title;
                MainActivity.this.vid = vid;
            }
            updateList();
            // The header progress is hidden after every load, whether or not it succeeded.
            layout.setVisibility(View.GONE);
            super.onPostExecute(s);
        }
    }
    //*****************************Getting Json File From API end**********************************************************************************


    //************************************On Scroll List Sync Task******************************************************************************************
    class OnScrollList extends AsyncTask<String, String, String>
    {
        // This task's page, so that a later task cannot replace it before onPostExecute appends it.
        List<String> next_title,next_vid;

        @Override
        protected String doInBackground(String... params)
        {
            // With no token no request is made, next_title stays null, and onPostExecute only
            // hides the progress bar.
            if (nextPageToken !=null)
            {
                // Example: token T requests url followed by &pageToken=T, the same playlist's next
                // page of up to 20 items.
                String nextPage = "&pageToken="+nextPageToken;
                JSONObject repos = parserVideo.getJsonFromYoutube(url+nextPage);
                try
                {
                    if (repos != null)  //Skip parsing when nothing was received
                    {
                        JSONArray array = new JSONArray(repos.getString("items"));
                        // An empty items array throws here, which also skips the token update
                        // below, so the token stays and the next scroll to the end asks for the
                        // same page again.
                        String json_check =
                                array.getJSONObject(0)
                                        .getJSONObject("snippet")
                                        .getString("title");
                        if (json_check != null) {
                            next_title = new ArrayList<String>(array.length());
                            next_vid = new ArrayList<String>(array.length());

                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jobject = array.getJSONObject(j);
                                String text =
                                        jobject.getJSONObject("snippet")
                                                .getString("title");
                                String noApostrophe = text.replaceAll("'","");
                                next_title.add(String.valueOf(Arrays.asList(noApostrophe)));

                                String link = jobject.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
                                next_vid.add(link);
                            }
                        }
                        // A response without nextPageToken ends paging. Later scrolls to the end
                        // then make no request. When nothing was received the token is kept.
                        if (repos.has("nextPageToken"))
                        {
                            nextPageToken = repos.getString("nextPageToken");
                        }
                        else
                        {
                            nextPageToken = null;
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Both lists are set together only when a page was parsed, so nothing is appended
            // after a failed or skipped request.
            if (next_title != null && next_vid != null)
            {
                // Appended in place to the activity's lists, which must be resizable;
                // getVideosPlaylist and fetch_db both supply ArrayLists.
                title.addAll(next_title);
                vid.addAll(next_vid);
                // Tells the adapter the lists grew, so the new rows appear below the current ones
                // without rebuilding the list.
                adapter.notifyDataSetChanged();
            }
            nextBar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute()
        {
           // Runs on the UI thread before the fetch starts, so the bar shows while the page loads.
           nextBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }
    //********************************On Scroll List Sync Task End**************************************************************************************

    //**************************Nav Drawer Items****************************************************************************************************************
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
         int id = item.getItemId();
        menu_id = id;
        // nav_main is tested with a separate if, so after it the else-if chain below is still
        // checked but no branch matches.
        if (id == R.id.nav_main)
        {
            url = url_home;
            main_toolbar = toolbar;
            main_toolbar.setTitle("Nursery Poems and Rhymes");
            getVideosPlaylist home = new getVideosPlaylist();
            if (isInternetAvailable())
            {
                home.execute();
            } else
            {
                Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
            }

        }

        if (id == R.id.nav_catone)
        {
            url = url_one;
            getVideosPlaylist one = new getVideosPlaylist();
            if (isInternetAvailable())
            {
                one.execute();
            } else
            {
                Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
            }
            // Each cat field is set to the same toolbar object, so all of them share the one
            // title.
            catone = toolbar;
            catone.setTitle("Nursery poems");
        }
        else if (id == R.id.nav_cattwo)
        {
            url = url_two;
            cattwo = toolbar;
            cattwo.setTitle("3D Rhymes");
            getVideosPlaylist two = new getVideosPlaylist();
            if (isInternetAvailable())
            {
                two.execute();
            }
            else
            {
                Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        else if(id == R.id.nav_catthree)
        {
            url = url_three;
            catthree = toolbar;
            catthree.setTitle("Nursery Songs");
            getVideosPlaylist home = new getVideosPlaylist();
            if (isInternetAvailable())
            {
                home.execute();
            } else
            {
                Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.nav_catfour)
        {
            url = url_four;
            catfour = toolbar;
            // The title comes from the menu item's label, which the search-clear reload matches by
            // exact text.
            catfour.setTitle(item.getTitle().toString());
            getVideosPlaylist home = new getVideosPlaylist();
            if (isInternetAvailable())
            {
                home.execute();
            } else
            {
                Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.nav_catfive)
        {
            url = url_five;
            catfive = toolbar;
            catfive.setTitle(item.getTitle().toString());
            getVideosPlaylist home = new getVideosPlaylist();
            if (isInternetAvailable())
            {
                home.execute();
            }
            else
            {
                Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.nav_catsix)
        {
            url = url_six;
            catsix = toolbar;
            catsix.setTitle(item.getTitle().toString());
            getVideosPlaylist home = new getVideosPlaylist();
            if (isInternetAvailable())
            {
                home.execute();
            }
            else
            {
                Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.nav_catseven)
        {
            url = url_seven;
            catseven = toolbar;
            catseven.setTitle(item.getTitle().toString());
            getVideosPlaylist home = new getVideosPlaylist();
            if (isInternetAvailable())
            {
                home.execute();
            }
            else
            {
                Toast.makeText(this, "Please Enable your Internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.nav_share)
        {
            // Opens a share page for the app's store listing in whatever app handles the web link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=com.selnovex.poemsforkids"));
            startActivity(intent);

        }
        else if (id == R.id.nav_rateus)
        {
            // The market scheme is opened by an installed store app that handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selnovex.poemsforkids"));
            startActivity(intent);

        }else if(id == R.id.nav_more)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.appzstormstudio.nursery.hindi.english.rhymes.poemsforkids"));
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed after every item, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

@Override
public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

@Override
public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Same end-of-list test as the listener in onCreate but without the firstVisibleItem > 0
        // guard, so a list shorter than the screen also meets it.
        switch (view.getId())
        {
        case R.id.listview:

// Example: firstVisibleItem 0, visibleItemCount 8 and totalItemCount 8 give 8 == 8, so a page load
// starts.
final int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem == totalItemCount)
        {
        OnScrollList onscroll = new OnScrollList();
        onscroll.execute();
        }
        break;
        }
        }


    /**
     * Assigned in onCreate from the nav_view layout, where it gets this activity as its item
     * listener.
     */
    NavigationView navigationView = null;
    boolean doubleBackToExitPressedOnce=false;
    //Api key Youtube
    static String apiKey = "YOUR_YOUTUBE_API_KEY";
    /**
     * Each URL asks the playlistItems endpoint for the snippet part with at most 20 items per
     * page; OnScrollList adds pageToken to get later pages.
     */
    static String url_home = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=PL177660C8C17D222E&key="+apiKey;
    String url_one = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=PLLYCMAQbOSI9uNWzpAYDgNl264_8YLt26&key="+apiKey;
    String url_two = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=PL2477CD2C0FB68F02&key="+apiKey;
    String url_three = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=PLV-cxl3VSwWEZPb6yEvQaf68_yY8chu8U&key="+apiKey;
    String url_four = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=PL9FDA79DC8AB4A032&key="+apiKey;
    String url_five = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=PL77FB0AB13E0DC243&key="+apiKey;
    String url_six = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=PL8287FCBE2B990D57&key="+apiKey;
    String url_seven = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=PLeVxtvvO7pterwM_mkxrPK5AG8a_kblLH&key="+apiKey;

    //Checking Networrk Availability method (pings the host in poemsforkids.ping, google.com by default, once)
    public boolean isInternetAvailable()
    {
        boolean connected = false;
        // The host comes from the system property poemsforkids.ping when it is set; -c 1 sends one
        // packet and -w 2 sets the deadline.
        String command = "ping -c 1 -w 2 " + System.getProperty("poemsforkids.ping", "google.com");
        try {
            // Exit code 0 means ping got a reply. waitFor blocks the calling thread, here the UI
            // thread, until ping exits, which -w 2 bounds to 2 seconds once the host is resolved.
            connected = (Runtime.getRuntime().exec (command).waitFor() == 0);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Stays false when ping gets no reply, cannot be started (IOException), or the wait is
        // interrupted.
        return connected;
    }
}
