package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's static native binder: the layout an ad is drawn in and the ids of
 * its parts there.
 */
public class ViewBinder {

    public int layoutId, titleId, textId, callToActionId, iconImageId, mainImageId, privacyInformationIconImageId;

    public static class Builder extends Parts<Builder> {

        public Builder(int layoutId) {
            super(new ViewBinder(), layoutId);
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public ViewBinder build() {
            return binder;
        }
    }

    /**
     * The builder steps this binder and MediaViewBinder share.
     */
    @SuppressWarnings("unchecked")
    public static class Parts<B extends Parts<B>> {
        public final ViewBinder binder;

        public Parts(ViewBinder binder, int layoutId) {
            this.binder = binder;
            binder.layoutId = layoutId;
        }

        public B titleId(int id) {
            binder.titleId = id;
            return (B) this;
        }

        public B textId(int id) {
            binder.textId = id;
            return (B) this;
        }

        public B callToActionId(int id) {
            binder.callToActionId = id;
            return (B) this;
        }

        public B iconImageId(int id) {
            binder.iconImageId = id;
            return (B) this;
        }

        public B privacyInformationIconImageId(int id) {
            binder.privacyInformationIconImageId = id;
            return (B) this;
        }
    }
}
