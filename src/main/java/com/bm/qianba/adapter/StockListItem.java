/*
 * Inflates a three-label row layout into itself and sets the given symbol, information and
 * last-price strings as the label texts. The context must be a ChouJiangActivity.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.activity.ChouJiangActivity;

public class StockListItem extends LinearLayout {

    public StockListItem(Context context, String symbol, String informationString, String lastPriceString) {
        super(context);
        // This cast throws ClassCastException when the view is created with any other context,
        // such as an application context.
        ChouJiangActivity activity = (ChouJiangActivity) context;
        // Inflating with this as the root adds the layout's children to this LinearLayout, so the
        // lookups below resolve.
        LayoutInflater.from(context).inflate(R.layout.stock_list_item, this);

        TextView symbolTextView = (TextView) findViewById(R.id.stock_code);
        symbolTextView.setText(symbol);
        TextView informationTextView = (TextView) findViewById(R.id.stock_symbol);
        informationTextView.setText(informationString);

        TextView lastPriceTextView = (TextView) findViewById(R.id.stock_last_price);
        lastPriceTextView.setText(lastPriceString);
    }
}
