/*
 * Shows a banner of image URLs, either as one still image or as a paging ViewPager with indicator
 * dots, and can advance the pages on a timer. The constructor picks a layout variant, and init
 * inflates it, finds the child views, attaches an AdPagerAdapter and installs the page listener.
 * updateAdData chooses the display mode from the list size and rebuilds the dots.
 * setAdAutoRollEnabled starts or stops a self-reposting Runnable on the shared Handler. The page
 * listener pauses and restarts that Runnable around user drags, and urlList, r, flag and time are
 * shared by the timer, the listener and the dots.
 */
package com.je.zxl.collectioncartoon.view.adview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;

import java.util.ArrayList;
import java.util.List;

public class RollAdView extends RelativeLayout{
    private Context context;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private List<String>urlList;
    private ImageView imageView;
    private AdOnClickCallBack adOnClickCallBack;
    /**
     * Selects the inflated layout, and must be final before init runs: XML can override it, and
     * any value other than "center_horizontal" gives the right-aligned layout.
     */
    private String relative_location="right";
    private AdPagerAdapter adPagerAdapter;
    /**
     * The current auto-advance Runnable; it is null until auto roll is first enabled and again
     * after it is disabled, which tells the page listener not to repost it.
     */
    private Runnable r;
    private Handler handler=new Handler();
    /**
     * Delay in milliseconds before each automatic page change, and also the delay used after a
     * user drag ends.
     */
    private int time=5000;//轮播时间
    /**
     * Set when a drag starts (state 1) and cleared at idle (state 0), so the timer is only
     * reposted after a user drag and not after a page settles from a programmatic change.
     */
    private boolean flag;
    public RollAdView(Context context) {
        super(context);
        init(context);
    }

    public RollAdView(Context context, AttributeSet attrs){
        super(context,attrs);
        // Attribute 0 is read before init because init's layout switch depends on
        // relative_location; the one-argument constructor skips this and keeps "right".
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.RollAdView);
        String rl=typedArray.getString(0);
        if (rl!=null){
            relative_location=rl;
        }
        typedArray.recycle();
        init(context);
    }

    /**
     * 初始化布局
     * @param context
     */
    private void init(Context context) {
        Log.i("***", "init: ad");
        this.context=context;
        View view;
        switch (relative_location){
            case "right":
                // With attachToRoot true, the returned view is this layout itself, so the
                // findViewById calls in initView search the inflated children.
                view=LayoutInflater.from(context).inflate(R.layout.layout_roll_ad_right,this,true);
                break;
            case "center_horizontal":
                view=LayoutInflater.from(context).inflate(R.layout.layout_roll_ad_center_horizontal,this,true);
                break;
            default:
                view=LayoutInflater.from(context).inflate(R.layout.layout_roll_ad_right,this,true);
        }
        // initView must come first, because initAdapter and setListener both use the viewPager it
        // finds.
        initView(view);
        initAdapter();
        setListener();
    }

    private void startRun(){
        // Removes any earlier chain first, so enabling auto roll twice does not run two Runnables
        // and double the advance rate.
        if (r!=null){
            handler.removeCallbacks(r);
        }
        r=new Runnable() {
            @Override
            public void run() {
                // Only ever increments the page index; nothing here wraps it back to 0.
                int position=viewPager.getCurrentItem()+1;
                viewPager.setCurrentItem(position);
                // Reposts itself, so the chain keeps running until removeCallbacks is called with
                // this Runnable.
                handler.postDelayed(this,time);
            }
        };
        handler.postDelayed(r,time);
    }

    private void setListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (urlList!=null){
                    // Maps a page index onto a dot id by modulo, and dot ids are 0..size-1 from
                    // initRadioButton; with 3 URLs, page 4 checks dot 1, and with 2 URLs (4 pages)
                    // page 3 checks dot 1.
                    radioGroup.check(i%urlList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i){
                    case 0://停止翻页
                        // After a drag, restarts a full delay so the next automatic change comes a
                        // whole interval after release; when r is null, auto roll is off and
                        // nothing is posted.
                        if (flag&&r!=null){
                            handler.removeCallbacks(r);
                            handler.postDelayed(r,time);
                        }
                        flag=false;
                        break;
                    case 1://滚动翻页
                        flag=true;
                        // Stops the timer while the user's finger moves the pager.
                        handler.removeCallbacks(r);
                        break;
                }
            }
        });
    }

    private void initAdapter() {
        adPagerAdapter=new AdPagerAdapter(context);
        viewPager.setAdapter(adPagerAdapter);
    }

    private void initView(View view) {
        viewPager=(ViewPager) view.findViewById(R.id.viewPager);
        radioGroup=(RadioGroup) view.findViewById(R.id.radioGroup);
        imageView=(ImageView) view.findViewById(R.id.imageView);
    }

    public void updateAdData(List<String>urlList,AdOnClickCallBack callBack){
        // Must be stored before initRadioButton runs, because that method sizes the dots from this
        // field.
        this.urlList=urlList;
        adOnClickCallBack=callBack;
        // A single URL hides the pager and dots and loads the image with Glide; a tap reports
        // position 0.
        if (urlList.size()==1){//无轮播
            viewPager.setVisibility(GONE);
            radioGroup.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(urlList.get(0)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adOnClickCallBack!=null){
                        adOnClickCallBack.adOnClick(0);
                    }
                }
            });
        }else if (urlList.size()==2){//双数照片，无法形成无刻轮播
            viewPager.setVisibility(VISIBLE);
            radioGroup.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            initRadioButton();
            // Two URLs become four pages [a, b, a, b] while the dots stay at two, because
            // initRadioButton counts urlList rather than this list.
            List<String>list=new ArrayList<>();
            list.addAll(urlList);
            list.add(urlList.get(0));
            list.add(urlList.get(1));
            adPagerAdapter.updata(list,adOnClickCallBack,true);
            adPagerAdapter.notifyDataSetChanged();
        }else {
            viewPager.setVisibility(VISIBLE);
            radioGroup.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            initRadioButton();
            adPagerAdapter.updata(urlList,adOnClickCallBack,false);
            adPagerAdapter.notifyDataSetChanged();
        }
    }

    public void setAdAutoRollEnabled(boolean isRoll){
        // true restarts the chain with a fresh full delay; false removes it and clears r, so a
        // later drag does not revive it.
        if (isRoll){
            startRun();
        }else {
            if (r!=null){
                handler.removeCallbacks(r);
                r=null;
            }
        }
    }

    public void setAdAutoRollEnabled(boolean isRoll,int time){
        // Stores the interval before delegating, so the first delay after enabling already uses
        // the new value.
        this.time=time;
        setAdAutoRollEnabled(isRoll);
    }

    public interface AdOnClickCallBack{
        void adOnClick(int position);
    }

    private void initRadioButton() {
        radioGroup.removeAllViews();
        // Converts dp to pixels: 5dp dots with 4dp side margins, so at density 2 each dot is 10px
        // with 8px on each side; one LayoutParams object is shared by all dots.
        float density= getResources().getDisplayMetrics().density;
        int margin=(int)(4*density);
        int size=(int)(5*density);
        RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(size,size);
        layoutParams.setMargins(margin,0,margin,0);
        for (int i=0;i<urlList.size();i++){
            RadioButton radioButton=new RadioButton(context);
            // An empty bitmap drawable hides the standard radio circle, so only the selector
            // background draws the dot.
            radioButton.setButtonDrawable(new BitmapDrawable((Bitmap)null));
            radioButton.setBackgroundResource(R.drawable.selector_radiobutton);
            // Dots only reflect the page; taps on them are ignored.
            radioButton.setClickable(false);
            if (i==0){
                radioButton.setChecked(true);
            }
            // The id equals the index so that radioGroup.check(i % size) in onPageSelected finds
            // the matching dot.
            radioButton.setId(i);
            radioGroup.addView(radioButton,layoutParams);
        }
    }
}
