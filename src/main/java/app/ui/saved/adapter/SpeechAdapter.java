/*
 * Lists saved speeches in a RecyclerView, showing each one's text, row id, favorite state and play
 * button. Favorite and play clicks go to listeners given by the owning screen. A long press opens
 * a popup menu whose actions use the SavedFragment passed as actions: duplicate a speech, send it
 * to the home screen, edit it in a dialog, or delete it on the database write executor. The list
 * is set from outside through the public speeches field, and it is empty until then.
 */
package app.ui.saved.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.Navigation;

import com.dorrovel.myspeech.R;
import com.dorrovel.myspeech.data.database.AppDatabase;
import com.dorrovel.myspeech.ui.saved.SavedFragment;

import app.data.tasks.DeleteByIdTask;
import app.data.tasks.ItemRepository;
import app.speech.dialog.EditSpeechFragment;
import app.speech.model.Speech;

import java.util.List;
import java.util.Objects;

public class SpeechAdapter extends RecyclerView.Adapter {

    public interface SpeechActions {
    }

    /**
     * Stays null until an observer assigns the list; binding and the item count treat null as
     * empty.
     */
    public List<Speech> speeches = null;
    public final SavedFragment.FavoriteToggleListener favoriteListener;
    public final SavedFragment.LibrarySpeechListener playListener;
    /**
     * Item clicks and menu actions run only when this is non-null, and they cast it to
     * SavedFragment.
     */
    public final SpeechActions actions;
    /**
     * Fixed for the adapter's life, so every row takes the same branch when its favorite icon is
     * bound.
     */
    public final boolean favoritesEnabled;


    /**
     * Holds one row's views. Plain clicks are only logged; long presses show the popup menu, and
     * its selections are handled here.
     */
    public class SpeechViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener, PopupMenu.OnMenuItemClickListener {

        public final TextView numberText;
        public final TextView contentText;
        public final ImageView favoriteIcon;
        public final ImageView playButton;

        public SpeechViewHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.item_number);
            contentText = (TextView) view.findViewById(R.id.content);
            favoriteIcon = (ImageView) view.findViewById(R.id.ivFav);
            playButton = (ImageView) view.findViewById(R.id.ibPlay);
            // The item view sends clicks and context-menu requests to this holder.
            view.setOnClickListener(this);
            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View view) {
            if (actions != null) {
                // getAdapterPosition maps the clicked holder back to its entry in the current
                // list.
                Speech speech = speeches.get(getAdapterPosition());
                // actions must be a SavedFragment; the cast throws otherwise.
                Objects.requireNonNull((SavedFragment) actions);
                Log.d(SavedFragment.TAG, "onMenuAction 1: " + speech.speech);
            }
        }

        // CONTEXT MENU PROPERTIES

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // POP-UP OPTION MENU
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            // The popup's menu is filled from the menu resource, and the context menu passed in is
            // left unused.
            MenuInflater inflater = new SupportMenuInflater(view.getContext());
            inflater.inflate(R.menu.contextmenu_speeches, popup.getMenu());
            popup.setOnMenuItemClickListener(this);
            // shows the popup, which needs an anchor view
            popup.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Each action works on the speech at the holder's current adapter position.
            if (actions != null) {
                Speech speech = speeches.get(getAdapterPosition());
                Objects.requireNonNull((SavedFragment) actions);
                Log.d(SavedFragment.TAG, "onMenuAction 2: " + speech.speech + ", item = " + menuItem.toString());
                switch (menuItem.getItemId()) {
                    case R.id.context_menu_copypaste:
                        // Duplicate: the full item is loaded by row id from the repository, and a
                        // new Speech with its text and false is inserted asynchronously.
                        Speech itemDetailed = ((SavedFragment) actions).speechRepository.getItem(speech.rowId);
                        ((SavedFragment) actions).speechRepository.insertAsync(new Speech(itemDetailed.speech, false));
                        break;
                    case R.id.context_menu_copy_home:
                        // Send to home: the stored text is loaded by row id and passed under the
                        // "speech" key when navigating to the home destination.
                        Speech itemDetailedHome = ((SavedFragment) actions).speechRepository.getItem(speech.rowId);
                        Bundle bundle = new Bundle();
                        bundle.putString("speech", itemDetailedHome.speech);
                        Navigation.findNavController(((SavedFragment) actions).requireActivity(), R.id.nav_host_fragment).navigate(R.id.action_nav_speeches_to_nav_home, bundle, null);
                        break;
                    case R.id.context_menu_edit:
                        // CALL EDIT FRAGMENT
                        EditSpeechFragment editFrag = new EditSpeechFragment();
                        Bundle args = new Bundle();
                        // Edit: the dialog gets the text from the listed item and its row id,
                        // under "speech" and "id".
                        args.putString("speech", speech.speech);
                        args.putInt("id", speech.rowId);
                        editFrag.setArguments(args);
                        editFrag.show(((SavedFragment) actions).getParentFragmentManager(), "editFrag");
                        break;
                    case R.id.context_menu_delete:
                        ItemRepository repository = ((SavedFragment) actions).speechRepository;
                        Objects.requireNonNull(repository);
                        // Delete: the removal runs as a DeleteByIdTask on the database write
                        // executor, off the calling thread.
                        AppDatabase.databaseWriteExecutor.execute(new DeleteByIdTask(repository, speech.rowId));
                        break;
                }
            }
            // Always returns false, so a click is never reported as consumed.
            return false;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + contentText.getText() + "'";
        }
    }

    /**
     * Only the listeners, the actions object and the favorites flag are set here; speeches is
     * assigned later.
     */
    public SpeechAdapter(SavedFragment.FavoriteToggleListener favoriteListener, SavedFragment.LibrarySpeechListener listener, SpeechActions actions, boolean favoritesEnabled) {
        this.favoriteListener = favoriteListener;
        this.playListener = listener;
        this.actions = actions;
        this.favoritesEnabled = favoritesEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching them to the parent, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_speech, parent, false);
        return new SpeechViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SpeechViewHolder.
        SpeechViewHolder holder1 = (SpeechViewHolder) holder;
        if (speeches != null) {
            Speech speech = speeches.get(position);
            holder1.contentText.setText(speech.speech);
            // Appending an empty string makes the value a CharSequence, so setText shows the
            // number instead of treating it as a resource id.
            holder1.numberText.setText(speech.rowId + "");
            // Shows a filled or an empty favorite icon to match speech.favorite; with favorites
            // disabled, the icon is hidden.
            if (favoritesEnabled) {
                if (speech.favorite) {
                    holder1.favoriteIcon.setImageResource(R.drawable.ic_favorite_ye);
                } else {
                    holder1.favoriteIcon.setImageResource(R.drawable.ic_no_favorite);
                }
                // A new listener is made on each bind, so a recycled holder acts on the speech it
                // now shows.
                holder1.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, speech));
            } else
                holder1.favoriteIcon.setVisibility(View.GONE);

            // The play button's listener is also rebound on each bind for the same reason.
            holder1.playButton.setOnClickListener(new PlayClickListener(this, speech));

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until a list is assigned.
        return speeches != null ? speeches.size() : 0;
    }

}
