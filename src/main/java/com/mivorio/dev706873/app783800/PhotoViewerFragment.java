/*
 * newInstance puts the page's path, title, caption and caption switch into the arguments and hands
 * the ImageLoader over directly. onCreate restores the switch and falls back to the shared loader.
 * onCreateView loads the photo through a ThumbnailTask matched by tag and applies the switch. The
 * switch survives recreation through onSaveInstanceState, and setCaptionsVisible can change it at
 * any time, with or without a view.
 */
package com.mivorio.dev706873.app783800;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, with its title and caption below it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    /**
     * Not kept in the bundle, so it is null on a page the system rebuilds.
     */
    private ImageLoader imageLoader;
    private boolean captionsVisible;
    private View captionsView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageLoader = loader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a toggle made after the page was created
        // survives; with neither key present, captions show.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        captionsVisible = state.getBoolean(CAPTIONS_VISIBLE, true);
        // A page rebuilt after recreation has no loader handed to it.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String assetPath = args.getString(ASSET_PATH);

        ImageView photo = view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        // Tags the view with its path before loading, so a ThumbnailTask result for any other path
        // is ignored.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ThumbnailTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A cached drawable means no load is pending, so the tag is cleared at once.
            photo.setTag(null);
        }

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
        captionsView = view.findViewById(R.id.captions);
        // Applies the remembered state without the fade.
        setCaptionsVisible(captionsVisible, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setCaptionsVisible calls only record the flag for the next view.
        captionsView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
    }

    /**
     * Shows or hides the title and caption; with signalChange, shown captions fade in.
     */
    public void setCaptionsVisible(boolean visible, boolean signalChange) {
        // Stored even when there is no view, so the next onCreateView applies it.
        captionsVisible = visible;
        if (captionsView != null) {
            captionsView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (signalChange) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(300);
                // Posted, so the fade starts from the view's message queue after this call
                // returns.
                captionsView.post(new AnimationStarter(captionsView, fadeIn));
            }
        }
    }
}
