/*
 * Runnable whose run calls the repository DAO's toggleFavorite with the id fixed at construction,
 * so an executor can run it later.
 */
package app.data.tasks;

public final class DeleteTask implements Runnable{
  public final int itemId;

  public final ItemRepository repository;

  public DeleteTask(ItemRepository itemRepository, int itemId) {
    this.itemId = itemId;
    this.repository = itemRepository;
  }

  @Override
  public void run() {
    this.repository.dao.toggleFavorite(this.itemId);
  }
}
