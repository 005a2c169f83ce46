// Stand-in for Gradle's org.gradle.api.GradleException (the Gradle API isn't served by Maven Central).
package org.gradle.api;

public class GradleException extends RuntimeException {
    /**
     * Only the message constructor is here; Gradle's class also takes a cause.
     */
    public GradleException(String message) {
        super(message);
    }
}
