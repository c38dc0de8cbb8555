/*
 * Shows an animal's weighing events as a list, newest first, each row giving the formatted weight
 * in kilograms, the date and the weighing type. The events are copied into an array and sorted
 * once in the constructor, so later changes to the passed list are not seen by the adapter. Rows
 * alternate white and light grey by position.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.TextFormatterWeight;
import br.com.ixnebex.DateUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class WeightEventAdapter extends BaseAdapter {

    private ZooEventRealm[] data;

    public WeightEventAdapter(List<ZooEventRealm> data) {
        // Copying to an array keeps the sort from reordering the caller's list.
        this.data = data.toArray(new ZooEventRealm[data.size()]);
        // Orders by occurrence time, descending: an event at time 100 compared with one at time
        // 500 returns 1, so the later event comes first. Arrays.sort on objects is stable, so
        // events with the same time keep their list order.
        Arrays.sort(this.data, new Comparator<ZooEventRealm>() {

            @Override
            public int compare(ZooEventRealm weighing0,
                               ZooEventRealm weighing1) {

                if (weighing0.getDateOfOccurrence().getTime() < weighing1
                        .getDateOfOccurrence().getTime()) {
                    return 1;
                }
                if (weighing0.getDateOfOccurrence().getTime() == weighing1
                        .getDateOfOccurrence().getTime()) {
                    return 0;
                }
                return -1;
            }
        });
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.listapesagens, null);
        }

        ZooEventRealm item = data[position];

        RelativeLayout simpleBackground = (RelativeLayout) convertView
                .findViewById(R.id.simpleBackground);

        TextView textViewPeso = (TextView) convertView.findViewById(R.id.txtPs);
        TextView textViewData = (TextView) convertView.findViewById(R.id.txtDt);
        TextView textViewTpPesagem = (TextView) convertView
                .findViewById(R.id.txtTpPsgm);

        textViewPeso.setText(
            getWeight(item.getPesagemPeso()) + convertView.getContext().getString(R.string.white_space) + convertView.getContext().getString(R.string.kg)
        );

        textViewData.setText(DateUtils.getTextDate(item.getDateOfOccurrence()));

        textViewTpPesagem
                .setText(item.getPesagemTipo() == null ? convertView.getContext()
                        .getString(R.string.pesagem_sem_tipo)
                        : item.getPesagemTipo().getDescription());

        // The color is set on both branches because a recycled row keeps the background of its
        // previous position; even positions are white and odd ones light grey.
        if ((position % 2) == 0) {

            simpleBackground.setBackgroundColor(Color.WHITE);

        } else {

            simpleBackground.setBackgroundColor(Color.rgb(247, 247, 247));
        }

        return convertView;
    }

    /**
     * Formats with the first locale of the application's configuration, so decimal separators
     * follow that locale.
     */
    private String getWeight(Double weight) {
        return new TextFormatterWeight().getFormattedWeight(weight, ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0));
    }

}
