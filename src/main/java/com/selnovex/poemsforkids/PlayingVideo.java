package com.selnovex.poemsforkids;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

/** Shows the "title" it was given and plays the YouTube video "vid" on its embed page. */
public class PlayingVideo extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing_video);
        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("title"));
        WebView player = findViewById(R.id.video_player);
        player.getSettings().setJavaScriptEnabled(true);
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("vid"));
    }
}
