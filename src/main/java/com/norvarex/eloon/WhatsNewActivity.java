/*
 * Shows a swipeable first-run guide of four inflated pages with a row of indicator dots, then
 * opens LoginActivity. onCreate inflates the pages into mPageViews, builds one dot per page inside
 * the pager layout, and connects NavigationPageAdapter and NavigationPageChangeListener to the
 * ViewPager. The adapter serves the prebuilt views from mPageViews, and the listener redraws the
 * dots in mImageViews whenever a page is selected. Both therefore rely on the two collections
 * having the same length and order.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class WhatsNewActivity extends Activity {

    private ImageView mImageView;
    private ImageView[] mImageViews;
    private ViewPager mViewPager;

    private ArrayList<View> mPageViews;
    private ViewGroup mViewPoints;
    private ViewGroup mViewPictures;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This call must come before setContentView further down, or the window feature request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater mInflater = getLayoutInflater();

        mPageViews = new ArrayList();
        mPageViews.add(mInflater.inflate(R.layout.activity_whats_new_a, null));
        mPageViews.add(mInflater.inflate(R.layout.activity_whats_new_b, null));
        mPageViews.add(mInflater.inflate(R.layout.activity_whats_new_c, null));
        // 最后一页为X页面
        mPageViews.add(mInflater.inflate(R.layout.activity_whats_new_x, null));

        // One dot is created per page, so a dot's index always equals the page index that
        // onPageSelected receives.
        mImageViews = new ImageView[mPageViews.size()];

        // Dot Points
        mViewPictures = (ViewGroup) mInflater.inflate(R.layout.activity_whats_new_pager, null);
        mViewPager = (ViewPager) mViewPictures.findViewById(R.id.guidePagers);
        mViewPoints = (ViewGroup) mViewPictures.findViewById(R.id.viewPoints);

        for (int i = 0; i < mPageViews.size(); i++) {

            mImageView = new ImageView(WhatsNewActivity.this);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            mImageView.setPadding(5, 0, 5, 0);
            mImageViews[i] = mImageView;

            // The pager opens on page 0, so only the first dot starts in the focused state.
            if (i == 0) {
                // 默认选中第一张图片
                mImageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.whatsnew_focus));
            } else {
                // 其余设为未选中状态
                mImageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.whatsnew_normal));
            }

            mViewPoints.addView(mImageViews[i]);
        }

        // The pager layout becomes the content, not a page layout; the pages appear only through
        // the adapter.
        setContentView(mViewPictures);

        mViewPager.setAdapter(new NavigationPageAdapter());

        // ViewPager的OnPageChangeListener
        mViewPager.setOnPageChangeListener(new NavigationPageChangeListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.whats_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class NavigationPageAdapter extends PagerAdapter {
        // 重写PagerAdapter，提供各页视图

        @Override
        public int getCount() {
            // 返回视图的个数

            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // 判断当前视图是否由对象生成

            return arg0 == arg1;
        }

        /**
         * Returns the page view itself as the key object, which is why isViewFromObject can
         * compare by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            // 添加视图
            ((ViewPager) container).addView(mPageViews.get(position));
            return mPageViews.get(position);
        }

        /**
         * Removes the same prebuilt view, which stays in mPageViews and is added again by
         * instantiateItem when the page returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

            // 删除视图
            ((ViewPager) container).removeView(mPageViews.get(position));
        }
    }

    class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Every dot is first set to focused, then reset to normal unless it matches the
            // selected page. For position 2 of 4, dots 0, 1 and 3 end up normal and dot 2 focused.
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.whatsnew_focus));

                if (position != i) {
                    mImageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.whatsnew_normal));
                }
            }
        }
    }

    /**
     * Must stay public with a single View parameter so the layout's onClick attribute can find it.
     * Calling finish removes the guide from the back stack, so pressing Back from login does not
     * reopen it.
     */
    public void startbutton(View v) {
        // 由布局中的按钮调用，进入登录页

        Intent intent = new Intent(WhatsNewActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
