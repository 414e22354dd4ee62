/*
 * Binds the face-verification layout. inflate builds the view tree without a parent and checks
 * that five child views exist. It keeps the root, the start button and the close image as fields,
 * and getRoot and getRootLayout both return that same root.
 */
package app.jallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

public final class ActivityJallelorFaceVerificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnJalleLorStart;

    @NonNull
    public final AppCompatImageView ivCloseJallelor;

    public ActivityJallelorFaceVerificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnJalleLorStart, @NonNull AppCompatImageView ivCloseJallelor) {
        this.rootView = rootView;
        this.btnJalleLorStart = btnJalleLorStart;
        this.ivCloseJallelor = ivCloseJallelor;
    }

    @NonNull
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJallelorFaceVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container, and false keeps it
        // detached.
        View rootView = inflater.inflate(R.layout.activity_jallelor_face_verification, null, false);
        // Every required child must be present; the first missing one is reported by its ID.
        int id;
        // Each lookup first stores its ID in id, so a break leaves the ID of the missing view for
        // the error below.
        missingId: {
            id = R.id.btnJalleLorStart;
            AppCompatButton btnJalleLorStart = ViewBindings.findChildViewById(rootView, id);
            if (btnJalleLorStart == null) {
                break missingId;
            }

            // The image, guide container and title must exist but are not kept; the constructor
            // receives only the button and the close image.
            id = R.id.jallelor_img;
            AppCompatImageView jallelorImg = ViewBindings.findChildViewById(rootView, id);
            if (jallelorImg == null) {
                break missingId;
            }

            id = R.id.iv_close_jallelor;
            AppCompatImageView ivCloseJallelor = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseJallelor == null) {
                break missingId;
            }

            id = R.id.ll_guide;
            LinearLayoutCompat llGuide = ViewBindings.findChildViewById(rootView, id);
            if (llGuide == null) {
                break missingId;
            }

            id = R.id.tv_title_jallelor;
            AppCompatTextView tvTitleJallelor = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleJallelor == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ActivityJallelorFaceVerificationBinding((ConstraintLayout) rootView,
                    btnJalleLorStart, ivCloseJallelor);
        }
        // Reached only through a break; the resource name makes the exception message identify the
        // missing layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
