/*
 * Shows one full-screen guide picture whose drawable resource id comes from the "imageResId"
 * argument. The id is read in onCreate, the image view is found in onCreateView, and the drawable
 * is applied in onViewCreated, so the fragment relies on that lifecycle order. Only the page whose
 * id equals intro_04 gets a tap handler, and that handler finishes the hosting activity.
 */
package com.pelvotec.myhome.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvotec.R;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

public class GuideImageFragment extends Fragment {

	private ImageView ivGuide;
	private int imageResId;

	@SuppressWarnings("unused")
	private static final String TAG = GuideImageFragment.class.getSimpleName();

	/**
	 * The bundle should carry an int under "imageResId"; without it the fragment keeps 0 and shows
	 * no known picture.
	 */
	public static GuideImageFragment newInstance(Bundle bundle) {
		GuideImageFragment frag = new GuideImageFragment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments imageResId stays 0, which cannot equal intro_04, so no tap handler is
		// attached.
		if (getArguments() != null)
			imageResId = getArguments().getInt("imageResId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.guide_image, container, false);
		ivGuide = (ImageView)view.findViewById(R.id.Iv_Guide);

		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// ivGuide is assigned in onCreateView, which runs before this callback.
		ivGuide.setBackgroundDrawable(Tool.readDrawable(getActivity(), imageResId));
		 
		// the last guide page closes the guide when tapped
		if (imageResId == R.drawable.intro_04){
			ivGuide.setOnClickListener(new SingleClickListener() {
				
				@Override
				public void onSingleClick(View v) {
					getActivity().finish();
				}
			});  			
		}
	}
}
