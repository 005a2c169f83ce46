/*
 * Builds a support code string by appending, in a fixed order, the prefix, an optional aux number,
 * and a dash plus the first HTTP status found on the error's cause chain. The with-setters change
 * this same instance and return it, so build() and toString() always reflect the latest values and
 * can be called again at any time.
 */
package app.diagnostics;

import retrofit2.HttpException;

/**
 * The code shown with an error so support can tell failures apart: a prefix for the area ("NET",
 * "MED", "AUTH"), the caller's aux code and, from the error, its HTTP status.
 * E.g. {@code new DiagnosticCode("NET").withAuxCode(12).withError(e).build()} gives "NET12-404".
 */
public class DiagnosticCode {
    private final String prefix;
    private Integer auxCode;
    private Throwable error;

    public DiagnosticCode(String prefix) {
        // A null prefix becomes empty, so the built code never starts with the text null.
        this.prefix = prefix == null ? "" : prefix;
    }

    public DiagnosticCode withAuxCode(int auxCode) {
        this.auxCode = auxCode;
        return this;
    }

    public DiagnosticCode withError(Throwable error) {
        this.error = error;
        return this;
    }

    public String build() {
        StringBuilder code = new StringBuilder(prefix);
        // Without withAuxCode the number part is left out, e.g. prefix MED with a 500 error gives
        // MED-500.
        if (auxCode != null) {
            code.append(auxCode);
        }
        Integer errorCode = errorCode(error);
        if (errorCode != null) {
            code.append('-').append(errorCode);
        }
        return code.toString();
    }

    /** The HTTP status of the error or one of its causes; null when it has none. */
    static Integer errorCode(Throwable error) {
        // Walks outward through the causes and stops when a throwable names itself as its cause;
        // the first HttpException found wins, so an outer status hides an inner one.
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof HttpException) {
                return ((HttpException) t).code();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return build();
    }
}
