/*
 * Caches the views of one company row, so CardCompanyAdapter can refill a recycled row without
 * looking them up again.
 */
package com.brinetor.wevip.send;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CardCompanyHolder
{
    ImageView image;
    TextView title;
    final CardCompanyAdapter adapter;
    Button activityButton;
    
    CardCompanyHolder(final CardCompanyAdapter adapter) {
        this.adapter = adapter;
    }
}
