/*
 * Receives logos that CompanyListAdapter.getView asked the ImageLoader for but could not get at
 * once. When a non-null bitmap arrives and the holder's top image is still tagged with that URL,
 * it puts the bitmap on both logo views. It then sizes and centres them in a 40dp box, the same
 * way getView does for a bitmap it gets at once.
 */
package com.brinetor.wevip.add;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class CompanyLogoCallback implements BitmapLoadCallback {

	private final CardItemHolder holder;
	final CompanyListAdapter adapter;
	
	CompanyLogoCallback(CompanyListAdapter companyListAdapter,CardItemHolder holder){
		this.adapter=companyListAdapter;
		this.holder=holder;
	}
	 @Override
		public void onImageLoaded(Bitmap bitmap,String url) {
			// A null bitmap, or a tag that no longer matches the URL because the row was recycled
			// for another company, leaves the views as they are.
			if(bitmap!=null && url.equals(holder.topImage.getTag())){
	    			   BitmapDrawable drawable=new BitmapDrawable(bitmap);
	    			   int width=0,height=0;
	    			   // The longer side becomes 40dp and the other side keeps the ratio. For
	    			   // example, a 100x200 logo with dpToPx(40)=80 gets height 80 and width
	    			   // 80*100/200=40.
	    			   if(drawable.getIntrinsicWidth()>drawable.getIntrinsicHeight()){
	    				   width=adapter.activity.dpToPx(40);
	    				   height=width*drawable.getIntrinsicHeight()/drawable.getIntrinsicWidth();
	    			   }else{
	    				   height=adapter.activity.dpToPx(40);
	    				   width=height*drawable.getIntrinsicWidth()/drawable.getIntrinsicHeight();
	    			   }
	    			   holder.topImage.setBackgroundDrawable(drawable);
	    			   holder.bottomImage.setBackgroundDrawable(drawable);
	    			   android.widget.LinearLayout.LayoutParams paramsTop = (android.widget.LinearLayout.LayoutParams)holder.topImage.getLayoutParams();
	    			   android.widget.LinearLayout.LayoutParams paramsBottom = (android.widget.LinearLayout.LayoutParams)holder.bottomImage.getLayoutParams();
	    			   paramsTop.width=width;
	    			   paramsTop.height=height;
	    			   // Half the unused box space is added to the left, top and right margins. In
	    			   // the 100x200 example with dpToPx(12)=24, each side margin is
	    			   // 24+(80-40)/2=44.
	    			   paramsTop.setMargins(adapter.activity.dpToPx(12)+(adapter.activity.dpToPx(40)-width)/2, 
	    					   adapter.activity.dpToPx(20)+(adapter.activity.dpToPx(40)-height)/2, 
	    					   adapter.activity.dpToPx(12)+(adapter.activity.dpToPx(40)-width)/2,
	    					   paramsTop.bottomMargin);
	    			   paramsBottom.width=width;
	    			   paramsBottom.height=height;
	    			   paramsBottom.setMargins(adapter.activity.dpToPx(12)+(adapter.activity.dpToPx(40)-width)/2, 
	    					   adapter.activity.dpToPx(20)+(adapter.activity.dpToPx(40)-height)/2, 
	    					   adapter.activity.dpToPx(12)+(adapter.activity.dpToPx(40)-width)/2,
	    					   paramsTop.bottomMargin);
	    			   holder.topImage.setLayoutParams(paramsTop);
	    			   holder.bottomImage.setLayoutParams(paramsBottom);
		}
	}
}
