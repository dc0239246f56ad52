/*
 * Runnable whose run hands the Speech captured at construction to the repository DAO's insert
 * method; ItemRepository.insertAsync submits it to the write executor.
 */
package app.data.tasks;

import app.speech.model.Speech;

public final class UpdateTask implements Runnable {


    public final Speech item;

    public final ItemRepository repository;

    public UpdateTask(ItemRepository repository, Speech item) {
        this.item = item;
        this.repository = repository;
    }

    @Override
    public void run() {
        this.repository.dao.insert(item);
    }
}
