/*
 * Immutable settings for one ImageLoader.load call: the target view, the image's path or url,
 * whether it fades in, and the placeholder and error drawable ids. The two-argument constructor
 * gives the defaults, and Builder sets the rest. newBuilder starts a builder from an existing
 * request, so a variant can be made without touching the original.
 */
package com.elsazo.mxbase.image;

import android.widget.ImageView;

/**
 * What ImageLoader loads: an image (local file, content or http url) for an ImageView.
 */
public class ImageRequest {

    final ImageView view;
    final String uri;
    final boolean animated;
    /**
     * A drawable id of 0 means none, because ImageLoader sets the placeholder or error image only
     * when the id is non-zero.
     */
    final int placeholderRes;
    final int errorRes;

    public ImageRequest(ImageView view, String uri) {
        this(view, uri, true, 0, 0);
    }

    private ImageRequest(ImageView view, String uri, boolean animated, int placeholderRes, int errorRes) {
        this.view = view;
        this.uri = uri;
        this.animated = animated;
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
    }

    public Builder newBuilder() {
        Builder builder = new Builder(view, uri);
        builder.animated = animated;
        builder.placeholderRes = placeholderRes;
        builder.errorRes = errorRes;
        return builder;
    }

    public static class Builder {
        private final ImageView view;
        private final String uri;
        /**
         * Defaults to true, like the two-argument constructor, so both routes fade in unless told
         * otherwise.
         */
        private boolean animated = true;
        private int placeholderRes;
        private int errorRes;

        public Builder(ImageView view, String uriOrUrl) {
            this.view = view;
            this.uri = uriOrUrl;
        }

        /**
         * Whether the image fades in.
         */
        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /**
         * Shown while the image loads.
         */
        public Builder placeholder(int drawableRes) {
            this.placeholderRes = drawableRes;
            return this;
        }

        /**
         * Shown when the image cannot be loaded.
         */
        public Builder error(int drawableRes) {
            this.errorRes = drawableRes;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(view, uri, animated, placeholderRes, errorRes);
        }
    }
}
