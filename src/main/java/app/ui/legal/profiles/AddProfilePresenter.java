/*
 * Presents the single "add profile" cell in a leanback row list. createRowViewHolder inflates a
 * cell with a fixed width and full height and wraps it in AddProfileViewHolder, which looks up the
 * label and avatar views once. onBindRowViewHolder then sets the localized label and sends clicks
 * on that label to the listener given at construction. AddProfileItem is an empty Row subclass
 * that serves as the type key a class-based presenter selector uses to pick this presenter.
 */
package app.ui.legal.profiles;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.ui.AnimatedTextView;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.Row;

import app.dictionary.ClientDictionary;
import app.core.AppResources;

/**
 * Basically the "Add a new Profile" button in Settings-> Manage Profiles section.
 */

public class AddProfilePresenter extends RowPresenter {

    /**
     * May be null; notifyAddProfileTapped checks it, so taps are simply ignored when no listener
     * was given.
     */
    private AddProfileListener mListener;

    public interface AddProfileListener {
        void onAddNewProfileTapped();
    }

    public static class AddProfileItem extends Row {
    }

    public AddProfilePresenter(AddProfileListener listener) {
        mListener = listener;
        // No header above the row.
        setHeaderPresenter(null);
    }

    /**
     * The unused View parameter gives this method the View.OnClickListener shape, so it can be
     * passed as a method reference in onBindRowViewHolder.
     */
    private void notifyAddProfileTapped(View v) {
        if (mListener != null) {
            mListener.onAddNewProfileTapped();
        }
    }

    // Creates the view holder for the "add profile" cell.
    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(AppResources.LayoutIds.tv_add_new_profiles, parent, false);
        Resources res = view.getResources();
        // getDimension returns pixels as a float, and the cast truncates, so 180.6 becomes 180.
        int profileWidth = (int)res.getDimension(AppResources.Dimens.tv_profile_cell_width);
        // Overrides whatever params came from the inflated layout, so every add-profile cell has
        // the same width as a profile cell and fills the row height.
        view.setLayoutParams(new ViewGroup.LayoutParams(profileWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new AddProfileViewHolder(view);
    }

    // Binds the label text and the click handler.
    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        AddProfileViewHolder addProfileHolder = (AddProfileViewHolder)viewHolder;
        addProfileHolder.getAddProfileText().setText(ClientDictionary.getInstance().getString(
                AppResources.Strings.add_new_profile_text));

        // Only the label is clickable, not the whole cell; binding again replaces the previous
        // listener rather than adding a second one.
        addProfileHolder.getAddProfileText().setOnClickListener(this::notifyAddProfileTapped);
    }

    public static class AddProfileViewHolder extends RowPresenter.ViewHolder {
        private final ImageView avatarView;
        private final AnimatedTextView addProfileText;

        public AddProfileViewHolder(View view) {
            super(view);
            addProfileText = (AnimatedTextView)view.findViewById(AppResources.ViewIds.add_profile);
            avatarView = (SimpleDraweeView)view.findViewById(AppResources.ViewIds.add_new_avatar);
        }

        public AnimatedTextView getAddProfileText() {
            return addProfileText;
        }
    }
}
