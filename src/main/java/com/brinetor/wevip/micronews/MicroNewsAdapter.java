/*
 * Binds news items to recycled list rows that show a title, description, date and a picture sized
 * to the screen width. Each row view keeps a ViewHolder in its tag, so findViewById runs only when
 * a row is first inflated. Pictures come from ImageLoader: whatever load returns is shown at once.
 * A CellImageCallback then fills and sizes the row again when the loader reports back, using the
 * same sizing rule. The first row drawn also computes the activity's screenSize.
 */
package com.brinetor.wevip.micronews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.MicroNewsInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.widget.commonUI.BaseListAdapter;

import java.util.List;

/**
 * The Class MicroNewsAdapter.
 */
final class MicroNewsAdapter extends BaseListAdapter {

    /**
     * The image loader.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The activity.
     */
    final MicroNewsActivity activity;

    /**
     * The context.
     */
    private Context context;
    
    /**
     * Set by MicroNewsActivity.showList; getCount treats null as empty, but getItem and getView
     * index it directly.
     */
    List<MicroNewsInfo> items;

    /*
     * (non-Javadoc)
     * 
     * @see com.brinetor.widget.commonUI.BaseListAdapter#getCount()
     */
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    MicroNewsAdapter(final MicroNewsActivity activity, final Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinetor.widget.commonUI.BaseListAdapter#getItem(int)
     */
    @Override()
    public final Object getItem(final int position) {
        return items.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinetor.widget.commonUI.BaseListAdapter#getItemId(int)
     */
    @Override()
    public final long getItemId(final int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override()
    @SuppressLint("NewApi")
	public final View getView(final int position, View convertView,
        final ViewGroup parentView) {

        ViewHolder holder = null;

        // A recycled view without a holder tag is treated like a missing view and is inflated
        // anew.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.micro_news_cell, null, false);
            holder.title = (TextView) convertView.findViewById(R.id.micro_news_title);
            holder.image = (ImageView) convertView.findViewById(R.id.micro_news_image);
            holder.description = (TextView) convertView.findViewById(R.id.micro_news_desc);
            holder.time = (TextView) convertView.findViewById(R.id.micro_news_time);
            holder.footer = (ImageView) convertView.findViewById(R.id.listview_footer);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MicroNewsInfo item = items.get(position);
        holder.title.setText(item.getNewsTitle());
        holder.description.setText(item.getNewsDescription());
        holder.time.setText(item.getDate());
        
        // Computed once and stored on the activity, so CellImageCallback can size pictures that
        // load later in the same way.
        if (activity.screenSize == null) {
        	WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    		Display display = wm.getDefaultDisplay();
    		activity.screenSize = new Point();
    		// Older releases fall back to the deprecated width and height getters.
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2){
    			display.getSize(activity.screenSize);
    		} else {
    			activity.screenSize.x = display.getWidth();
    			activity.screenSize.y = display.getHeight();
    		}
        }
        
        Bitmap picture = null;
        if (item.getPicUrl() != null) {
        	// The tag lets CellImageCallback discard a result for an item this row no longer
        	// shows.
        	holder.image.setTag(item.getPicUrl());
        	picture = this.imageLoader.load(item.getPicUrl(), new CellImageCallback(this, holder));
        }
        // Setting the result even when it is null clears the picture a recycled row showed for its
        // earlier item.
        holder.image.setImageBitmap(picture);
        // The width is the screen width minus the scaled 32 dp margin. The height follows the
        // bitmap's aspect ratio, or is a third of the screen height while no bitmap is available,
        // e.g. 1920 / 3 = 640.
        int imageWidth = activity.screenSize.x 
        		- HomeHelpCardManager.getInstance().scaleDp(32.0F);
        int imageHeight = picture != null ? 
        		(int)((double)picture.getHeight() / picture.getWidth() * imageWidth) : activity.screenSize.y / 3;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.image.getLayoutParams();
		layoutParams.width = imageWidth;
		layoutParams.height = imageHeight;
		holder.image.setLayoutParams(layoutParams);

        // Only the last row shows the footer image.
        if (position == items.size() - 1) {
        	holder.footer.setVisibility(View.VISIBLE);
        }
        else {
        	holder.footer.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
