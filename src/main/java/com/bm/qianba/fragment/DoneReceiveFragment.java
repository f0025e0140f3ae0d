/*
 * Inflates the done-receive layout and keeps a reference to its tv_tv text view; the BaseFragment
 * hooks init, loadData and setEvent do nothing here.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.qianba.R;

public class DoneReceiveFragment extends BaseFragment {

    private TextView tv_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot set to false, because the fragment manager adds the returned
        // view to container itself.
        View product = inflater.inflate(R.layout.fragment_done_receive,container,false);
        tv_tv = (TextView) product.findViewById(R.id.tv_tv);
        return product;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {

    }
}
