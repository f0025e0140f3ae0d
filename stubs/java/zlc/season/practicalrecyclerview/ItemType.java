// Stand-in for PracticalRecyclerView's ItemType (zlc.season, not served by any registry): an item names its view type.
package zlc.season.practicalrecyclerview;

public interface ItemType {
	int itemType();
}
