/*
 * Binds booking entries to list rows, showing court, date and price, and wires four row icons
 * (detail, share, calendar, cancel) to four callbacks supplied by the list's owner. Each tap hands
 * the row's booking to the matching callback, so this adapter only routes actions and performs
 * none itself. The cancel icon is shown only for bookings that report themselves as cancellable.
 * Rows are recycled, so every bind resets text, listeners and the cancel icon's visibility for the
 * booking at that position.
 */
package com.cyrilia.deportesburgos.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.beans.InfoReserva;

import java.util.List;

public class ReservaAdapter extends ArrayAdapter<InfoReserva> {
    private List<InfoReserva> itemsToShow;
    final Handler mHandler = new Handler();
    private Context context;
    private IGoToDetailEvent goToDetailEvent;
    private IGoToAnularEvent goToAnularEvent;
    private IGoToCalendarEvent goToCalendarEvent;
    private IGoToShareEvent goToShareEvent;

    /**
     * Each callback is invoked from its own row icon, so each must be non-null by the time a row
     * can be tapped.
     */
    public ReservaAdapter(Context context, int textViewResourceId, List<InfoReserva> items,
                          IGoToDetailEvent goToDetailEvent,
                          IGoToAnularEvent goToAnularEvent,
                          IGoToCalendarEvent goToCalendarEvent,
                          IGoToShareEvent goToShareEvent) {
        super(context, textViewResourceId, items);
        this.itemsToShow = items;
        this.context = context;
        this.goToDetailEvent = goToDetailEvent;
        this.goToAnularEvent = goToAnularEvent;
        this.goToCalendarEvent = goToCalendarEvent;
        this.goToShareEvent = goToShareEvent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflate only when no recycled row is offered; a reused row is rebound below.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.row_reserva, null);
        }

        // Entries come from the list passed to the constructor, indexed by the position the list
        // view asks for.
        final InfoReserva reserva = itemsToShow.get(position);
        // A null booking skips binding, leaving a recycled row showing its previous booking.
        if (reserva != null) {

            TextView reservaTop = (TextView) v.findViewById(R.id.reservaTop);
            TextView reservaMiddle = (TextView) v.findViewById(R.id.reservaMiddle);
            TextView reservaBottom = (TextView) v.findViewById(R.id.reservaBottom);

            if (reservaTop != null) {
                // Joins the court's complejo and nombre with " - "; getHora() and getPista() must
                // both be non-null or this line throws.
                reservaTop.setText(reserva.getHora().getPista().getComplejo()
                        + " - " + reserva.getHora().getPista().getNombre());
            }

            if (reservaMiddle != null) {
                reservaMiddle.setText(reserva.getHora().getFechaWithWeekDayString());
            }

            if (reservaBottom != null) {
                // The price text is plain string concatenation of getImporte() between "Precio: "
                // and the euro sign, with no number formatting applied here.
                reservaBottom.setText("Precio: "+reserva.getImporte()+" €");
            }

            ImageView imageDetail = (ImageView) v.findViewById(R.id.image_detail);
            // All icon listeners are replaced on every bind so that a recycled row acts on the
            // booking it now shows.
            imageDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDetailEvent.goToDetail(reserva);
                }
            });

            ImageView imageShare = (ImageView) v.findViewById(R.id.image_share);
            imageShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToShareEvent.goToShare(reserva);
                }
            });

            ImageView imageCalendar = (ImageView) v.findViewById(R.id.image_calendar);

            imageCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCalendarEvent.goToCalendar(reserva);
                }
            });


            ImageView imageDelete = (ImageView) v.findViewById(R.id.image_delete);

            // Only cancellable bookings get a visible delete icon with a listener.
            if(reserva.isAnulable()){
                // A recycled row may have hidden this icon for another booking
                imageDelete.setVisibility(View.VISIBLE);
                imageDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToAnularEvent.goToAnular(reserva);
                    }
                });
            }else{
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the other
                // icons stay in place.
                imageDelete.setVisibility(View.INVISIBLE);
            }

        }

        return v;
    }

    /**
     * One callback interface per row action, letting the owner supply each action separately.
     */
    public interface IGoToDetailEvent{
        void goToDetail(InfoReserva infoReserva);
    }

    public interface IGoToAnularEvent{
        void goToAnular(InfoReserva infoReserva);
    }

    public interface IGoToCalendarEvent{
        void goToCalendar(InfoReserva infoReserva);
    }

    public interface IGoToShareEvent{
        void goToShare(InfoReserva infoReserva);
    }

}
