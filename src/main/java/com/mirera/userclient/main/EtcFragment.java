/*
 * Tab page with only a title. It inflates the shared fragment_tab_page layout and sets the title
 * to the ETC string, and it keeps no state or arguments.
 */
package com.mirera.userclient.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.userclient.R;

/**
 * The "ETC" tab of the main screen: a plain page with its title.
 */
public class EtcFragment extends Fragment {

    /**
     * A plain constructor call; no arguments Bundle is set because the page reads none.
     */
    public static EtcFragment newInstance() {
        return new EtcFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab_page, container, false);
        ((TextView) root.findViewById(R.id.tv_page_title)).setText(R.string.tab_etc);
        return root;
    }
}
