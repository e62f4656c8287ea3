/*
 * Fetches a URL with a plain GET and returns the whole response body as text, or null if the
 * request fails.
 */
package com.peldelin.fileextractbooster.Nidhirupa_Durlabha;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
    private String readStream(InputStream in){
        BufferedReader reader=new BufferedReader(new InputStreamReader(in));
        StringBuilder sb=new StringBuilder();
        String line;
        try{
            // Each line gets a trailing newline, so the result ends with one even if the body did
            // not. A read error keeps the text read so far.
            while ((line=reader.readLine())!=null)
                sb.append(line).append('\n');
        }catch (IOException e){
            e.printStackTrace();
        }
        finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();

    }

    public String fetchText(String urlString) {

        String responseText;

        // Any failure returns null, which callers treat as no response. This includes a bad URL,
        // no connection, or an error status that makes getInputStream throw.
        try {
            URL url = new URL(urlString);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            InputStream in=new BufferedInputStream(conn.getInputStream());
            responseText = readStream(in);

            } catch (Exception e) {
                responseText = null;
            }
        return responseText;
    }

}
