package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's video native binder: a ViewBinder whose layout has a media layout
 * in place of the main image.
 */
public class MediaViewBinder extends ViewBinder {

    public int mediaLayoutId;

    public static class Builder extends ViewBinder.Parts<Builder> {

        public Builder(int layoutId) {
            super(new MediaViewBinder(), layoutId);
        }

        public Builder mediaLayoutId(int id) {
            ((MediaViewBinder) binder).mediaLayoutId = id;
            return this;
        }

        public MediaViewBinder build() {
            return (MediaViewBinder) binder;
        }
    }
}
