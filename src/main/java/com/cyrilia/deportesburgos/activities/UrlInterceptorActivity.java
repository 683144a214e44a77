package com.cyrilia.deportesburgos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Interceptor de la url de acceso al foro
 */
public class UrlInterceptorActivity extends FragmentActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String dataString = intent.getData().toString();
        Intent newIntent = new Intent(this, DeportesBurgosActivity.class);

        // The whole incoming URL is passed unchanged under "foroUrl" for DeportesBurgosActivity.
        newIntent.putExtra("foroUrl", dataString);
        startActivity(newIntent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Stays open after forwarding and closes only when the user returns to it.
        finish();
    }

}
