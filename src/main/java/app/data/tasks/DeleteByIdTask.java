/*
 * Wraps the repository DAO's deleteById call for one fixed id in a Runnable, so an executor can
 * run it later.
 */
package app.data.tasks;

public final class DeleteByIdTask implements Runnable {
  public final ItemRepository repository;
  public final int itemId;

  public DeleteByIdTask(ItemRepository itemRepository, int itemId) {
    this.itemId = itemId;
    this.repository = itemRepository;
  }

  @Override
  public void run() {
    this.repository.dao.deleteById(this.itemId);
  }
}
