/*
 * Holds the user's filter choices as a map from category type to sets of subcategory ids, and
 * adds, removes and tests single options in it. The map passed in is used directly, not copied, so
 * changes made here are seen by whoever holds that map; getCopy gives an independent copy to edit.
 * Equality and hashing use only the flattened set of ids.
 */
package app.core.filter;

import com.symerex.client.connect.core.filters.FilterCategory;
import com.symerex.client.connect.core.filters.FilterSubcategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The filters the user picked: the chosen subcategory ids of each filter category.
 */
public class FilterSelection {
    /**
     * The caller's map, shared and not copied; select, deselect and clearAll change it in place.
     */
    private final Map<FilterCategory.Type, HashSet<String>> selected;

    public FilterSelection(Map<FilterCategory.Type, HashSet<String>> selected) {
        this.selected = selected;
    }

    public Map<FilterCategory.Type, HashSet<String>> getSelectedFilterMap() {
        return selected;
    }

    /**
     * Sets left empty by deselect do not count as a selection.
     */
    public boolean hasSelectedFilters() {
        for (HashSet<String> ids : selected.values()) {
            if (!ids.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void selectFilterSubcategory(FilterSubcategory subcategory) {
        // A subcategory without a category is stored under a null key.
        FilterCategory.Type type = subcategory.getCategory() == null ? null : subcategory.getCategory().getType();
        HashSet<String> ids = selected.get(type);
        if (ids == null) {
            ids = new HashSet<>();
            selected.put(type, ids);
        }
        ids.add(subcategory.getId());
    }

    public void deselectFilterSubcategory(FilterSubcategory subcategory) {
        FilterCategory.Type type = subcategory.getCategory() == null ? null : subcategory.getCategory().getType();
        HashSet<String> ids = selected.get(type);
        if (ids != null) {
            // The set is left in place even when it becomes empty; hasSelectedFilters and equals
            // both ignore empty sets.
            ids.remove(subcategory.getId());
        }
    }

    public boolean isSelected(FilterSubcategory subcategory) {
        FilterCategory.Type type = subcategory.getCategory() == null ? null : subcategory.getCategory().getType();
        HashSet<String> ids = selected.get(type);
        return ids != null && ids.contains(subcategory.getId());
    }

    public void clearAll() {
        selected.clear();
    }

    /** A deep copy, to edit without touching this selection. */
    public FilterSelection getCopy() {
        // Every set is copied too, so a toggle on the copy does not reach this selection.
        Map<FilterCategory.Type, HashSet<String>> copy = new HashMap<>();
        for (Map.Entry<FilterCategory.Type, HashSet<String>> entry : selected.entrySet()) {
            copy.put(entry.getKey(), new HashSet<>(entry.getValue()));
        }
        return new FilterSelection(copy);
    }

    /** All chosen subcategory ids, as saved in the preferences. */
    public Set<String> toFlattenedFilterSet() {
        // The category is lost here, so the same id chosen in two categories is counted once.
        Set<String> ids = new HashSet<>();
        for (HashSet<String> categoryIds : selected.values()) {
            ids.addAll(categoryIds);
        }
        return ids;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FilterSelection)) {
            return false;
        }
        // Because only the flattened ids are compared, selections that differ only in empty sets,
        // or in which category holds an id, are equal.
        return toFlattenedFilterSet().equals(((FilterSelection) o).toFlattenedFilterSet());
    }

    @Override
    public int hashCode() {
        return toFlattenedFilterSet().hashCode();
    }
}
