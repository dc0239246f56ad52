/*
 * Declares the storage operations on saved speeches: insert, update, deleting and favorite
 * toggling by row id, a single lookup by id, and observable lists.
 */
package app.speech.dao;

import androidx.lifecycle.LiveData;

import app.speech.model.Speech;

import java.util.List;

public interface SpeechDao {

    void insert(Speech speech);

    void update(Speech speech);

    void deleteById(int rowId);

    void toggleFavorite(int rowId);

    LiveData<List<Speech>> getNonFavorites();

    LiveData<List<Speech>> getFavorites();

    Speech getById(int rowId);

    LiveData<List<Speech>> getAll();
}
