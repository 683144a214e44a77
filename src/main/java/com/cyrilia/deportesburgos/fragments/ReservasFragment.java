/*
 * Lists the user's bookings and offers four actions on each: view detail, cancel, share and save
 * to calendar. These actions are reachable both from buttons in each row (the ReservaAdapter
 * callbacks) and from a long-press context menu. Every server call runs on a new Thread, and its
 * result or error goes back to the UI through mHandler as a posted Runnable. The loaded list is
 * cached in reservas, and the context menu indexes it by row position. onCreateView injects the
 * services before the first load, and refresh and successful cancellations run the load again.
 */
package com.cyrilia.deportesburgos.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.activities.PreferencesFromXml;
import com.cyrilia.deportesburgos.activities.ResumenReservaActivity;
import com.cyrilia.deportesburgos.beans.InfoReserva;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;
import com.cyrilia.deportesburgos.utils.ReservaAdapter;

import java.util.List;

import javax.inject.Inject;

public class ReservasFragment extends AbstractMainFragment {
    /**
     * These values serve as both the item id and the display order in menu.add, so the menu shows
     * them in this order, and onContextItemSelected compares against them.
     */
    private static final int VER_DETALLE    = 0;
    private static final int ANULAR         = 1;
    private static final int SHARE          = 2;
    private static final int CALENDAR       = 3;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. Work
     * posted from the background threads therefore runs on that thread, and is dropped once the
     * fragment has left its activity.
     */
    final Handler mHandler = new Handler() {
        // post() delivers Runnables through dispatchMessage, so this check filters every post in
        // the class. A Toast or startActivity therefore never runs while getActivity() would be
        // null.
        @Override
        public void dispatchMessage(Message msg) {
            if (isAdded()) {
                super.dispatchMessage(msg);
            }
        }
    };

    /**
     * Both views are looked up in onCreateView and must be set before doSearchReservas touches
     * them.
     */
    protected ListView listReservas;
    protected TextView textView;

    private View view;

    // CACHE
    private List<InfoReserva> reservas;

    /**
     * These fields stay null until the component's inject call in onCreateView, so no method that
     * uses them may run earlier.
     */
    @Inject DeportesService      		deportesService;
    @Inject NotificacionesService		notificacionesService;
    @Inject PreferencesService          preferencesService;
    @Inject IntentUtils					intentUtils;

    /**
     * Created on the first getFragment call and returned on every later call, so all callers share
     * one fragment together with its cached list.
     */
    private static ReservasFragment fragment;

    public static ReservasFragment getFragment() {
        if (fragment == null) {
            fragment = new ReservasFragment();
        }

        return fragment;
    }

    /**
     * Injection comes first because doSearchReservas reads preferencesService and deportesService.
     * Registering the list enables the long-press menu that onCreateContextMenu builds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DeportesBurgosApp) getActivity().getApplication()).component().inject(this);

        view = inflater.inflate(R.layout.reservas, container, false);

        listReservas = (ListView) view.findViewById(R.id.listReservas);
        textView = (TextView) view.findViewById(R.id.emptyReservasText);
        registerForContextMenu(listReservas);

        // Starts a load each time the view is created, only after both views are assigned.
        doSearchReservas();

        notificacionesService.notifyMisReservas();

        return view;
    }

    /**
     * Without a configured login, this only shows a dialog offering to open PreferencesFromXml and
     * fetches nothing. Otherwise it hides the empty-list text, shows a progress dialog and fetches
     * on a background thread. It then posts a Runnable that installs a new ReservaAdapter. On any
     * exception from the fetch, the exception message is shown in a Toast. The progress dialog is
     * dismissed at the end of the thread in both cases.
     */
    public void doSearchReservas() {
        if (!preferencesService.isLoginConfigured()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(
                    "Para obtener las reservas es necesario configurar un dni y contraseña con la que conectarse. ¿Desea hacerlo ahora?")
                    .setCancelable(true).setPositiveButton("Si", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    Intent preferences = new Intent(getActivity(), PreferencesFromXml.class);
                    startActivity(preferences);
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            // The empty-list text is hidden up front and becomes visible again only when the
            // loaded list turns out null or empty.
            textView.setVisibility(ListView.INVISIBLE);

            // The four-argument show gives an indeterminate dialog that the user cannot cancel, so
            // only the dismiss at the end of the thread closes it.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Cargando reservas", true);

            new Thread() {
                @Override
                public void run() {
                    try {

                        // The result is stored in the shared field before posting, and the posted
                        // Runnable reads that field rather than a local copy.
                        reservas = deportesService.getMisReservas();

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter gets one callback per row action, and each one
                                // repeats the matching context-menu branch in
                                // onContextItemSelected.
                                listReservas.setAdapter(new ReservaAdapter(getActivity(), R.layout.row_reserva, reservas,
                                        new ReservaAdapter.IGoToDetailEvent() {
                                            @Override
                                            public void goToDetail(final InfoReserva reserva) {
                                                // This progress dialog is separate from the
                                                // list-loading one and is dismissed by its own
                                                // thread after the detail fetch succeeds or fails.
                                                final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Cargando detalle", true);

                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        try {

                                                            final String reservaId = reserva.getIdReserva();
                                                            final String htmlReserva = deportesService.getDatosReserva(reservaId);

                                                            mHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Intent intentReserva = new Intent(getActivity(), ResumenReservaActivity.class);
                                                                    // The booking object reaches the detail screen
                                                                    // through a static field, while the HTML goes as the
                                                                    // "htmlReserva" extra. The field must therefore be
                                                                    // assigned before startActivity.
                                                                    ResumenReservaActivity.reserva = reserva;
                                                                    intentReserva.putExtra("htmlReserva", htmlReserva);
                                                                    startActivity(intentReserva);
                                                                }
                                                            });

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            final String errorMessage = e.getMessage();
                                                            mHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                        }
                                                        // Runs after either the success post or the error
                                                        // post has been queued, so the dialog can close
                                                        // before the detail screen opens.
                                                        dialog.dismiss();
                                                    }
                                                }.start();
                                            }
                                        }, new ReservaAdapter.IGoToAnularEvent() {
                                    @Override
                                    public void goToAnular(final InfoReserva reserva) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage(
                                                "Es posible que, si la fecha de la reserva es cercana, pierda algo de dinero anulando. ¿Desea continuar?")
                                                .setCancelable(true).setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogConfirmacion, int id) {
                                                dialogConfirmacion.dismiss();

                                                // Shown only after the user confirms; pressing "No"
                                                // just cancels the confirmation dialog.
                                                final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Anulando", true);

                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        try {

                                                            final String reservaId = reserva.getIdReserva();
                                                            deportesService.anularReserva(reservaId);

                                                            // This row-button path sends the cancellation
                                                            // notification after the server call succeeds; the
                                                            // context-menu ANULAR path below does not call it.
                                                            notificacionesService.notifyReservaAnulada(reserva);

                                                            mHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(getActivity(), "Reserva anulada correctamente",
                                                                            Toast.LENGTH_LONG).show();

                                                                    // Reloading rebuilds the whole adapter from a fresh
                                                                    // server list, with its own progress dialog, so the
                                                                    // cancelled booking is shown as the server now
                                                                    // reports it.
                                                                    doSearchReservas();
                                                                }
                                                            });

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            final String errorMessage = e.getMessage();
                                                            mHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                }.start();
                                            }
                                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }, new ReservaAdapter.IGoToCalendarEvent() {
                                    @Override
                                    public void goToCalendar(InfoReserva reserva) {
                                        // IntentUtils builds the calendar intent from the booking,
                                        // and it is started directly without a chooser.
                                        startActivity(intentUtils.createIntentForCalendar(reserva));
                                    }
                                }, new ReservaAdapter.IGoToShareEvent() {
                                    @Override
                                    public void goToShare(InfoReserva reserva) {
                                        // The share intent is wrapped in a chooser so the user
                                        // picks the target app each time.
                                        startActivity(Intent.createChooser(intentUtils.createIntentForShare(reserva), "Compartir Reserva"));
                                    }
                                }));

                                // Runs on every load, after the new adapter is set.
                                listReservas.setTextFilterEnabled(true);

                                // For example, an empty list of size 0 leaves no rows and makes
                                // the empty-list text visible.
                                if (reservas == null || reservas.size() == 0) {
                                    textView.setVisibility(ListView.VISIBLE);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Only the fetch is covered here. The posted adapter setup runs later on
                        // the handler's thread, so exceptions thrown there are not caught by this
                        // block.
                        e.printStackTrace();
                        final String errorMessage = e.getMessage();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    // This can run before the posted adapter setup does, so the dialog may close a
                    // moment before the rows appear.
                    dialog.dismiss();
                }
            }.start();
        }
    }

    /**
     * Each of the four items carries the same Intent holding the booking id and the row position.
     * For example, a long press on the third row stores position 2 and the id from
     * reservas.get(2).
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // Only the bookings list gets this menu, because it is the only view registered for a
        // context menu.
        if (v.getId() == R.id.listReservas) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

            menu.setHeaderTitle("Acciones");

            Intent intent = new Intent();
            intent.putExtra("reservaId", reservas.get(info.position).getIdReserva());
            intent.putExtra("position", info.position);

            // Items use group 0, with id and order both taken from the constants above.
            MenuItem item = menu.add(0, VER_DETALLE, VER_DETALLE, "Ver detalle");
            item.setIntent(intent);

            menu.add(0, ANULAR, ANULAR, "Anular").setIntent(intent);

            menu.add(0, SHARE, SHARE, "Compartir").setIntent(intent);

            menu.add(0, CALENDAR, CALENDAR, "Guardar en Calendario").setIntent(intent);

        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Every item added in onCreateContextMenu carries "position", so the -1 default is not
        // used for them. The booking is looked up before branching, and SHARE and CALENDAR use it
        // directly.
        final InfoReserva reserva = reservas.get(item.getIntent().getIntExtra("position", -1));
        if (item.getItemId() == VER_DETALLE) {
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Cargando detalle", true);

            new Thread() {
                @Override
                public void run() {
                    try {

                        // The detail and cancel branches take the id from the item's Intent rather
                        // than from the looked-up booking, although both come from the same row.
                        final String reservaId = item.getIntent().getStringExtra("reservaId");
                        final String htmlReserva = deportesService.getDatosReserva(reservaId);

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intentReserva = new Intent(getActivity(), ResumenReservaActivity.class);
                                // Same hand-off as the row-button path: the static field is set
                                // before the activity starts.
                                ResumenReservaActivity.reserva = reserva;
                                intentReserva.putExtra("htmlReserva", htmlReserva);
                                startActivity(intentReserva);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        final String errorMessage = e.getMessage();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    dialog.dismiss();
                }
            }.start();

        } else if (ANULAR == item.getItemId()) {
            // Same confirmation and cancellation flow as the row-button path, but without the
            // cancellation notification.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Es posible que, si la fecha de la reserva es cercana, pierda algo de dinero anulando. ¿Desea continuar?")
                    .setCancelable(true).setPositiveButton("Si", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogConfirmacion, int id) {
                    dialogConfirmacion.dismiss();

                    final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Anulando", true);

                    new Thread() {
                        @Override
                        public void run() {
                            try {

                                String reservaId = item.getIntent().getStringExtra("reservaId");
                                deportesService.anularReserva(reservaId);

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Reserva anulada correctamente", Toast.LENGTH_LONG).show();

                                        // A successful cancellation triggers a full reload, which
                                        // also repeats the login check.
                                        doSearchReservas();
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                                final String errorMessage = e.getMessage();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            dialog.dismiss();
                        }
                    }.start();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (SHARE == item.getItemId()) {
            startActivity(Intent.createChooser(intentUtils.createIntentForShare(reserva), "Compartir Reserva"));
        } else if (CALENDAR == item.getItemId()) {
            startActivity(intentUtils.createIntentForCalendar(reserva));
        }
        // Returns true for every item, so the selection counts as handled even when no branch
        // matched.
        return true;
    }

    /**
     * Reloads through doSearchReservas, so a missing login brings up the configuration dialog
     * again instead of fetching.
     */
    @Override
    public void refresh() {
        doSearchReservas();
    }
}
