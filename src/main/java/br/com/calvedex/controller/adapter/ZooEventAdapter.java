/*
 * Binds a fixed array of zoo events to list rows, each showing the event's display type, its date,
 * a detail text, the time elapsed since the event, an icon resource and a sync marker. The source
 * list is copied into a new array when the adapter is built, so later changes to that list do not
 * appear until a new adapter is made. Text formatting goes to the ZooEventUtil singleton and two
 * DateUtils classes.
 */
package br.com.calvedex.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ZooEventUtil;
import br.com.ixnebex.DateUtils;

import java.util.List;

import org.joda.time.DateTime;

public class ZooEventAdapter extends BaseAdapter {

    private ZooEventRealm[] data;
    /**
     * Captured once when the adapter is created, so every row's elapsed time is measured against
     * that instant and does not advance while the adapter lives.
     */
    private DateTime end = new DateTime();
    private Long animalSelectedOID;

    public ZooEventAdapter(Activity activity, List<ZooEventRealm> data) {
        this.data = data.toArray(new ZooEventRealm[data.size()]);
        this.animalSelectedOID = this.animalSelectedOID;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int i) {
        return data[i];
    }

    public ZooEventRealm getItemAt(int i)
    {
        return data[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; because the backing array never changes, a position
        // keeps the same id for the adapter's lifetime.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row passed in by the list is reused as is; only a fresh row is inflated, and
        // with a null root the layout's own root parameters are not resolved against the list.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) viewGroup.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.zoo_event, null);

        }

        ZooEventRealm animalEvent = data[i];

        TextView txtVwEvntNm = (TextView) convertView.findViewById(R.id.txtVwEvntNm);
        TextView txtVwEventDt = (TextView) convertView.findViewById(R.id.txtVwEventDt);
        TextView txtVwDtl = (TextView) convertView.findViewById(R.id.txtVwDtl);
        TextView txtVwEvntTmAg = (TextView) convertView.findViewById(R.id.txtVwEvntTmAg);
        ImageView imgVwEvnt = (ImageView) convertView.findViewById(R.id.imgVwEvnt);
        ImageView imgVwSync = (ImageView) convertView.findViewById(R.id.imgVwSync);

        txtVwEvntNm.setText(ZooEventUtil.getInstance().getTypeToShow(animalEvent.getType(), convertView.getContext()));
        txtVwEventDt.setText(DateUtils.getTextDate(animalEvent.getDateOfOccurrence()));
        txtVwDtl.setText(ZooEventUtil.getInstance().getDetail(animalEvent, convertView.getContext()));
        txtVwEvntTmAg.setText(br.com.calvedex.controller.util.DateUtils.getTempoDMA(new DateTime(animalEvent.getDateOfOccurrence()), end, txtVwEvntTmAg));
        imgVwEvnt.setImageResource(animalEvent.getPicturePath());
        // A null upload flag counts as false, so the sync icon shows only for an explicit true;
        // INVISIBLE rather than GONE keeps its space, so the row layout does not shift between
        // rows.
        if(animalEvent.getAbleToUpload() != null && animalEvent.getAbleToUpload())
        {
            imgVwSync.setVisibility(View.VISIBLE);
        }else
        {
            imgVwSync.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
