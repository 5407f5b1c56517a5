/*
 * Feeds a three-row list for the activity detail screen: row 0 shows the activity's header image
 * and participant count, row 1 is a tab row, and row 2 shows either a card offer or the activity
 * text. The data and the display mode come from fields on ActivitiesDetailActivity (activityInfo,
 * selectedTabType, isGoing and its image loaders), which getView reads on every bind. buildItems
 * must run after activityInfo is filled; it replaces the row list and triggers a redraw. The tab
 * listeners switch modes by calling back into buildItems or into the activity, and header images
 * arrive either straight from the loader or later through ActivityImageCallback.
 */
package com.brinetor.wevip.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.card.PinnedSectionAdapter;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.widget.commonUI.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

final class ActivitiesDetailAdapter extends BaseListAdapter implements PinnedSectionAdapter {
	/**
	 * Owning screen, whose fields supply the data and the selected tab for every bind.
	 */
	final ActivitiesDetailActivity activity;
	/**
	 * Starts empty so getCount is 0 until buildItems runs; setItems may also set null, which
	 * getCount treats as 0.
	 */
	private List<ActivityListItem> items = new ArrayList<ActivityListItem>();
	private Context context;
	public ActivitiesDetailAdapter(ActivitiesDetailActivity activity,Context context) {
		this.activity = activity;
		this.context=context;
	}

	private ActivityListItem getItemAt(int position) {
		return items.get(position);
	}
	@Override
	public boolean isItemPinned(int position) {
		// Only the tab row is pinned, matching the position buildItems gives it.
		if (position==1) {
			return true;
		}
		return false;

	}
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Three types match the values buildItems assigns: 2 for the header, 1 for the tab row, 0
		// for the content row.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions past the end report type 0 instead of throwing.
		if(position >= items.size()) return 0;
		return getItemAt(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// ListView only hands back a convertView of the same view type, and only the header has
		// type 2, so a tagged view reused here already holds the widgets this position needs.
		if (convertView != null&&convertView.getTag()!=null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder(this);
			// Position 0 gets the header layout with just an image and a count; every other
			// position inflates one shared cell layout holding both the tab row and the content
			// row, and the visibility calls below pick which part shows.
			if (position == 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activities_detail_cell_titleimg_activity, null);
				holder.activityImage = (ImageView) convertView.findViewById(R.id.activity_imageview);
				holder.peopleNum = (TextView) convertView.findViewById(R.id.txt_peopleNum);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activities_detail_cell_activity, null);
				holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.activities_content);
				holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.activities_card_layout);
				holder.titleText = (TextView) convertView.findViewById(R.id.activity_contentTitle);
				holder.companyName = (TextView) convertView.findViewById(R.id.txt_companyName);
				holder.priceText = (TextView) convertView.findViewById(R.id.txt_price);
				holder.tipsLabel = (TextView) convertView.findViewById(R.id.tips_label);
				holder.getMoneyButton = (Button) convertView.findViewById(R.id.btn_getmoney);
				holder.cardImage = (ImageView) convertView.findViewById(R.id.card_img);
				holder.transitionLayout = (LinearLayout) convertView.findViewById(R.id.transition_layout);
				holder.cardButton = (ImageButton) convertView.findViewById(R.id.imgBtn_card);
				holder.activitiesButton = (ImageButton) convertView.findViewById(R.id.imgBtn_activities);
				holder.upDownImage = (ImageView) convertView.findViewById(R.id.img_upDown);
				holder.hideFrame = (FrameLayout) convertView.findViewById(R.id.hideFrame);
				holder.productDescription = (TextView) convertView.findViewById(R.id.product_description);
				holder.warmPrompt = (TextView) convertView.findViewById(R.id.warm_prompt);
				holder.warmPromptLayout=(LinearLayout) convertView.findViewById(R.id.warm_prompt_layout);
				holder.productDescriptionLayout = (LinearLayout) convertView.findViewById(R.id.product_description_layout);
				holder.activityTimeLayout = (LinearLayout) convertView.findViewById(R.id.acitivity_time_layout);
				holder.startTimeText = (TextView) convertView.findViewById(R.id.text_start_time);
				holder.endTimeText = (TextView) convertView.findViewById(R.id.text_end_time);
				
				// Tab listeners are bound once per inflated view and keep this holder, so they act
				// on whichever row the view shows when tapped.
				holder.cardButton.setOnClickListener(new CardTabClickListener(this, holder));
				holder.activitiesButton.setOnClickListener(new ActivitiesTabClickListener(this, holder));
				
			}
			convertView.setTag(holder);
		}
		
		if (position == 0) {
			String url = activity.activityInfo.getActivity_path_url();
			if (url!= null) {
				// A non-null bitmap returned here is scaled at once, and the callback handles one
				// delivered later for the same url; with no url the image view is left as it was.
				Bitmap bitmap = activity.bitmapLoader.load(url, new ActivityImageCallback(this, url, holder));
				scaleBitmapToWidth(bitmap, holder.activityImage);
			}
			holder.peopleNum.setText(activity.activityInfo.getPeople_number()+"人参与");
			
			
		} else {
			ActivityListItem item = items.get(position);
			if (item.type == 1) {// 选择卡片的Tab
				// Tab row: hide every content section and mirror selectedTabType onto the two
				// buttons.
				holder.transitionLayout.setVisibility(View.VISIBLE);
				holder.cardLayout.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
				holder.activityTimeLayout.setVisibility(View.GONE);
				if(activity.selectedTabType == activity.cardTabType){
					holder.cardButton.setSelected(true);
					holder.activitiesButton.setSelected(false);
				}else{
					holder.cardButton.setSelected(false);
					holder.activitiesButton.setSelected(true);
				}
			} else if (item.type == 0) {
				// Card mode; selectedTabType is compared against the two type fields on the
				// activity, and a value matching neither leaves this row's views as they were.
				if(activity.selectedTabType == activity.cardTabType){
					// With no card received and isGoing set, the product description shows.
					// Otherwise a half-transparent overlay and prompt cover the card.
					if(item.detail.getReceive_card_num()==0&&activity.isGoing){
						holder.hideFrame.setVisibility(View.GONE);
						holder.warmPromptLayout.setVisibility(View.GONE);
						holder.activityTimeLayout.setVisibility(View.GONE);
						holder.productDescriptionLayout.setVisibility(View.VISIBLE);
					}else {
						// Alpha 125 out of 255 makes the overlay about half opaque.
						holder.hideFrame.getBackground().setAlpha(125);
						holder.hideFrame.setVisibility(View.VISIBLE);
						holder.warmPromptLayout.setVisibility(View.VISIBLE);
						holder.productDescriptionLayout.setVisibility(View.GONE);
						holder.activityTimeLayout.setVisibility(View.GONE);
						// Html.fromHtml renders the underlined blue link text, but the listener
						// sits on the whole prompt layout, so a tap anywhere on it opens the
						// send-card screen.
						holder.warmPrompt.setText(Html.fromHtml("如果想赠送更多的朋友，点击"+"\""
								+"<u><font color='blue'>"+"赠送礼品卡"+"</font></u>"+"\""+"<br>"+"更多活动等你来"));
						holder.warmPromptLayout.setOnClickListener(new SendCardClickListener(this));
					}
					holder.cardButton.setSelected(true);
					holder.activitiesButton.setSelected(false);
					holder.cardLayout.setVisibility(View.VISIBLE);
					holder.contentLayout.setVisibility(View.GONE);
					holder.transitionLayout.setVisibility(View.GONE);
					
					holder.companyName.setText(item.detail.getCompany_name());
					holder.priceText.setText(item.detail.getPrice()+"");
					//提示语
					if(item.detail.getNeed_share()==0){
						// need_share 0, 1 and 2 each pick a string; any other value keeps whatever
						// text the recycled view last showed.
						holder.tipsLabel.setText(activity.getResources().getString(R.string.sendPeople));
					}else if (item.detail.getNeed_share()==1) {
						holder.tipsLabel.setText(activity.getResources().getString(R.string.sendPeople_give));
					}else if (item.detail.getNeed_share()==2) {
						holder.tipsLabel.setText(activity.getResources().getString(R.string.sendPeople_self));
					}
					//领取
					if(item.detail.getBuy_price()==0){
						// A buy_price of 0 gives the free label and 5 gives 5 plus the price
						// suffix; the check below overrides both with the received label once
						// receive_card_num is above 0.
						holder.getMoneyButton.setText("免费领取");
					}else{
						holder.getMoneyButton.setText(item.detail.getBuy_price()+"元领取");
					}
					if (item.detail.getReceive_card_num()>0) {
						holder.getMoneyButton.setText("已领取");
					}
					// Listeners are recreated on every bind so they carry this bind's item, not
					// the one the view first showed.
					holder.getMoneyButton.setOnClickListener(new ReceiveCardClickListener(this,item));
					//卡片点击
					holder.cardLayout.setOnClickListener(new DescriptionToggleListener(this,holder,item));

					activity.imageLoader.displayImage(item.detail.getPath_url(), holder.cardImage, activity.stretchedDisplayOptions, activity.imageLoadingListener);
				}else if (activity.selectedTabType == activity.activitiesTabType) {
					// Activity mode: show the time row and the composed description, hiding the
					// card, overlay and prompt.
					holder.hideFrame.setVisibility(View.GONE);
					holder.warmPromptLayout.setVisibility(View.GONE);
					holder.cardButton.setSelected(false);
					holder.activitiesButton.setSelected(true);
					holder.cardLayout.setVisibility(View.GONE);
					holder.transitionLayout.setVisibility(View.GONE);
					holder.contentLayout.setVisibility(View.VISIBLE);//内容
					holder.activityTimeLayout.setVisibility(View.VISIBLE);
					holder.startTimeText.setText("开始时间: "+activity.activityInfo.getStart_time());
					holder.endTimeText.setText("结束时间: "+activity.activityInfo.getEnd_time());
					holder.titleText.setText(Html.fromHtml(item.title));

				}
				
			}
			
			
			

		}
		return convertView;
	}
	/**
	 * Does not notify; callers must call notifyDataSetChanged, as buildItems does.
	 */
	public void setItems(List<ActivityListItem> items) {
		this.items = items;
	}
	public void buildItems() {
		List<ActivityListItem> items = new ArrayList<ActivityListItem>();
		// This order fixes the positions getView expects: header, tab, content.
		items.add(new ActivityListItem(2));
		items.add(new ActivityListItem(1));
		ActivityListItem item = new ActivityListItem(0);
		String description = "";
		// Literal "null" strings are skipped like empty ones; for example, detail "A" and short
		// "B" give "AB", detail "null" and short "B" give "B", and both empty give an empty title.
		if (!TextUtils.isEmpty(activity.activityInfo.getDetail_description()) && !"null".equals(activity.activityInfo.getDetail_description())) {
			description = description+ activity.activityInfo.getDetail_description();
		}
		description = TextUtils.isEmpty(activity.activityInfo.getShort_description()) || "null".equals(activity.activityInfo.getShort_description()) ? description : description+ activity.activityInfo.getShort_description();
		item.title= description ;
		
		items.add(item);
		
		// Goes through activity.adapter, then notifies so getView redraws every row under the
		// current selectedTabType.
		activity.adapter.setItems(items);
		activity.adapter.notifyDataSetChanged();
	}
	/**
	 * Height is screen width times the bitmap's aspect ratio, so a 1080 screen and a 600x400
	 * bitmap give rate 0.667 and height 720, truncated by the int cast. The image view must sit in
	 * a FrameLayout, since its layout params are cast to FrameLayout.LayoutParams; a null bitmap
	 * changes nothing.
	 */
	static void scaleBitmapToWidth(Bitmap bitmap , ImageView imageView){
		if(bitmap != null){
			float screenW = HomeHelpCardManager.getInstance().getScreenSize().x;
			float w = bitmap.getWidth();
			float h = bitmap.getHeight();
			float rate = h / w;
			float newH = screenW * rate ;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
			params.height = (int) newH;
			imageView.setLayoutParams(params);
			imageView.setImageBitmap(bitmap);
		}
	}
	
	
}
