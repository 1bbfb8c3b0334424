package com.selnovex.poemsforkids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The app's start: opens MainActivity on the home playlist. */
public class Launcher extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class).putExtra("key", MainActivity.url_home));
        finish();
    }
}
