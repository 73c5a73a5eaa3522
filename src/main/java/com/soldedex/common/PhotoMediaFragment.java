/*
 * Shows one image whose URL comes from the fragment arguments, using the same media layout as the
 * photo pager. getInstance stores the URL in the arguments. onCreateView reads it back, loads it
 * into the PhotoView with a failure drawable, and registers this fragment as the play icon's click
 * listener.
 */
package com.soldedex.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.soldedex.R;
import com.soldedex.category.SearchActivity;

public class PhotoMediaFragment extends Fragment implements View.OnClickListener {
    private PhotoView pv;
    private ImageView ivPlay;
    private String imgUrl;
    private View mView;

    /**
     * Putting the URL in the arguments Bundle keeps it across fragment re-creation by the
     * framework.
     */
    public static PhotoMediaFragment getInstance(String imgUrl) {
        PhotoMediaFragment mf = new PhotoMediaFragment();
        Bundle args = new Bundle();
        args.putString("imgUrl", imgUrl);
        mf.setArguments(args);
        return mf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.media_fragment, container, false);
        ivPlay = mView.findViewById(R.id.iv_play);
        pv = mView.findViewById(R.id.pv);
        ivPlay.setOnClickListener(this);
        Bundle bundle = getArguments();
        imgUrl = bundle.getString("imgUrl");

        // An empty URL leaves the PhotoView without an image.
        if (imgUrl.length() != 0) {
            ImageUtils.displayImage(getActivity().getApplicationContext(), imgUrl, pv, R.drawable.icon_passage_failure, ImageShape.DEFAULT);
        }

        return mView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        switch (view.getId()) {
            case R.id.iv_play:

                break;
        }

    }
}
