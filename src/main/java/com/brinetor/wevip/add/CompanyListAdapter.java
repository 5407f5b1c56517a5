/*
 * Fills the company list on the add-card screen. setCompanies stores the company list and adds one
 * ListItem per company; each item holds its index into that list. getView binds only rows whose
 * viewType is 3: it builds or reuses a CardItemHolder, shows the logo, name and description, and
 * wires the two buttons. The row shows either the normal or the selected layout, depending on the
 * activity's selectedIndex. A logo that the ImageLoader cannot return at once gets a default
 * drawable, and CompanyLogoCallback replaces it later.
 */
package com.brinetor.wevip.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.AddCardCompanyInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;

import java.util.List;

final class CompanyListAdapter extends ObservableArrayAdapter<ListItem> {
    
   final AddCardActivity activity;
   List<AddCardCompanyInfo> companies;
   private Context context;
   private ImageLoader imageLoader=ImageLoader.getInstance();

   public CompanyListAdapter(AddCardActivity activity,Context context) {
        super(context);
        this.activity=activity;
        this.context=context;
    }

    public final void setCompanies(List<AddCardCompanyInfo> companyList) {
    	// Rows are cleared through the activity's companyAdapter field. The clear happens even
    	// when the new list is null or empty, so such a call leaves an empty list.
    	activity.companyAdapter.clear();
    	companies = companyList;
        // For null or empty input the method stops here with no rows, and companies keeps that
        // null or empty value.
        if (companies == null || companies.size() == 0) {
            return;
        }
        int i = 0;
        // Each company adds one item in group 0, with its position as index. For example, three
        // companies give items with index 0, 1 and 2.
        for (;;) {
        	ListItem item;
            if (i >= companies.size()) {
                break;
            }
             item= new ListItem();
            item.group = 0;
            item.index = i;
            add(item);
            i++;
        }
    }

    /**
     * Row ids are simply positions, so an id does not stay with a company if the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	ListItem item = getItem(position);
    	
    	int itemType = item.viewType;
    	// Only rows of view type 3 are built and bound. Any other type gets back the convertView
    	// that was passed in, which may be null.
    	if(itemType==3){
    		   // A recycled view without a holder tag is treated like no view at all and is
    		   // inflated again.
    		   if (convertView == null || convertView.getTag()==null) {
    			   CardItemHolder newHolder=new CardItemHolder();
    	               convertView=LinearLayout.inflate(context, R.layout.add_card_cell, null);
    	               newHolder.topLayout=(LinearLayout) convertView.findViewById(R.id.normal_layout);
    	               newHolder.topImage=(ImageView) convertView.findViewById(R.id.company_logo_n);
    	               newHolder.topText=(TextView) convertView.findViewById(R.id.company_name_n);
    	               newHolder.bottomLayout=(LinearLayout) convertView.findViewById(R.id.selected_layout);
    	               newHolder.bottomImage=(ImageView) convertView.findViewById(R.id.company_logo_h);
    	               newHolder.bottomText =(TextView) convertView.findViewById(R.id.company_name_h);
    	               newHolder.subText=(TextView) convertView.findViewById(R.id.company_desc);
    	               newHolder.leftButton=(Button) convertView.findViewById(R.id.banding_card);
    	               newHolder.rightButton=(Button) convertView.findViewById(R.id.create_new_card);
    	            convertView.setTag(newHolder);
    	        } 
    		   final CardItemHolder holder=(CardItemHolder) convertView.getTag();
    		   final AddCardCompanyInfo info=companies.get(item.index);
    		   //logo
    		   Bitmap bitmap=null;
    		   // The tag is set to the logo URL before loading starts, so CompanyLogoCallback can
    		   // ignore results for a holder that has since been bound to another company. When
    		   // the logo is null, the tag is null and no callback is started.
    		   holder.topImage.setTag(info.getCompanyLogo());
    		   if(info.getCompanyLogo()!=null)
    		    bitmap=imageLoader.load(info.getCompanyLogo(),new CompanyLogoCallback(this,holder) );
    		   // With no bitmap yet, both logo views show the default drawable in a fixed 40dp
    		   // square. Margins are 12dp at the sides and 20dp on top; both views keep the top
    		   // image's existing bottom margin.
    		   if(bitmap==null){
    			  Drawable drawable= activity.getResources().getDrawable(R.drawable.company_default);
    			  holder.topImage.setBackgroundDrawable(drawable);
    			  holder.bottomImage.setBackgroundDrawable(drawable);
    			   android.widget.LinearLayout.LayoutParams paramsTop = (android.widget.LinearLayout.LayoutParams)holder.topImage.getLayoutParams();
    			   android.widget.LinearLayout.LayoutParams paramsBottom = (android.widget.LinearLayout.LayoutParams)holder.bottomImage.getLayoutParams();
    			   paramsTop.width=activity.dpToPx(40);
    			   paramsTop.height=activity.dpToPx(40);
    			   paramsTop.setMargins(activity.dpToPx(12), activity.dpToPx(20), activity.dpToPx(12),
    					   paramsTop.bottomMargin);
    			   paramsBottom.width=activity.dpToPx(40);
    			   paramsBottom.height=activity.dpToPx(40);
    			   paramsBottom.setMargins(activity.dpToPx(12), activity.dpToPx(20), activity.dpToPx(12),
    					   paramsTop.bottomMargin);
    			   holder.topImage.setLayoutParams(paramsTop);
    			   holder.bottomImage.setLayoutParams(paramsBottom);
    		   }else{
    			   BitmapDrawable drawable=new BitmapDrawable(bitmap);
    			   int width=0,height=0;
    			   // The longer side is set to 40dp and the other side is scaled to keep the
    			   // ratio. For a 200x100 logo with dpToPx(40)=80, width is 80 and height is
    			   // 80*100/200=40.
    			   if(drawable.getIntrinsicWidth()>drawable.getIntrinsicHeight()){
    				   width=activity.dpToPx(40);
    				   height=width*drawable.getIntrinsicHeight()/drawable.getIntrinsicWidth();
    			   }else{
    				   height=activity.dpToPx(40);
    				   width=height*drawable.getIntrinsicWidth()/drawable.getIntrinsicHeight();
    			   }
    			   holder.topImage.setBackgroundDrawable(drawable);
    			   holder.bottomImage.setBackgroundDrawable(drawable);
    			   android.widget.LinearLayout.LayoutParams paramsTop = (android.widget.LinearLayout.LayoutParams)holder.topImage.getLayoutParams();
    			   android.widget.LinearLayout.LayoutParams paramsBottom = (android.widget.LinearLayout.LayoutParams)holder.bottomImage.getLayoutParams();
    			   paramsTop.width=width;
    			   paramsTop.height=height;
    			   // Half of the space left in the 40dp box is added to the margins to centre the
    			   // logo. In the 200x100 example with dpToPx(20)=40, the top margin is
    			   // 40+(80-40)/2=60 and the side margins gain nothing.
    			   paramsTop.setMargins(activity.dpToPx(12)+(activity.dpToPx(40)-width)/2, 
    					   activity.dpToPx(20)+(activity.dpToPx(40)-height)/2, 
    					   activity.dpToPx(12)+(activity.dpToPx(40)-width)/2,
    					   paramsTop.bottomMargin);
    			   paramsBottom.width=width;
    			   paramsBottom.height=height;
    			   paramsBottom.setMargins(activity.dpToPx(12)+(activity.dpToPx(40)-width)/2, 
    					   activity.dpToPx(20)+(activity.dpToPx(40)-height)/2, 
    					   activity.dpToPx(12)+(activity.dpToPx(40)-width)/2,
    					   paramsTop.bottomMargin);
    			   holder.topImage.setLayoutParams(paramsTop);
    			   holder.bottomImage.setLayoutParams(paramsBottom);
    		   }
    		   //title
    		   holder.topText.setText(info.getCompanyName());
    		   holder.bottomText.setText(info.getCompanyName());
    		   //desc
    		   holder.subText.setText(info.getCompanyDescription());
    		    
    		   // New listeners are made on each bind. They use only the adapter's activity and not
    		   // the row, so every row's buttons do the same thing.
    		   holder.leftButton.setOnClickListener(new BandingClickListener(this));
    		   holder.rightButton.setOnClickListener(new CreateNewClickListener(this));
    		   // Only the row whose index equals the activity's selectedIndex shows the selected
    		   // layout. All other rows show the normal one.
    		   if(activity.selectedIndex==item.index){
    			   holder.topLayout.setVisibility(View.GONE);
    			   holder.bottomLayout.setVisibility(View.VISIBLE);
    		   }else{
    			   holder.topLayout.setVisibility(View.VISIBLE);
    			   holder.bottomLayout.setVisibility(View.GONE);
    		   }
    	}
    	return convertView;
    }

    /**
     * Must cover every viewType value an item can carry, because ArrayAdapter requires
     * getItemViewType to return a value from 0 to getViewTypeCount()-1.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int index) {
        return getItem(index).viewType;
    }
}
