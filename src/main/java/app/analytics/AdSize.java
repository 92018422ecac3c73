/*
 * Holds one size record (a size, a width and height, a start and end time, and a count) and gives
 * it value equality plus a compact bracketed text form. All six fields take part in equality,
 * hashing and the text.
 */
package app.analytics;

import app.misc.CodecHelper;
import app.rules.StringFormatting;
import app.util.LongHashHelper;
import org.jetbrains.annotations.NotNull;

public final class AdSize {
    public final int size;
    public final int width;
    public final int height;
    public final long endTime;
    public final long startTime;
    /**
     * The only non-final field; because equals and hashCode both read it, changing count on an
     * instance already stored in a hash-based set or map makes that entry unfindable.
     */
    public int count;

    public AdSize(int size, int width, int height, long startTime, long endTime, int count) {
        this.size = size;
        this.width = width;
        this.height = height;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdSize)) return false;

        AdSize adSize = (AdSize) o;

        if (size != adSize.size) return false;
        if (width != adSize.width) return false;
        if (height != adSize.height) return false;
        if (startTime != adSize.startTime) return false;
        if (endTime != adSize.endTime) return false;
        return count == adSize.count;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals compares them, seeding with size times 31 and
        // adding count last, so equal records always hash alike.
        int result = Integer.hashCode(size) * 31;
        result = CodecHelper.hashCombine(width, result, 31);
        result = CodecHelper.hashCombine(height, result, 31);
        result = LongHashHelper.hashCombine(startTime, result, 31);
        result = LongHashHelper.hashCombine(endTime, result, 31);
        result = Integer.hashCode(count) + result;
        return result;
    }

    @NotNull
    @Override
    public final String toString() {
        // The default form quotes the dimensions with escaped quotes: width 300, height 250, start
        // 10, end 20 and count 3 give [\"300x250\",10,20,3].
        String originalValue = "[\\\""+width+"x"+height+"\\\","+startTime+","+ endTime +","+ count +"]";
        // When width and height both equal size, the bare size replaces the quoted dimensions as
        // the first element.
        if (width == size && height == size) {
            originalValue = StringFormatting.appendAndBuild(new StringBuilder("[").append(size).append(",").append(startTime).append(",").append(endTime).append(","), count, "]");
        }
        return originalValue;
    }
}
