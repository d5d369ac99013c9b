/*
 * Fetches the text at a URL on the AsyncTask background thread. Back on the main thread, it passes
 * the text to a new ParserTask that shares the same map and context. On any failure the result
 * stays empty, and the empty string is still handed to the parser.
 */
package com.valralio.curapatient.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Void, String> {

    GoogleMap mMap;
    Context context;

    public DownloadTask(GoogleMap map , Context context){
        this.mMap=map;
        this.context=context;
    }

    @Override
    protected String doInBackground(String... url) {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            // Only the first argument is used. Calling execute with no arguments throws inside the
            // try and leaves the result empty.
            urlConnection = (HttpURLConnection) new URL(url[0]).openConnection();

            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb  = new StringBuffer();

            String line = "";
            // readLine drops line terminators and nothing adds them back, so a body spread over
            // several lines arrives joined into one line.
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        }catch(Exception e){
            Log.d("Exception on download", e.toString());
        }finally{
            try {
                if (iStream != null) {
                    iStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                Log.d("Background Task",e.toString());
            }
        }
        return data;
    }

    @Override
    protected void onPostExecute(String result) {
        // onPostExecute runs on the main thread, which is where AsyncTask.execute has to be called
        // for the parser.
        super.onPostExecute(result);

        ParserTask parserTask = new ParserTask(mMap,context);

        // Invoking the parser thread to parse the data.
        parserTask.execute(result);
    }
}
