/*
 * Calls a JSON web service with a plain GET and pulls one string field out of the reply.
 * CallVigAppService opens the connection and ConvertStreamToString reads the whole body. The value
 * under the given key in the parsed object is returned.
 */
package vigilance.moil.nic.in;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WCFClient {

    public String CallVigAppService(String url, String key){
        // The result stays "" if the URL is malformed, the request fails, the body is not a JSON
        // object or the key is missing.
        String res = "";
        HttpURLConnection urlConnection = null;
        try {
            URL urlObject = new URL(url);
            urlConnection = (HttpURLConnection) urlObject.openConnection();
            urlConnection.connect();
            JSONObject jsonResObject = new JSONObject(ConvertStreamToString(urlConnection.getInputStream()));
            res = jsonResObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on both success and failure, so the connection is always released.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return res;
    }

    private String ConvertStreamToString(InputStream is) {
        // The body is decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Line breaks become "\n", which JSON parsing treats as whitespace.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
