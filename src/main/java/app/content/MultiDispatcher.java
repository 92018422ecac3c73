package app.content;

/** The hash helper the navigation arguments and directions classes call. */
public final class MultiDispatcher {
    public static int computeIndex(int offset, int stride, int base, int extra) {
        // Plain int arithmetic that wraps silently on overflow. Example: offset 2, stride 3, base
        // 4, extra 1 gives (2 + 3) * 4 + 1 = 21.
        return (offset + stride) * base + extra;
    }
}
