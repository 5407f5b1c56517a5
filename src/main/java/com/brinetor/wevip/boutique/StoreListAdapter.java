/*
 * Backs the activity's ListView by folding the flat store list into rows of three. The activity
 * assigns stores directly in showStores. getCount turns that size into a row count, and getView
 * fills a row's three frames, hiding any slot past the end of the list. Each visible frame carries
 * its store as tag and the activity as click listener, which is how onClick knows what to open.
 * Images load through ImageLoader, with BitmapCallback drawing a late bitmap only if the view
 * still expects that url.
 */
package com.brinetor.wevip.boutique;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.http.info.BestStoreInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ImageLoader;

import java.util.List;

final class StoreListAdapter extends BaseAdapter {
    private Context context;
    List<BestStoreInfo> stores;

    final BotiqueStoreListActivity activity;

    public StoreListAdapter(final BotiqueStoreListActivity activity,
            final Context context) {
        this.activity = activity;
        this.context = context;
    }

    // each row shows three stores
    @Override
    public final int getCount() {
        // Rounds up so a partial last row still appears: 7 stores give 7/3 = 2, plus 1 for the
        // remainder, so 3 rows; 6 give exactly 2; null gives 0.
        return (stores == null ? 0 : (stores.size() % 3 > 0 ? stores.size() / 3 + 1
                : stores.size() / 3));
    }

    @Override
    public final Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A recycled row is reused only if it already carries a ViewHolder; otherwise a new row is
        // inflated and its twelve views are cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.botique_store_list_item, null, false);
            holder.title1 = (TextView) view.findViewById(R.id.text1);
            holder.title2 = (TextView) view.findViewById(R.id.text2);
            holder.title3 = (TextView) view.findViewById(R.id.text3);
            holder.detailText1 = (TextView) view
                    .findViewById(R.id.detail_text1);
            holder.detailText2 = (TextView) view
                    .findViewById(R.id.detail_text2);
            holder.detailText3 = (TextView) view
                    .findViewById(R.id.detail_text3);
            holder.image1 = (ImageView) view.findViewById(R.id.image1);
            holder.image2 = (ImageView) view.findViewById(R.id.image2);
            holder.image3 = (ImageView) view.findViewById(R.id.image3);
            holder.frame1 = (FrameLayout) view.findViewById(R.id.frame1);
            holder.frame2 = (FrameLayout) view.findViewById(R.id.frame2);
            holder.frame3 = (FrameLayout) view.findViewById(R.id.frame3);
            view.setTag(holder);
        }

        // All frames are made visible first because a recycled row may have been hidden while
        // showing a shorter last row.
        holder.frame1.setVisibility(View.VISIBLE);
        holder.frame2.setVisibility(View.VISIBLE);
        holder.frame3.setVisibility(View.VISIBLE);
        // Slot indexes are position*3, +1 and +2. With 7 stores, row 2 shows index 6, and since 7
        // is not less than 7, frames 2 and 3 are hidden.
        if (position * 3 < stores.size()) {
            BestStoreInfo firstStore = stores.get(position * 3);
            holder.frame1.setTag(firstStore);
            holder.frame1.setOnClickListener(activity);
            holder.title1.setText(firstStore.getCompanyName());
            holder.detailText1.setText(firstStore.getCompanyName());
            // The old picture is cleared before loading so a recycled frame does not show the
            // previous store's image while the new one loads.
            holder.image1.setImageResource(0);
            // The first slot of a row uses the store's big picture url; the second and third use
            // the regular picture url.
            loadImage(holder.image1, firstStore.getBigPicUrl());
            if (position * 3 + 1 < stores.size()) {
                BestStoreInfo secondStore = stores.get(position * 3 + 1);
                holder.frame2.setTag(secondStore);
                holder.frame2.setOnClickListener(activity);
                holder.title2.setText(secondStore.getCompanyName());
                holder.detailText2.setText(secondStore.getCompanyName());
                holder.image2.setImageResource(0);
                loadImage(holder.image2, secondStore.getPicUrl());
                if (position * 3 + 2 < stores.size()) {
                    BestStoreInfo thirdStore = stores.get(position * 3 + 2);
                    holder.frame3.setTag(thirdStore);
                    holder.frame3.setOnClickListener(activity);
                    holder.title3.setText(thirdStore.getCompanyName());
                    holder.detailText3.setText(thirdStore.getCompanyName());
                    holder.image3.setImageResource(0);
                    loadImage(holder.image3, thirdStore.getPicUrl());
                } else {
                    holder.frame3.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.frame3.setVisibility(View.INVISIBLE);
                holder.frame2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.frame1.setVisibility(View.INVISIBLE);
            holder.frame2.setVisibility(View.INVISIBLE);
            holder.frame3.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * The url is tagged on the view before loading so BitmapCallback can tell whether the view was
     * recycled for another store in the meantime. The value load returns, possibly null, is set at
     * once, and a null url simply blanks the view.
     */
    private void loadImage(ImageView imageView, String url) {
        Bitmap bitmap = null;
        imageView.setTag(url);
        if (url != null) {
            bitmap = ImageLoader.getInstance().load(url,
                    new BitmapCallback(this, imageView));
        }
        imageView.setImageBitmap(bitmap);
    }
}
