package com.app.base.widget.transformers;

import android.graphics.Color;

/**
 * Look of a TransformersLayout: how many cells fill the width, whether the scroll indicator shows
 * (style 1) and its width, top spacing and colours.
 */
public class BannerTransformersBuilder {

    /** 1 shows the scroll indicator under the cells; 0 hides it. */
    public final int style;
    public final int visibleCount;
    public final boolean loop;
    /** Width of the indicator track, px. */
    public final int itemWidth;
    /** Space between the cells and the indicator, px. */
    public final int itemSpacing;
    public final int selectedColor;
    public final int normalColor;

    private BannerTransformersBuilder(Builder b) {
        style = b.style;
        visibleCount = Math.max(1, b.visibleCount);
        loop = b.loop;
        itemWidth = b.itemWidth;
        itemSpacing = b.itemSpacing;
        selectedColor = b.selectedColor;
        normalColor = b.normalColor;
    }

    public static class Builder {
        private int style = 1;
        private int visibleCount = 4;
        private boolean loop;
        private int itemWidth;
        private int itemSpacing;
        private int selectedColor = Color.DKGRAY;
        private int normalColor = Color.LTGRAY;

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setVisibleCount(int visibleCount) {
            this.visibleCount = visibleCount;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        public Builder setItemSpacing(int itemSpacing) {
            this.itemSpacing = itemSpacing;
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public BannerTransformersBuilder build() {
            return new BannerTransformersBuilder(this);
        }
    }
}
