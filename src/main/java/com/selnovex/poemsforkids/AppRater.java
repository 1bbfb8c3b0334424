/*
 * Shows a rating prompt once enough launches and days have passed, keeping its state in the
 * "apprater" preferences. Each call to app_launched raises the launch count and records the first
 * launch time, then checks both thresholds. The dialog's buttons either stop all later prompts
 * ("Rate now", "Never") or restart the launch count ("Later"). The first-launch time is never
 * reset, so after "Later" only the launch count has to climb again.
 */
package com.selnovex.poemsforkids;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks for a rating once the app has been launched LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since its first launch.
 */
public class AppRater
{
    /**
     * The count includes the current launch, so the prompt can appear on the seventh call.
     */
    static final int LAUNCHES_UNTIL_PROMPT = 7;
    /**
     * Measured from the stored first launch, not from the last prompt.
     */
    static final int DAYS_UNTIL_PROMPT = 3;

    public static void app_launched(Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once either "Rate now" or "Never" has set this flag, nothing is counted or shown any
        // more.
        if (prefs.getBoolean("dontshowagain", false))
        {
            return;
        }
        // Incremented before the check: the first call stores 1 and the seventh stores 7, which
        // meets the threshold.
        long launches = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the current time is taken
        // once and kept from then on.
        if (firstLaunch == 0)
        {
            firstLaunch = System.currentTimeMillis();
        }
        // Written before the dialog decision, so the launch counts even when the prompt is shown.
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).apply();

        // 3 * 24L * 60 * 60 * 1000 is 259,200,000 ms, and the 24L keeps the product in long
        // arithmetic.
        if (launches >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
        {
            // Nothing here resets the count, so until a button changes the preferences, each later
            // launch shows the dialog again.
            showRateDialog(context, prefs);
        }
    }

    static void showRateDialog(final Context context, final SharedPreferences prefs)
    {
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy the poems and rhymes, please take a moment to rate the app.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The flag is stored before the store page is opened.
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selnovex.poemsforkids")));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // counts the launches afresh, so it asks again after as many more
                        prefs.edit().putLong("launch_count", 0).apply();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}
