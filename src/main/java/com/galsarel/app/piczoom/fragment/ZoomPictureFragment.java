package com.galsarel.app.piczoom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galsarel.app.widgets.MatrixImageView;

/**
 * One page of the big-picture viewer: the picture at the given url, zoomable.
 */
public class ZoomPictureFragment extends Fragment {
	private static final String ARG_URL = "url";

	/** Used by the system when it re-creates the page; the url comes back from the arguments. */
	public ZoomPictureFragment() {
	}

	public ZoomPictureFragment(String url) {
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MatrixImageView imageView = new MatrixImageView(inflater.getContext());
		String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
		if (url != null) {
			Glide.with(inflater.getContext().getApplicationContext()).load(url).into(imageView);
		}
		return imageView;
	}
}
