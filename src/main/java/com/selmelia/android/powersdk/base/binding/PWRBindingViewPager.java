/*
 * Registers one ViewPager2 page-change callback that passes scroll, selection and scroll-state
 * events to three optional commands. Each command receives the pager itself. A null command skips
 * its event. The callback remembers the last scroll state so that scroll events can carry it
 * inside a ViewPagerDataWrapper.
 */
package com.selmelia.android.powersdk.base.binding;

import androidx.viewpager2.widget.ViewPager2;

public class PWRBindingViewPager {

    public static void setAdapter(final ViewPager2 viewPager, final PWRBindingCommand<ViewPagerDataWrapper> onPageScroll ,
                                  final PWRBindingCommand<Integer> onPageSelected ,
                                  final PWRBindingCommand<Integer> onPageScrollStateChange ) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // The last state seen by onPageScrollStateChanged. It stays at 0, which ViewPager2
            // defines as SCROLL_STATE_IDLE, until the first change arrives.
            private int state;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if(null!=onPageScroll){
                    // Attaches the most recently recorded state. For example, position 2 with
                    // offset 0.5 during a drag gives a wrapper with position 2.0, positionOffset
                    // 0.5 and the dragging state.
                    onPageScroll.call(viewPager, new ViewPagerDataWrapper(position, positionOffset, positionOffsetPixels, this.state));
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(null!=onPageSelected){
                    onPageSelected.call(viewPager,position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The state is stored before it is forwarded, so scroll callbacks that follow
                // already carry it.
                this.state = state;
                if(null!=onPageScrollStateChange){
                    onPageScrollStateChange.call(viewPager,state);
                }
            }
        });
    }

    public static class ViewPagerDataWrapper {
        /**
         * Holds the int page index from onPageScrolled, widened to float.
         */
        public float position;
        public float positionOffset;
        public int positionOffsetPixels;
        public int state;

        public ViewPagerDataWrapper(float position, float positionOffset, int positionOffsetPixels, int state) {
            this.positionOffset = positionOffset;
            this.position = position;
            this.positionOffsetPixels = positionOffsetPixels;
            this.state = state;
        }
    }
}
