/*
 * Fills and hides the detail panel for one card. show must run first: it stores the card that
 * refreshStore reads, then sets the snapshot, name and logo, fills the store row, binds the share
 * list, scrolls to the top and makes the panel visible. hide slides the panel out and leaves the
 * end of the animation to DetailHideAnimationListener; onHidden drops the snapshot bitmap. Clicks
 * on the rows and share-list events go to helper listeners built in the constructor.
 */
package com.brinetor.wevip.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;

/**
 * Detail panel of one card, shown beside the slid-out card list: the card's snapshot, logo and
 * name, its rows (info, records, common store) and its share persons.
 */
public class CBHomeDetailScrollView extends ScrollView {
	View self;
	DetailCardCallback listener;
	private ImageView cardImage;
	private ImageView logoImage;
	private TextView companyName;
	private TextView infoRow;
	private TextView storeRow;
	private CBSharePersonListView shareList;
	public InsertCardInfo card;

	public CBHomeDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_detail_scroll_view, this);
		self = this;
		cardImage = (ImageView) findViewById(R.id.detail_card_image);
		logoImage = (ImageView) findViewById(R.id.detail_logo);
		companyName = (TextView) findViewById(R.id.detail_company_name);
		infoRow = (TextView) findViewById(R.id.detail_info_row);
		infoRow.setOnClickListener(new DetailCardClickListener(this));
		storeRow = (TextView) findViewById(R.id.detail_store_row);
		storeRow.setOnClickListener(new DetailStoreClickListener(this));
		shareList = (CBSharePersonListView) findViewById(R.id.detail_share_list);
		shareList.setSharePersonListViewListener(new DetailCardCallbackAdapter(this));
	}

	public void setDetailCardCallback(DetailCardCallback callback) {
		listener = callback;
	}

	public final void show(InsertCardInfo info, Bitmap snapshot) {
		card = info;
		cardImage.setImageBitmap(snapshot);
		companyName.setText(info.getCompanyName());
		infoRow.setTag(info);
		logoImage.setTag(info.getLogoUrl());
		// The URL tag is set before the load starts. When load returns null, fitLogo keeps the old
		// size, and setImageBitmap(null) clears the previous card's logo.
		Bitmap logo = ImageLoader.getInstance().load(info.getLogoUrl(), new DetailImageLoadCallback(this));
		fitLogo(logo, logoImage);
		logoImage.setImageBitmap(logo);
		refreshStore();
		shareList.bindCardInfo(info);
		// Resets any scroll left over from the card shown before.
		scrollTo(0, 0);
		setVisibility(View.VISIBLE);
	}

	// the favourite store of the card's company, or an empty one naming the company
	public final void refreshStore() {
		CompanyStoreInfo store = DataCache.getCompanyStoreFavourite(card.getCompanyID());
		// With no favourite, a new CompanyStoreInfo holding only the company's ID and info is
		// built, so storeRow's tag is never null.
		if (store == null) {
			store = new CompanyStoreInfo();
			store.setCompanyID(card.getCompanyID());
			store.setCompanyInfo(card.getCompanyInfo());
			storeRow.setText(R.string.home_detail_select_store);
		} else {
			storeRow.setText(store.getStoreName());
		}
		storeRow.setTag(store);
	}

	public final void hide() {
		// The panel moves from 0 to 1.0 times its own width along x and stays at y 0, so it slides
		// fully off to the right in 400 ms.
		TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
		out.setDuration(400);
		out.setAnimationListener(new DetailHideAnimationListener(this));
		startAnimation(out);
	}

	static void onHidden(CBHomeDetailScrollView view) {
		view.cardImage.setImageBitmap(null);
	}

	// logo at 18 scaled dp high, keeping its aspect ratio
	static void fitLogo(Bitmap b, ImageView imageView) {
		if (b != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			// Example: a 200×50 logo with a height of 36 px gets a width of 200/50×36 = 144 px.
			// The cast requires the view's parent to be a LinearLayout.
			params.height = HomeHelpCardManager.getInstance().scaleDp(18.0f);
			params.width = (int) (1.0 * b.getWidth() / b.getHeight() * params.height);
			imageView.setLayoutParams(params);
		}
	}
}
