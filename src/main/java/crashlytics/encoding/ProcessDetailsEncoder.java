/*
 * Writes a ProcessDetails object into an encoder context as four named fields: processName, pid,
 * importance and defaultProcess. The shared INSTANCE and the static FieldDescriptor keys are
 * created once and reused by every encode call.
 */
package crashlytics.encoding;

import java.io.IOException;

/**
 * {@link encoders.ObjectEncoder} for {@link ProcessDetails}.
 */
public final class ProcessDetailsEncoder implements encoders.ObjectEncoder {
    public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();

    public static final encoders.FieldDescriptor PROCESS_NAME_KEY = encoders.FieldDescriptor.of("processName");
    public static final encoders.FieldDescriptor PID_KEY = encoders.FieldDescriptor.of("pid");
    public static final encoders.FieldDescriptor IMPORTANCE_KEY = encoders.FieldDescriptor.of("importance");
    public static final encoders.FieldDescriptor DEFAULT_PROCESS_KEY = encoders.FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        final ProcessDetails processDetails = (ProcessDetails) obj;
        final encoders.ObjectEncoderContext objectEncoderContext = (encoders.ObjectEncoderContext) context;
        objectEncoderContext.add(PROCESS_NAME_KEY, processDetails.processName);
        objectEncoderContext.addInt(PID_KEY, processDetails.pid);
        objectEncoderContext.addInt(IMPORTANCE_KEY, processDetails.importance);
        objectEncoderContext.addBoolean(DEFAULT_PROCESS_KEY, processDetails.isDefaultProcess);
    }
}
