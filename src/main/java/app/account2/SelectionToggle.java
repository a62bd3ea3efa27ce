/*
 * Updates a snapshot list of selected category ids from a checked state: true adds the stored
 * category's id and false removes it. Both kinds run identical steps.
 */
package app.account2;

import app.category.Category;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionToggle implements Function1 {
    public final int kind;
    public final SnapshotStateList selected;
    public final Category item;

    public SelectionToggle(SnapshotStateList itemList, Category category, int i) {
        this.kind = i;
        this.selected = itemList;
        this.item = category;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        boolean z = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                SnapshotStateList itemList = this.selected;
                Category category = this.item;
                if (z) {
                    // Adding does not check for an existing entry, so checking twice leaves the id
                    // in the list twice.
                    itemList.add(Integer.valueOf(category.getId()));
                } else {
                    // Boxing to Integer makes remove delete the first element equal to the id
                    // rather than treat it as an index; for example, id 2 in the list [5, 2]
                    // leaves [5].
                    itemList.remove(Integer.valueOf(category.getId()));
                }
                return Unit.INSTANCE;
            default:
                SnapshotStateList selectedItems = this.selected;
                Category toggledItem = this.item;
                if (z) {
                    selectedItems.add(Integer.valueOf(toggledItem.getId()));
                } else {
                    selectedItems.remove(Integer.valueOf(toggledItem.getId()));
                }
                return Unit.INSTANCE;
        }

    }
}
