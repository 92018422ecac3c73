/*
 * Writes a SessionEvent into an encoder context as three named fields, using one shared INSTANCE
 * and static keys. Only sessionData and applicationInfo come from the event itself.
 */
package crashlytics.encoding;

import java.io.IOException;

/**
 * {@link encoders.ObjectEncoder} for {@link SessionEvent}.
 */
public final class SessionEventEncoder implements encoders.ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final encoders.FieldDescriptor EVENT_TYPE_KEY = encoders.FieldDescriptor.of("eventType");
    public static final encoders.FieldDescriptor SESSION_DATA_KEY = encoders.FieldDescriptor.of("sessionData");
    public static final encoders.FieldDescriptor APPLICATION_INFO_KEY = encoders.FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        final SessionEvent sessionEvent = (SessionEvent) obj;
        final encoders.ObjectEncoderContext objectEncoderContext = (encoders.ObjectEncoderContext) context;
        // The event type is not read from sessionEvent, so every encoded event carries
        // EventType.SESSION_START.
        objectEncoderContext.add(EVENT_TYPE_KEY, EventType.SESSION_START);
        objectEncoderContext.add(SESSION_DATA_KEY, sessionEvent.sessionData);
        objectEncoderContext.add(APPLICATION_INFO_KEY, sessionEvent.applicationInfo);
    }
}
