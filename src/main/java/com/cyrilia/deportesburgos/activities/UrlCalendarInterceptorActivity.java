package com.cyrilia.deportesburgos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Interceptor de la url para crear un evento en el calendario
 */
public class UrlCalendarInterceptorActivity extends FragmentActivity {

    /**
     * Set by the component in onCreate; it must be in place before the calendar intent is built.
     */
    @Inject
    IntentUtils intentUtils;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DeportesBurgosApp)getApplication()).component().inject(this);

        // Los parametros van en base64 tras "params="
        Intent intent = getIntent();
        String dataString = intent.getData().toString();
        String prefix = "params=";
        // Everything after the first "params=" is taken as the Base64 payload, e.g.
        // "...?&params=ABC" gives "ABC".
        String paramsBase64 = dataString.substring(dataString.indexOf(prefix)+prefix.length());
        Log.e("SHARE", "Params in base64: "+paramsBase64);
        String params = null;
        try {
            // The decoded text is a query such as "title=..&loc=..&date=dd/MM/yyyy HH:mm", as
            // built by InfoReserva.getShareLink.
            params = new String(Base64.decode(paramsBase64, Base64.DEFAULT), "UTF-8");

            Log.e("SHARE", "Params in base64: "+params);
            Map<String, String> paramsMap = splitQuery(params);
            String title = paramsMap.get("title");
            String loc = paramsMap.get("loc");
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("es", "ES"));
            SimpleDateFormat sdfDesc = new SimpleDateFormat("EEEE dd/MM/yyyy HH:mm", new Locale("es", "ES"));
            // A missing date, or one that does not match the "dd/MM/yyyy HH:mm" pattern, is only
            // logged and no calendar intent is started.
            Date fecha = sdf.parse(paramsMap.containsKey("date") ? paramsMap.get("date") : "");
            String desc = title + " en "+loc+" el "+sdfDesc.format(fecha);
            Intent intentCalendar = intentUtils.createIntentForCalendar(title, desc, loc, fecha);
            startActivity(intentCalendar);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e("SHARE", "Error decoding base64: "+paramsBase64, e);
        } catch (ParseException e) {
            Log.e("SHARE", "Error parsing date from "+params, e);
        }
        // Reached on every path, so this activity closes after handling the link.
        finish();
    }

    /**
     * Splits "a=1&b=2" into {a=1, b=2} in input order, URL-decoding keys and values; a repeated
     * key keeps its last value, and a part without "=" is skipped.
     */
    public static Map<String, String> splitQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx < 0) {
                continue;
            }
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity closes it instead of showing it again.
        finish();
    }

}
