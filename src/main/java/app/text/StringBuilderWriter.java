/*
 * Writer that collects everything written into an in-memory StringBuilder and returns it from
 * toString. close and flush do nothing, so the writer stays usable and its text stays readable
 * after close.
 */
package app.text;

import java.io.Serializable;
import java.io.Writer;

public final class StringBuilderWriter extends Writer implements Serializable {
    public final StringBuilder builder;

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
    }

    public StringBuilderWriter() {
        this.builder = new StringBuilder(4);
    }

    @Override // java.io.Writer, java.lang.Appendable
    public final Writer append(char c) {
        this.builder.append(c);
        return this;
    }

    @Override // java.io.Writer, java.lang.Appendable
    public final Writer append(CharSequence charSequence) {
        this.builder.append(charSequence);
        return this;
    }

    @Override // java.io.Writer, java.lang.Appendable
    public final Writer append(CharSequence charSequence, int i, int i2) {
        this.builder.append(charSequence, i, i2);
        return this;
    }

    @Override // java.io.Writer
    public final void write(String str) {
        // A null string is skipped silently rather than written or rejected.
        if (str != null) {
            this.builder.append(str);
        }
    }

    @Override // java.io.Writer
    public final void write(char[] cArr, int i, int i2) {
        // A null array is skipped the same way; otherwise the offset and length go straight to
        // StringBuilder, which throws if they fall outside the array.
        if (cArr != null) {
            this.builder.append(cArr, i, i2);
        }
    }

    public final String toString() {
        return this.builder.toString();
    }
}
