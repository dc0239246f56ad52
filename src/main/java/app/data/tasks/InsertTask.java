/*
 * Runnable whose run hands the Speech captured at construction to the repository DAO's update
 * method, so the write can happen on another thread.
 */
package app.data.tasks;

import app.speech.model.Speech;

public final class InsertTask implements Runnable {

    public final Speech item;
    public final ItemRepository repository;

    public InsertTask(ItemRepository repository, Speech item) {
        this.item = item;
        this.repository = repository;
    }


    @Override
    public void run() {
        this.repository.dao.update(item);

    }
}
