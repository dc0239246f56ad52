/*
 * Shows a list of Speech rows in a RecyclerView and routes taps back out. items stays null until
 * FavouritesObserver sets it and calls notifyDataSetChanged. Each bind attaches new
 * FavouriteClickListener and PlayClickListener objects that pass the row id to the two fragment
 * callbacks. A long press opens a popup menu to delete, duplicate, send home or edit the speech.
 */
package app.ui.favourites.list;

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

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.data.tasks.DeleteByIdTask;
import app.data.tasks.ItemRepository;
import app.speech.dialog.EditSpeechFragment;
import app.speech.model.Speech;

import com.dorrovel.myspeech.R;
import com.dorrovel.myspeech.data.database.AppDatabase;
import com.dorrovel.myspeech.ui.favourites.FavouriteFragment;

import java.util.List;
import java.util.Objects;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Speech}.
 */
public  class FavouritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the rowId when a star icon is tapped; when null, star taps do nothing.
     */
    public final FavouriteFragment.OnSpeechDeleteListener favouriteListener;

    public final FavouriteFragment.OnListFragmentInteractionListener speakListener;

    /**
     * Only usable as a FavouriteFragment: the menu handler casts it to that type to reach its
     * repository and fragment manager, and ignores menu choices when it is null.
     */
    public final FavouritesAdapter.ItemActionListener actionListener;

    /**
     * Null until the first update; getItemCount then reports 0, so no rows are bound.
     */
    public List<Speech> items;

    public  interface ItemActionListener {
    }

    public  class FavouriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener, PopupMenu.OnMenuItemClickListener {
        public final View itemView;

        public final TextView numberText;

        public final TextView contentText;

        public final ImageView favouriteButton;

        public final ImageView playButton;

        @Override
        public void onClick(View view) {
            if (FavouritesAdapter.this.actionListener != null) {
                Speech speech = FavouritesAdapter.this.items.get(getAdapterPosition());
                FavouriteFragment context = (FavouriteFragment) actionListener;
                Objects.requireNonNull(context);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The framework's menu is left empty; a PopupMenu anchored to the pressed row is
            // inflated from contextmenu_favourites and shown, with this holder handling the
            // choice.
            PopupMenu menuBuilder = new PopupMenu(v.getContext(), v);
            MenuInflater inflater = new SupportMenuInflater(v.getContext());
            inflater.inflate(R.menu.contextmenu_favourites, menuBuilder.getMenu());
            menuBuilder.setOnMenuItemClickListener(this);
            menuBuilder.show();
        }

        /**
         * Reads the speech at the holder's current adapter position, so the choice applies to the
         * row the recycled holder now shows; returns false for every choice.
         */
        @Override
        public boolean onMenuItemClick(MenuItem mi) {
            if (FavouritesAdapter.this.actionListener != null) {
                Speech speech = FavouritesAdapter.this.items.get(getAdapterPosition());
                FavouriteFragment context = (FavouriteFragment) actionListener;
                Objects.requireNonNull(context);


                int id = mi.getItemId();
                String mTAG = FavouriteFragment.logTag;
                String str = "onMenuAction 2: ";
                str = new StringBuilder().append(str).append(speech.speech).append(", item = ").append(mi.toString()).toString();
                Log.d(mTAG, str);

                switch (id) {
                    case R.id.context_menu_delete:
                        ItemRepository repository = context.repository;
                        int rowId = speech.rowId;
                        Objects.requireNonNull(repository);
                        // The delete runs as a DeleteByIdTask on AppDatabase.executor, so this
                        // call returns before the row is removed.
                        AppDatabase.executor.execute(new DeleteByIdTask(repository, rowId));
                        break;
                    case R.id.context_menu_copypaste:
                        // Re-reads the row by id and inserts a new Speech built from its text and
                        // true, giving the copy its own entry.
                        Speech tmpitem = context.repository.getItem(speech.rowId);
                        context.repository.insertAsync(new Speech(tmpitem.speech, true));
                        break;
                    case R.id.context_menu_copy_home:
                        // Hands the stored text to the home destination under the key "speech".
                        Speech tmpItem = context.repository.getItem(speech.rowId);
                        Bundle bundle = new Bundle();
                        bundle.putString("speech", tmpItem.speech);
                        Navigation.findNavController(context.requireActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.action_nav_favourites_to_nav_home, bundle, null);
                        break;
                    case R.id.context_menu_edit:
                        // The edit dialog takes the text from the bound item plus its rowId under
                        // "id", and is shown through the parent fragment manager with the tag
                        // editFrag.
                        EditSpeechFragment editSpeechFragment = new EditSpeechFragment();
                        bundle = new Bundle();
                        bundle.putString("speech", speech.speech);
                        bundle.putInt("id", speech.rowId);
                        editSpeechFragment.setArguments(bundle);
                        editSpeechFragment.show(context.getParentFragmentManager(), "editFrag");

                        break;
                    default:
                        break;
                }

            }

            return false;


        }
        @Override
        public String toString() {
            return super.toString() + " '" + contentText.getText() + "'";
        }

        /**
         * The whole row gets this holder as click and context-menu listener; the star and play
         * icons get their own listeners at bind time.
         */
        public FavouriteViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            numberText = (TextView) itemView.findViewById(R.id.item_number);
            contentText = (TextView) itemView.findViewById(R.id.content);
            favouriteButton = (ImageView)itemView.findViewById(R.id.ivFav);
            playButton = (ImageView)itemView.findViewById(R.id.ibPlay);
            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavouriteViewHolder mViewHolder = (FavouriteViewHolder) holder;
        if (this.items != null) {
            Speech item = this.items.get(position);
            mViewHolder.contentText.setText(item.speech);
            // The id is made a String first, since an int passed to TextView.setText would be read
            // as a string resource id; rowId 42 shows as "42".
            mViewHolder.numberText.setText("".concat(String.valueOf(item.rowId)));
            if (item.favorite) {
                mViewHolder.favouriteButton.setImageResource(R.drawable.ic_favorite_ye);
            } else {
                mViewHolder.favouriteButton.setImageResource(R.drawable.ic_no_favorite);
            }
            // New listeners on every bind keep a recycled holder acting on the item it now shows,
            // not the one it first showed.
            mViewHolder.favouriteButton.setOnClickListener(new FavouriteClickListener(this, item));
            mViewHolder.playButton.setOnClickListener(new PlayClickListener(this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout parameters.
        return new FavouriteViewHolder(inflater.inflate(R.layout.listitem_speech, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public FavouritesAdapter(FavouriteFragment.OnSpeechDeleteListener favouriteListener, FavouriteFragment.OnListFragmentInteractionListener speakListener, FavouritesAdapter.ItemActionListener actionListener) {
        super();
        this.items = null;
        this.favouriteListener = favouriteListener;
        this.speakListener = speakListener;
        this.actionListener = actionListener;
    }
}
