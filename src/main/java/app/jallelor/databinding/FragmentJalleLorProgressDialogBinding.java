/*
 * Binds the progress dialog. inflate builds the view from the fragment_i_proov_progress_dialog
 * layout and verifies that its content container, text and circular progress view exist. It then
 * exposes the root, the text and the progress view as fields.
 */
package app.jallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;
import vn.renrirex.ekyc.jallelor.component.CircularProgressView;

public final class FragmentJalleLorProgressDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView progressTtv;

    @NonNull
    public final CircularProgressView progressView;

    public FragmentJalleLorProgressDialogBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView progressTtv, @NonNull CircularProgressView progressView) {
        this.rootView = rootView;
        this.progressTtv = progressTtv;
        this.progressView = progressView;
    }

    @NonNull
    public final FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJalleLorProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent only supplies layout params for the root. Passing false leaves attaching the view
        // to the caller, and a null parent is allowed.
        View rootView = inflater.inflate(R.layout.fragment_i_proov_progress_dialog, parent, false);
        // Every required child must be present; the first missing one is reported by its ID.
        int id;
        // id always holds the ID of the view being checked, so breaking out reports exactly that
        // one.
        missingId: {
            // The content container must be present but is not stored in the binding.
            id = R.id.container_content;
            LinearLayoutCompat containerContent = ViewBindings.findChildViewById(rootView, id);
            if (containerContent == null) {
                break missingId;
            }

            id = R.id.progressTtv;
            AppCompatTextView progressTtv = ViewBindings.findChildViewById(rootView, id);
            if (progressTtv == null) {
                break missingId;
            }

            id = R.id.progressView;
            CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout whose root is another type throws
            // ClassCastException here.
            return new FragmentJalleLorProgressDialogBinding((FrameLayout) rootView, progressTtv,
                    progressView);
        }
        // Reached only when a lookup returned null; a NullPointerException carrying the resource
        // name is thrown instead of returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
