// Stands in for androidx.databinding's runtime (not served by Maven Central): DataBindingComponent.
package androidx.databinding;

/**
 * Supplies binding adapters to generated bindings; the app defines none, so it has no members.
 */
public interface DataBindingComponent {
}
