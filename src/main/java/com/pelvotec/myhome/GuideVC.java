package com.pelvotec.myhome;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.pelvotec.R;
import com.pelvotec.myhome.adapter.GuideImagePagerAdapter;

/**
 * Operation guide (side menu 操作說明): swipes through the guide images, one GuideImageFragment each;
 * tapping the last one (intro_04) closes the guide.
 */
public class GuideVC extends FragmentActivity {

	static final int[] GUIDE_IMAGES = {R.drawable.intro_01, R.drawable.intro_02, R.drawable.intro_03, R.drawable.intro_04};

	public ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pager = new ViewPager(this);
		pager.setId(R.id.legacy2_guide_pager);
		pager.setAdapter(new GuideImagePagerAdapter(getSupportFragmentManager(), GUIDE_IMAGES));
		setContentView(pager);
	}
}
