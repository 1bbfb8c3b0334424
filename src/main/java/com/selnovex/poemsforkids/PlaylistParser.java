package com.selnovex.poemsforkids;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one YouTube Data API response. The system property poemsforkids.api replaces the API
 * address, for example with a local stand-in.
 */
public class PlaylistParser
{
    static final String API = "https://www.googleapis.com";

    /** Returns the response of a GET on url, or null when nothing was received. */
    public JSONObject getJsonFromYoutube(String url)
    {
        try (InputStream in = new URL(url.replace(API, System.getProperty("poemsforkids.api", API))).openStream())
        {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        catch (IOException | JSONException | NoSuchElementException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
