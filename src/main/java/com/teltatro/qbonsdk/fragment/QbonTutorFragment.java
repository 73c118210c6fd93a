/*
 * Presents a three-page swipeable tutorial and decides where the user goes after tapping the text
 * on the last page. init builds the three page layouts, wraps them in a ViewPager through
 * ViewPagerAdapter, and getLayout returns that pager as the fragment's view. setLayout is empty,
 * so the views exist only after init. setListener uses desLayout3, so init must run before it.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.adapter.ViewPagerAdapter;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout1;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout2;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout3;

import java.util.ArrayList;

public class QbonTutorFragment extends BaseFragment {
    ViewPager viewPager;
    QbonDesLayout1 desLayout1;
    QbonDesLayout2 desLayout2;
    QbonDesLayout3 desLayout3;
    /**
     * Set through setBackStack. It chooses between going back and moving on when the last page's
     * text is tapped.
     */
    boolean isClose;

    public void setBackStack(boolean isClose){
        this.isClose=isClose;
    }

    @Override
    protected void setLayout() {
    }

    @Override
    protected void setListener() {
        desLayout3.desText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isClose is true, the tutorial is popped to return to the previous screen.
                // Otherwise it is replaced by a new OfferListFragment and closed.
                if(isClose){
                    fragmentState.onBack(QbonTutorFragment.this);
                }else {
                    fragmentState.onChangeWithClose(QbonTutorFragment.this,new OfferListFragment());
                }
            }
        });
    }

    @Override
    public ViewGroup getLayout() {
        // Null until init has run.
        return viewPager;
    }

    @Override
    protected void init() {
        desLayout1 = new QbonDesLayout1(activity);
        desLayout2 = new QbonDesLayout2(activity);
        desLayout3 = new QbonDesLayout3(activity);
        // List order sets page order: desLayout1 is page 0, and desLayout3, which holds the tap
        // target, is page 2.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(desLayout1);
        arrayList.add(desLayout2);
        arrayList.add(desLayout3);
        viewPager = new ViewPager(activity);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(arrayList);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPageVisible() {

    }

    @Override
    protected void onPageInVisible() {

    }
}
