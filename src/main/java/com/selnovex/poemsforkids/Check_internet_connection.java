/*
 * Reports whether the device currently has an active network that is connected.
 */
package com.selnovex.poemsforkids;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Check_internet_connection
{
    private final Context context;

    public Check_internet_connection(Context context)
    {
        this.context = context;
    }

    /** True while the device has a connected active network. */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the null check on the next line turns
        // that into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
