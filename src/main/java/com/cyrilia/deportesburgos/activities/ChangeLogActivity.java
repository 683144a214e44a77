/*
 * Shows a fixed Spanish message about the forum and closes only through its close button, because
 * the back key is swallowed.
 */
package com.cyrilia.deportesburgos.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrilia.deportesburgos.R;

public class ChangeLogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.changelog);

		// The message is built in code, not read from resources, so changing it means editing this
		// concatenation; each pair of newlines separates paragraphs.
		TextView tvChangeLog = (TextView) findViewById(R.id.textChangeLog);
		tvChangeLog
				.setText("Hola deportista burgalés!"
						+ "\n\nMe alegro mucho de que te hayas descargado esta aplicación y la uses. En esta versión he subido una mejora que me gustaría que probaras: El Foro! Podrás acceder a él desde el menú de la barra superior de la aplicación."
						+ "\n\nEl Foro sirve para hacer algo más social el deporte en Burgos. Accede al deporte que practiques y mira los grupos que hay creados. Si alguno te interesa márcalo como favorito pulsando sobre la estrella de la barra superior."
						+ "\n\nSi quieres crear un grupo nuevo porque tienes una liguilla con amigos, o te gustaría encontrar rivales nuevos contra los que jugar, o te gustaría comprar/vender material deportivo no dudes en crear un grupo con el nombre que consideres más adecuado y comenta en él."
						+ "\n\nLo único que se te pedirá para identificarte en el foro es un email, y cada vez que alguien escriba en grupos que hayas marcado como favoritos te llegará un mail para que lo sepas al instante."
						+ "\n\nEl foro lo puedes ver desde esta aplicación de android, pero también se puede ver desde un IPhone o desde un ordenador. Cuando estés sobre el foro, dále al botón de 'Compartir' y le podrás enviar la dirección a quien quieras para que la abra con su navegador habitual."
						+ "\n\nEspero que lo disfrutes!");
		// The button is the only way out of this screen, because onKeyDown below consumes the back
		// key.
		Button buttonClose = (Button) findViewById(R.id.closeChangeLog);
		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() returns to the activity that launched this screen; the main activity
				// does so on the first run of a new version code.
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true marks the back key as handled, so the activity stays open; every other
	    // key goes to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
