/*
 * Shows one day's search results as a grid of hour buttons and drives booking from it.
 * onCreateView runs the search on a worker thread and then posts mUpdateResults to mHandler, which
 * reads the results back from DeportesService and builds a header row of courts and one row per
 * hour slot. Tapping a free slot checks that login is configured, fetches the booking info on
 * another thread and shows a details dialog. Confirming that dialog books through DeportesService
 * and opens ResumenReservaActivity. init must be called before onCreateView, because the search
 * and the booking read deporteCode, lugar and dia.
 */
package com.cyrilia.deportesburgos.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.activities.PreferencesFromXml;
import com.cyrilia.deportesburgos.activities.ResumenReservaActivity;
import com.cyrilia.deportesburgos.beans.Hora;
import com.cyrilia.deportesburgos.beans.InfoReserva;
import com.cyrilia.deportesburgos.beans.Pista;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.DeportesServiceException;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Fragmento para mostrar los resultados
 */
public class DayFragment extends Fragment {

	/**
	 * Set by onCreateView; mUpdateResults later finds the results table in it.
	 */
	View view;

    @Inject
	DeportesService deportesService;
    @Inject
	PreferencesService preferencesService;
    @Inject
	NotificacionesService notificacionesService;
	/**
	 * Search parameters filled by init; deporteCode is also sent with the booking.
	 */
	String deporteCode;
	String lugar;
	String dia;

	// Need handler for callbacks to the UI thread; what reaches it once the fragment has left its
	// activity is dropped
    final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Background threads may post after the fragment has left its activity, when
            // getActivity() would be null; such messages are skipped here.
            if (isAdded()) {
                super.dispatchMessage(msg);
            }
        }
    };

	// Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            // Creamos el layout de los resultados
			// con los datos extraidos
    	    TableLayout layout = (TableLayout)view.findViewById( R.id.tLayout );

			// Reads back what searchActivities stored, so this must run only after the search has
			// returned.
			List<Pista> pistas = deportesService.getLastSearchResultsPistas();
			TableRow headerRow = new TableRow(getActivity());

			// Pintamos la cabecera
			int index = 0;
			for(Pista pista : pistas) {
				TextView text = new TextView(getActivity());
				text.setText(pista.getComplejo()+"\n"+pista.getNombre());
				text.setPadding(5, 0, 0, 0);
				headerRow.addView(text);
				// Each court gets its own stretchable column, so the columns share the table
				// width.
				layout.setColumnStretchable(index, true);
				index++;
			}
			layout.addView(headerRow);

			Resources res = getResources();
			// pintamos las horas
			index = 0;
			// Tomamos de base la primera pista para recorrer los
			// indices de horas
			for(Hora hora : pistas.get(0).getHoras()) {
				TableRow hourRow = new TableRow(getActivity());
				for(Pista pista : pistas) {
					Hora horaPista = pista.getHoras().get(index);
					// A hidden hour adds no button, so that row has one fewer cell in that court's
					// position.
					if (horaPista.isVisible()) {
						Button button = new Button(getActivity());
						button.setText(horaPista.getHora());
						button.setTextSize(14);
						button.setTextColor(Color.BLACK);

						// Availability depends on whether login is configured. Only free slots get
						// a click listener; busy ones are disabled.
						if (horaPista.isDisponible(preferencesService.isLoginConfigured())) {
							button.setBackgroundDrawable(res.getDrawable(R.drawable.free_button));
							button.setOnClickListener(new MyOnClickButtonListener(horaPista));
						} else {
							button.setEnabled(false);
							button.setBackgroundDrawable(res.getDrawable(R.drawable.busy_button));
						}
						button.setPadding(10,10,10,10);

						// Adds the button with a width of 30 and a height of 70 pixels.
						hourRow.addView(button, 30, 70);
					}
				}
				layout.addView(hourRow);
				index++;
			}
        }
    };

	public void init(String deporteCode, String lugar, String dia) {
		this.deporteCode = deporteCode;
		this.lugar = lugar;
		this.dia = dia;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		((DeportesBurgosApp)getActivity().getApplication()).component().inject(this);

        view = inflater.inflate(R.layout.results, container, false);

		// Shown on the UI thread and dismissed from the worker thread once the search ends,
		// whether or not it failed.
		final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Buscando", true);

		new Thread() {
			public void run() {
				try {
					deportesService.searchActivities(deporteCode, lugar, dia);
					// Notifies only after a successful search; any exception skips both this and
					// the table update.
					notificacionesService.notifySearchDone(deporteCode);

					mHandler.post(mUpdateResults);
				} catch(Exception e) {
					e.printStackTrace();
					final String errorMessage = e.getMessage();
					mHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
						}
					});
				}

				dialog.dismiss();
			}
		}.start();


        return view;
    }
	
	/**
	 * One listener per free button, bound to that button's hour slot.
	 */
	public class MyOnClickButtonListener implements View.OnClickListener {

		private Hora hora;

		public MyOnClickButtonListener(Hora hora) {
			this.hora = hora;
		}
		public void onClick(View button) {
			// Without a configured login, booking cannot proceed; the user is offered the
			// preferences screen instead.
			if (!preferencesService.isLoginConfigured()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Es necesario configur un dni y contraseña con la que conectarse. ¿Desea hacerlo ahora?")
				.setCancelable(true)
				.setPositiveButton("Si", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						Intent preferences = new Intent(getActivity(), PreferencesFromXml.class);
						startActivity(preferences);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			} else {
				// Mostramos ventana de espera
				final ProgressDialog dialogLoading = ProgressDialog.show(getActivity(), "", "Consultando", true);
				// Accedemos a la web para coger los datos de la reserva
				// y enviarlos al cuadro de dialogo
				new Thread() {
					public void run() {
						try {
							// Network call on the worker thread. The dialog itself must be built
							// on the UI thread, so it goes through mHandler.
							final InfoReserva info = deportesService.getInfoReserva(hora);
							mHandler.post(new Runnable() {
								public void run() {
									final Dialog dialog = new Dialog(getActivity());
									dialog.setContentView(R.layout.reserva_dialog);
									dialog.setTitle("Reserva de instalación");

									TextView fechaText = (TextView)dialog.findViewById(R.id.textoReservaFecha);
									// Keeps the raw date string if it does not parse as
									// dd/MM/yyyy; otherwise it becomes e.g. "Lunes dd/MM/yyyy" as
									// in InfoReserva.getDateString.
									String fecha = hora.getFechaString();
									try {
										SimpleDateFormat sdfOrigen = new SimpleDateFormat("dd/MM/yyyy");
										SimpleDateFormat sdfDestino = new SimpleDateFormat("EEEE dd/MM/yyyy", new Locale("es", "ES"));

										Date date = sdfOrigen.parse(hora.getFechaString());
										fecha = sdfDestino.format(date);
										fecha = fecha.substring(0, 1).toUpperCase() + fecha.substring(1);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									fechaText.setText(fecha+" "+hora.getHora());

									TextView complejoText = (TextView)dialog.findViewById(R.id.textoReservaComplejo);
									complejoText.setText(hora.getPista().getComplejo());

									TextView lugarText = (TextView)dialog.findViewById(R.id.textoReservaLugar);
									lugarText.setText(hora.getPista().getNombre());

									TextView importeText = (TextView)dialog.findViewById(R.id.textoReservaImporte);
									importeText.setText("Importe: "+info.getImporte());

									Button botonReservaOk = (Button)dialog.findViewById(R.id.botonReservaOk);
									// Confirming hands this dialog, the fetched info and the slot
									// to the booking flow.
									botonReservaOk.setOnClickListener(new ReservaClickListener(dialog, info, hora));

									Button botonReservaCancelar = (Button)dialog.findViewById(R.id.botonReservaCancelar);
									botonReservaCancelar.setOnClickListener(new View.OnClickListener() {
										public void onClick(View button) {
											dialog.dismiss();
										}
									});

									dialog.show();
								}
							});
						} catch(Exception e) {
							e.printStackTrace();
							final String errorMessage = e.getMessage();
							mHandler.post(new Runnable() {
								public void run() {
									Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
								}
							});
						}

						dialogLoading.dismiss();
					}
				}.start();
			}
		}
	}

	/**
	 * Runs the confirm-and-book step for one slot after the details dialog.
	 */
	public class ReservaClickListener implements View.OnClickListener {

		private Dialog dialog;
		private InfoReserva reserva;
		private Hora hora;

		public ReservaClickListener(Dialog dialog, InfoReserva reserva, Hora hora) {
			this.dialog = dialog;
			this.reserva = reserva;
			this.hora = hora;
			// Attaches the slot to the booking info, so the summary screen can later format its
			// date, court and share link.
			reserva.setHora(hora);
		}
		
		public void onClick(View button) {
			// The details dialog is closed before the confirmation is asked.
			this.dialog.dismiss();
			
			// Mostramos dialogo para confirmar la reserva
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("¿Desea confirmar la reserva?")
			.setCancelable(true)
			.setPositiveButton("Si", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogConfirmacion, int id) {
					dialogConfirmacion.dismiss();
					
					final ProgressDialog dialogReservando = ProgressDialog.show(getActivity(), "", "Reservando", true);
					new Thread() {
						public void run() {
							// Always books without lights.
							boolean luz = false;
							try {
								final String html = deportesService.reservar(deporteCode, reserva, hora, luz);
								mHandler.post(new Runnable() {
									public void run() {
										Intent intentReserva = new Intent(getActivity(),ResumenReservaActivity.class);
										// The booking object is passed through a static field,
										// while the page returned by the booking goes in the
										// "htmlReserva" extra.
										ResumenReservaActivity.reserva = reserva;
										intentReserva.putExtra("htmlReserva", html);
										startActivity(intentReserva);
										Toast.makeText(getActivity(), "Reserva realizada correctamente. Acuerdate de imprimir la reserva desde la web", Toast.LENGTH_LONG).show();
										// Closes the hosting activity after the summary screen has
										// been started.
										getActivity().finish();
									}
								});
							} catch (DeportesServiceException e) {
								e.printStackTrace();
								final String errorMessage = e.getMessage();
								mHandler.post(new Runnable() {
									public void run() {
										Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
									}
								});
							}
							// Runs on both paths once the call returns or the caught exception has
							// been handled.
							dialogReservando.dismiss();
						}
					}.start();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}


}
