// Stands in for androidx.databinding's runtime (not served by Maven Central): ViewDataBinding.
package androidx.databinding;

/**
 * Base of a generated binding.
 */
public abstract class ViewDataBinding {
}
