/*
 * Binds pool occupancy entries to list rows: each row shows an entry's nombre above its ocupacion,
 * and tapping the row's detail image passes that entry to the IGoToDetailEvent given at
 * construction, so the list's owner decides what the detail action does.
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
import com.cyrilia.deportesburgos.beans.OcupPiscina;

import java.util.List;

public class PiscinaAdapter extends ArrayAdapter<OcupPiscina> {
    private List<OcupPiscina> itemsToShow;
    final Handler mHandler = new Handler();
    private Context context;
    private IGoToDetailEvent goToDetailEvent;

    public PiscinaAdapter(Context context, int textViewResourceId, List<OcupPiscina> items,
                          IGoToDetailEvent goToDetailEvent) {
        super(context, textViewResourceId, items);
        this.itemsToShow = items;
        this.context = context;
        this.goToDetailEvent = goToDetailEvent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A new row is inflated only when no recycled view is offered; otherwise the recycled row
        // is rebound.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.row_piscina, null);
        }

        final OcupPiscina piscina = itemsToShow.get(position);
        // A null entry skips all binding, so a recycled row keeps whatever it showed before.
        if (piscina != null) {

            TextView piscinaTop = (TextView) v.findViewById(R.id.piscinaTop);
            TextView piscinaBottom = (TextView) v.findViewById(R.id.piscinaBottom);

            if (piscinaTop != null) {
                piscinaTop.setText(piscina.getNombre());
            }

            if(piscinaBottom != null) {
                piscinaBottom.setText(piscina.getOcupacion());
            }

            ImageView imageDetail = (ImageView) v.findViewById(R.id.image_detail);
            // The listener is replaced on every bind, so a recycled row reports the entry now at
            // this position rather than the one it was first built for.
            imageDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDetailEvent.goToDetail(piscina);
                }
            });

        }

        return v;
    }

    /**
     * Implemented by the list's owner to react when a row's detail image is tapped.
     */
    public interface IGoToDetailEvent {
        void goToDetail(OcupPiscina piscina);
    }

}
