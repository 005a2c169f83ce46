/*
 * Mutable holder of where an item sits for analytics; both ids read "NA" and both positions 0
 * until something sets them.
 */
package app.modules;

/**
 * Where a tapped item sits for analytics: its module (template) and data list, the module's
 * position on the page and the item's position in the module. Module decorators fill it in.
 */
public class ModuleElement
{
    public String mModuleId = "NA";
    public String mDataListId = "NA";
    public int mModulePos;
    public int mItemPos;
}
