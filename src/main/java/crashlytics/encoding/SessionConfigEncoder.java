/*
 * Writes a SessionConfig into an encoder context as three named fields, using one shared INSTANCE
 * and static keys. The performance and crashlytics values go through the generic add, while the
 * sampling rate is written as a double.
 */
package crashlytics.encoding;

import java.io.IOException;

/**
 * {@link encoders.ObjectEncoder} for {@link SessionConfig}.
 */
public final class SessionConfigEncoder implements encoders.ObjectEncoder {
    public static final SessionConfigEncoder INSTANCE = new SessionConfigEncoder();

    public static final encoders.FieldDescriptor PERFORMANCE_KEY = encoders.FieldDescriptor.of("performance");
    public static final encoders.FieldDescriptor CRASHLYTICS_KEY = encoders.FieldDescriptor.of("crashlytics");
    public static final encoders.FieldDescriptor SAMPLING_RATE_KEY = encoders.FieldDescriptor.of("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        final SessionConfig sessionConfig = (SessionConfig) obj;
        final encoders.ObjectEncoderContext objectEncoderContext = (encoders.ObjectEncoderContext) context;
        objectEncoderContext.add(PERFORMANCE_KEY, sessionConfig.performance);
        objectEncoderContext.add(CRASHLYTICS_KEY, sessionConfig.crashlytics);
        objectEncoderContext.addDouble(SAMPLING_RATE_KEY, sessionConfig.sessionSamplingRate);
    }
}
