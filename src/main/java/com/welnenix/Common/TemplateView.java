/*
 * A FrameLayout that inflates template_view into itself, and in init hands each asset view to the
 * UnifiedNativeAdView so the ad view knows which child shows which asset. setStyles changes only
 * padding, background and text size. setNativeAd fills the views from an ad, hiding any whose
 * asset is null, then attaches the ad and shows the ad view. Both constructors run init, so the
 * views exist before any setter is called.
 */
package com.welnenix.Common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welnenix.R;

import app.ads.ui.TemplateStyle;

/**
 * A native ad row: headline, body, icon, rating, advertiser and call to action inside a
 * UnifiedNativeAdView. It stays hidden until an ad is set.
 */
public class TemplateView extends FrameLayout {
    /**
     * Set in init. Each is non-null only if template_view holds the id looked up for it there.
     */
    private UnifiedNativeAdView adView;
    private TextView headlineView;
    private TextView bodyView;
    private ImageView iconView;
    private RatingBar ratingView;
    private TextView advertiserView;
    private Button callToActionView;

    public TemplateView(Context context) {
        super(context);
        init(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true puts the layout's views under this FrameLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.template_view, this, true);
        adView = findViewById(R.id.template_ad_view);
        headlineView = findViewById(R.id.template_headline);
        bodyView = findViewById(R.id.template_body);
        iconView = findViewById(R.id.template_icon);
        ratingView = findViewById(R.id.template_rating);
        advertiserView = findViewById(R.id.template_advertiser);
        callToActionView = findViewById(R.id.template_call_to_action);
        // Registering the asset views ties them to the ad view, and setNativeAd later supplies
        // their content.
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setIconView(iconView);
        adView.setStarRatingView(ratingView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(callToActionView);
    }

    // A font size of 0 means "not set" and keeps the layout's sizes.
    public void setStyles(TemplateStyle styles) {
        // The float is cut to whole pixels: a padding of 12.7 becomes 12 on all four sides.
        int padding = (int) styles.padding;
        adView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(styles.cornerRadius);
        // The border is always light gray. Only its width comes from the style.
        background.setStroke((int) styles.borderWidth, Color.LTGRAY);
        adView.setBackground(background);
        if (styles.fontSize > 0) {
            headlineView.setTextSize(styles.fontSize);
            bodyView.setTextSize(styles.fontSize);
            advertiserView.setTextSize(styles.fontSize);
            callToActionView.setTextSize(styles.fontSize);
        }
    }

    // Missing assets are hidden.
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        setText(headlineView, nativeAd.getHeadline());
        setText(bodyView, nativeAd.getBody());
        setText(advertiserView, nativeAd.getAdvertiser());
        setText(callToActionView, nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        // A null icon clears the image and hides the view, so a row reused for an ad with no icon
        // shows no old icon.
        iconView.setImageDrawable(icon == null ? null : icon.getDrawable());
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        Double rating = nativeAd.getStarRating();
        // The Double is unboxed only when it is non-null. Null sets 0 and hides the bar.
        ratingView.setRating(rating == null ? 0 : rating.floatValue());
        ratingView.setVisibility(rating == null ? GONE : VISIBLE);
        // The ad is attached after its assets are filled in, and only then is the ad view, hidden
        // until now, made visible.
        adView.setNativeAd(nativeAd);
        adView.setVisibility(VISIBLE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // An empty string still shows the view. Only null hides it.
        view.setVisibility(text == null ? GONE : VISIBLE);
    }
}
