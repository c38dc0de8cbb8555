/*
 * Lists stored push notifications from a live Realm collection as cards with an image, a title, a
 * body, a delete action and a "more" link. Deleting removes the record inside a transaction on the
 * Realm handed in by the caller, and the auto-updating Realm adapter then drops the row. The link
 * opens the notification's launch URL in an external view only when the URL matches a web URL
 * pattern and the device has a connection; with no connection it shows a toast, and for a
 * non-matching URL it does nothing. Images load through Picasso, with a bundled picture when no
 * URL is stored.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.modelRealm.OneSignalNotificationRealm;
import br.com.calvedex.view.NotificationActivity;

import com.squareup.picasso.Picasso;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

public class NotificationAdapter extends RealmRecyclerViewAdapter<OneSignalNotificationRealm, NotificationAdapter.NotificationViewHolder> {

    private Context mContext;
    /**
     * Must be the Realm that owns the displayed objects, because deleteFromRealm needs a write
     * transaction on that Realm.
     */
    private Realm mRealm;
    private float scale;
    private int width;
    private int height;


    public NotificationAdapter(Context context, OrderedRealmCollection<OneSignalNotificationRealm> data, Realm realm) {
        super(data, true);
        setHasStableIds(true);
        mContext = context;
        mRealm = realm;
        scale = mContext.getResources().getDisplayMetrics().density;
        // Screen width less a 14 dp margin, rounded to pixels; the 16:9 height below divides by 16
        // in integers first. Example: density 2 and 1080 px give 1080 - 28 = 1052 wide, then 1052
        // / 16 = 65, times 9 = 585 high.
        this.width = mContext.getResources().getDisplayMetrics().widthPixels - (int) (14 * scale + 0.5f);
        this.height = this.width / 16 * 9;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.notification_item_card, parent, false);

        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, final int position) {
        // The record is taken straight from the collection at the bound position and captured for
        // the delete handler below.
        final OneSignalNotificationRealm obj = getData().get(position);
        holder.data = obj;

        holder.title.setText(obj.getTitle());
        holder.body.setText(obj.getBody());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (mRealm != null) {
                        // If deleting throws, the handler below cancels the open transaction so
                        // the Realm is not left in write mode; the error itself is dropped and the
                        // row stays.
                        mRealm.beginTransaction();
                        obj.deleteFromRealm();
                        mRealm.commitTransaction();
                    }
                } catch (Exception ignored) {
                    if (mRealm != null) {
                        if (mRealm.isInTransaction()) {
                            mRealm.cancelTransaction();
                        }
                    }
                }
            }
        });

        // A null launch URL disables and grays out the link; an empty or non-URL string still
        // enables it, but a tap then does nothing.
        if(obj.getLaunchURL() == null)
        {
            holder.more.setEnabled(false);
            holder.more.setTextColor(FarminApp.getContext().getResources().getColor(R.color.disabled_color));
        }
        else
        {
            holder.more.setEnabled(true);
            holder.more.setTextColor(FarminApp.getContext().getResources().getColor(R.color.PrimaryGreen));
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position is read at click time, so it stays correct
                    // after deletions even before the row is rebound.
                    final int position = holder.getAdapterPosition();
                    OrderedRealmCollection<OneSignalNotificationRealm> data = getData();
                    if(data != null && position >= 0 && position < data.size() && data.get(position) != null && data.get(position).getLaunchURL() != null && data.get(position).getLaunchURL().trim() != null)
                    {
                        // Only strings matching Android's web URL pattern are opened; others are
                        // ignored without feedback.
                        if (Patterns.WEB_URL.matcher(data.get(position).getLaunchURL()).matches())
                        {
                            if(DeviceHelper.hasConnection(FarminApp.getContext()))
                            {
                                // The view's context is cast to NotificationActivity, so this
                                // adapter's rows must live in that activity.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(position).getLaunchURL()));
                                ((NotificationActivity) v.getContext()).startActivity(i);
                            }
                            else
                            {
                                Toast.makeText((NotificationActivity) v.getContext(), R.string.toast_conecte_internet_para_ver, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
            });
        }

        if(obj.getImageURL() == null)
        {
            holder.imageNotification.setImageResource(R.drawable.picture);
        }
        else
        {
            // Picasso loads the image asynchronously into the view, replacing whatever the
            // recycled view showed.
            Picasso.get().load(obj.getImageURL()).into(holder.imageNotification);
        }

    }

    @Override
    public long getItemId(int index) {
        // Stable ids are the notification oids, matching setHasStableIds in the constructor.
        return getData().get(index).getOid();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        public OneSignalNotificationRealm data;
        public ImageView imageNotification;
        public TextView title;
        public TextView body;
        public TextView delete;
        public TextView more;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            imageNotification = (ImageView) itemView.findViewById(R.id.notificationImage);
            title = (TextView) itemView.findViewById(R.id.notificationTitle);
            body = (TextView) itemView.findViewById(R.id.notificationBody);
            delete = (TextView) itemView.findViewById(R.id.notificationDelete);
            more = (TextView) itemView.findViewById(R.id.notificationMore);
        }
    }

    private Bitmap getBitmap() {
        Bitmap img = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture) ;
        img = Bitmap.createScaledBitmap(img, width, height, false);
        ImageHelper ih = new ImageHelper();
        return ih.getRoundedCornerBitmap(mContext, img, 4, width, height, false, false, true, true);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
