/*
 * Runtime-retained scope annotation; bindings it marks share one instance per scoped component.
 */
package app.di.providers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureScope {
}
