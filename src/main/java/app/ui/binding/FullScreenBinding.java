/*
 * Inflates the activity_full_screen layout and holds typed references to its views. inflate looks
 * up each required child by ID in a fixed order and keeps the ID being searched in a local
 * variable. If any lookup returns null, the resource name of that ID goes into a
 * NullPointerException. The binding is built only when every lookup succeeds, and getRoot and
 * getRootLayout both return the same root FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

import app.anim.AnimatedPathView;
import app.anim.RectOverlayView;
import app.anim.ShimmerImageView;
import app.crop.OverlayView;

public final class FullScreenBinding implements ViewBinding {
    /**
     * The inflated layout's root; inflate casts it to FrameLayout, so a layout with a different
     * root type fails there.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    /**
     * inflate passes the root FrameLayout here, so this field and rootView refer to the same view.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final AnimatedPathView hovalView;

    @NonNull
    public final ImageView histogramPreview;

    @NonNull
    public final ShimmerImageView jallelorLogo;

    @NonNull
    public final RectOverlayView livenessOverlay;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final AppCompatTextView promptText;

    @NonNull
    public final OverlayView rendererView;

    @NonNull
    public final AppCompatTextView debugText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Only stores the references it is given; it does no null or type checks, so callers other
     * than inflate must supply the views themselves.
     */
    public FullScreenBinding(@NonNull FrameLayout rootView,
                             @NonNull ImageView closeButton,
                             @NonNull FrameLayout contentLayout,
                             @NonNull FrameLayout headerContainer,
                             @NonNull AnimatedPathView hovalView,
                             @NonNull ImageView histogramPreview,
                             @NonNull ShimmerImageView jallelorLogo,
                             @NonNull RectOverlayView livenessOverlay,
                             @NonNull ImageView logoImage,
                             @NonNull AppCompatTextView promptText,
                             @NonNull OverlayView rendererView,
                             @NonNull AppCompatTextView debugText,
                             @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.headerContainer = headerContainer;
        this.hovalView = hovalView;
        this.histogramPreview = histogramPreview;
        this.jallelorLogo = jallelorLogo;
        this.livenessOverlay = livenessOverlay;
        this.logoImage = logoImage;
        this.promptText = promptText;
        this.rendererView = rendererView;
        this.debugText = debugText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to its own
        // hierarchy.
        View root = inflater.inflate(R.layout.activity_full_screen, null, false);
        // id of the first required view that was not found
        int id;
        id = R.id.jallelor__closeButtonImageView;
        ImageView closeButton = ViewBindings.findChildViewById(root, id);

        if (closeButton != null) {
            FrameLayout rootView = (FrameLayout) root;
            id = R.id.jallelor__header;
            // The header is only checked for presence; it is not stored in the binding.
            LinearLayout header = ViewBindings.findChildViewById(root, id);

            if (header != null) {
                id = R.id.jallelor_header_container;
                FrameLayout headerContainer = ViewBindings.findChildViewById(root, id);

                if (headerContainer != null) {
                    id = R.id.jallelor__hovalView;
                    AnimatedPathView hovalView = ViewBindings.findChildViewById(root, id);

                    if (hovalView != null) {
                        id = R.id.jallelor__imageHistogramPreView;
                        ImageView histogramPreview = ViewBindings.findChildViewById(root, id);

                        if (histogramPreview != null) {
                            id = R.id.jallelor__jallelorLogoImageView;
                            ShimmerImageView jallelorLogo = ViewBindings.findChildViewById(root, id);

                            if (jallelorLogo != null) {
                                id = R.id.jallelor__liveness_debug_overlay;
                                RectOverlayView livenessOverlay = ViewBindings.findChildViewById(root, id);

                                if (livenessOverlay != null) {
                                    id = R.id.jallelor__logoImageView;
                                    ImageView logoImage = ViewBindings.findChildViewById(root, id);

                                    if (logoImage != null) {
                                        id = R.id.jallelor__promptTextView;
                                        AppCompatTextView promptText = ViewBindings.findChildViewById(root, id);

                                        if (promptText != null) {
                                            id = R.id.jallelor__rendererView;
                                            // Cast explicitly to OverlayView; a view with this ID
                                            // of another type throws ClassCastException here
                                            // instead of a missing-view error.
                                            OverlayView rendererView = (OverlayView) (Object) ViewBindings.findChildViewById(root, id);

                                            if (rendererView != null) {
                                                id = R.id.jallelor__textViewDebug;
                                                AppCompatTextView debugText = ViewBindings.findChildViewById(root, id);

                                                if (debugText != null) {
                                                    id = R.id.jallelor__titleTextView;
                                                    AppCompatTextView titleText = ViewBindings.findChildViewById(root, id);

                                                    if (titleText != null) {
                                                        // The root FrameLayout is passed both as rootView
                                                        // and as contentLayout.
                                                        return new FullScreenBinding(rootView, closeButton, rootView, headerContainer,
                                                                hovalView, histogramPreview, jallelorLogo, livenessOverlay,
                                                                logoImage, promptText, rendererView, debugText, titleText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; for example, if the prompt text view is
        // missing, id still holds R.id.jallelor__promptTextView and its resource name is reported.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same object as getRoot(), but typed as FrameLayout so callers avoid a cast.
     */
    @NonNull
    public final FrameLayout getRootLayout() {
        return rootView;
    }
}
