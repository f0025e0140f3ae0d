/*
 * Supplies Province items to a list-style widget through the platform ArrayAdapter and adds no
 * behaviour of its own. Each row is inflated from the given layout, and the text view with the
 * given id shows each Province's toString() text.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import com.bm.qianba.widget.picker.Province;

import java.util.List;

public class BankArrayAdapter extends ArrayAdapter<Province> {
    public BankArrayAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull Province[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public BankArrayAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull List<Province> objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
