/*
 * Serves ad images to an endless ViewPager and has 0 pages until updata adds images. updata makes
 * one ImageView per URL, starts its Glide load and attaches a listener that reports its ad index.
 * instantiateItem picks a view by position modulo the view count and moves it onto the requested
 * page, while destroyItem leaves views where they are.
 */
package com.je.zxl.collectioncartoon.view.adview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless pager of ad images for RollAdView: page i shows image i % size, and a tap reports the
 * index of the ad. Each image keeps one ImageView that is moved to the page showing it, which is
 * why RollAdView doubles a two-image list (three pages are alive at once).
 */
public class AdPagerAdapter extends PagerAdapter {
    /**
     * Used both to create the image views and to start their Glide loads.
     */
    private final Context context;
    private final List<ImageView> imageViews = new ArrayList<>();
    private RollAdView.AdOnClickCallBack callBack;
    /**
     * Number of distinct ads; tap indexes are taken modulo this.
     */
    private int adCount;

    public AdPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * doubled says that urls holds the ads twice over, so a tap on image i reports i % (size / 2).
     */
    public void updata(List<String> urls, RollAdView.AdOnClickCallBack callBack, boolean doubled) {
        this.callBack = callBack;
        // With 4 URLs and doubled true, adCount is 2, so views 0 to 3 report 0, 1, 0, 1.
        adCount = doubled ? urls.size() / 2 : urls.size();
        imageViews.clear();
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each URL is loaded once here, not again each time a page shows it.
            Glide.with(context).load(urls.get(i)).into(imageView);
            // Captured per view, so a tap reports the ad rather than the pager position.
            final int adIndex = i % adCount;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the tap happens; with no callback the tap is ignored.
                    if (AdPagerAdapter.this.callBack != null) {
                        AdPagerAdapter.this.callBack.adOnClick(adIndex);
                    }
                }
            });
            imageViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages mean a swipe never reaches an end; with no images the pager
        // shows nothing.
        return imageViews.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 4 views, position 1,000,003 maps to view 3.
        ImageView imageView = imageViews.get(position % imageViews.size());
        // The view may still sit on the page it showed before; move it here.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        // The shared view now belongs to this page.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Left in place: instantiateItem moves the shared view when its image is needed again.
    }
}
