// Stand-in for Android-Coverflow (me.crosswall.lib.coverflow; no registry serves it): a page
// transformer that shrinks the pages beside the current one, on a ViewPager with a page margin.
package me.crosswall.lib.coverflow;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    private CoverFlow(final Builder builder) {
        builder.viewPager.setPageMargin((int) builder.pagerMargin);
        builder.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float distance = Math.min(1f, Math.abs(position));
                float scale = 1f - builder.scale * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setTranslationX(-position * builder.spaceSize);
                // The page nearest the centre is drawn on top when pages overlap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) page.setTranslationZ(-distance);
            }
        });
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /** How much smaller a page one step from the centre is (0.2 = 80 % size). */
        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        /** Space between pages in pixels; negative lets them overlap. */
        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        /** Extra shift of the side pages towards the centre, in pixels. */
        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
